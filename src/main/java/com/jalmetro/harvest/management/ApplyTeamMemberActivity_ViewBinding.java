/*
 * Connects ApplyTeamMemberActivity's views and its back-arrow click to the activity, and undoes
 * both. The constructor fills five fields and sets a listener on titleLeftImage that calls
 * target.onClick. unbind nulls the fields, detaches that listener and forgets the target, after
 * which any further unbind throws.
 */
package com.jalmetro.harvest.management;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class ApplyTeamMemberActivity_ViewBinding<T extends ApplyTeamMemberActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener; the back arrow has no field on the activity.
   */
  private View viewTitleLeftImage;

  /**
   * target is final because the anonymous listener captures it. Each lookup throws if its id is
   * missing or the view has a different class.
   */
  public ApplyTeamMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mBtnSetting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'mBtnSetting'", ImageView.class);
    target.mNextTextView = Utils.findRequiredViewAsType(source, R.id.next_textView, "field 'mNextTextView'", TextView.class);
    target.mTvComplete = Utils.findRequiredViewAsType(source, R.id.tvComplete, "field 'mTvComplete'", TextView.class);
    target.mRvAddPilot = Utils.findRequiredViewAsType(source, R.id.RvAddPilot, "field 'mRvAddPilot'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    viewTitleLeftImage = view;
    // The debouncing listener filters rapid repeated taps, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here rather than acting on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mBtnSetting = null;
    target.mNextTextView = null;
    target.mTvComplete = null;
    target.mRvAddPilot = null;

    // Removing the listener stops the view from holding a reference back to the activity.
    viewTitleLeftImage.setOnClickListener(null);
    viewTitleLeftImage = null;

    this.target = null;
  }
}
