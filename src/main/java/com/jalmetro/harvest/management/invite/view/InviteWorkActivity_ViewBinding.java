/*
 * Connects InviteWorkActivity's annotated fields and click handler to its layout. The constructor
 * finds each required view by id, casts it into the matching field and sets debounced listeners
 * that call onClick for the three clickable views. unbind clears those fields and listeners and
 * may run only once.
 */
package com.jalmetro.harvest.management.invite.view;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class InviteWorkActivity_ViewBinding<T extends InviteWorkActivity> implements Unbinder {
  protected T target;

  /**
   * Views that hold listeners are kept so unbind can detach them.
   */
  private View titleLeftImageView;

  private View tipsView;

  private View rightImageView;

  public InviteWorkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tvComplete, "field 'mTvRightText'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mRlButtomSubmit = Utils.findRequiredViewAsType(source, R.id.rl_buttom_submit, "field 'mRlButtomSubmit'", RelativeLayout.class);
    target.mAddMemberIcon = Utils.findRequiredViewAsType(source, R.id.next_textView, "field 'mAddMemberIcon'", TextView.class);
    // The tips text is both a bound field and a click target, so it is looked up once and then
    // cast separately.
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'mTvReservationTips' and method 'onClick'");
    target.mTvReservationTips = Utils.castView(view, R.id.tv_tips, "field 'mTvReservationTips'", TextView.class);
    tipsView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mReservationTips = Utils.findRequiredViewAsType(source, R.id.head_tips, "field 'mReservationTips'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    titleLeftImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_image, "method 'onClick'");
    rightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mTvRightText = null;
    target.mListView = null;
    target.mTvSubmit = null;
    target.mRlButtomSubmit = null;
    target.mAddMemberIcon = null;
    target.mTvReservationTips = null;
    target.mReservationTips = null;

    // Removing the listeners stops these views from referencing the activity through the anonymous
    // classes.
    tipsView.setOnClickListener(null);
    tipsView = null;
    titleLeftImageView.setOnClickListener(null);
    titleLeftImageView = null;
    rightImageView.setOnClickListener(null);
    rightImageView = null;

    this.target = null;
  }
}
