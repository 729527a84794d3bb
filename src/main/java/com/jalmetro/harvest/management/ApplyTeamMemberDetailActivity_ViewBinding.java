/*
 * Binds the nine view fields of ApplyTeamMemberDetailActivity and reverses this in unbind. Clicks
 * on the refuse button, the agree button and the back arrow all go to the activity's single
 * onClick(View). Each clickable view is kept in its own field so unbind can remove its listener.
 * After unbind the target is null, and a second call throws.
 */
package com.jalmetro.harvest.management;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class ApplyTeamMemberDetailActivity_ViewBinding<T extends ApplyTeamMemberDetailActivity> implements Unbinder {
  protected T target;

  private View viewRefuseBtn;

  private View viewAgree;

  private View viewTitleLeftImage;

  /**
   * For the two buttons, the view is found once and then cast, so one view object serves as both
   * the activity field and the click source. A missing id or a wrong class throws here, naming the
   * field or method in the message.
   */
  public ApplyTeamMemberDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mPilotImageHead = Utils.findRequiredViewAsType(source, R.id.pilot_image_head, "field 'mPilotImageHead'", ImageView.class);
    target.mTvPilotName = Utils.findRequiredViewAsType(source, R.id.tv_pilot_name, "field 'mTvPilotName'", TextView.class);
    target.mTvPoiltPhone = Utils.findRequiredViewAsType(source, R.id.iv_poilt_phone, "field 'mTvPoiltPhone'", TextView.class);
    target.mTvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'mTvTeamName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refuse_btn, "field 'mTvRefuseBtn' and method 'onClick'");
    target.mTvRefuseBtn = Utils.castView(view, R.id.tv_refuse_btn, "field 'mTvRefuseBtn'", TextView.class);
    viewRefuseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so onClick can tell the three sources apart by id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'mTvAgreeBtn' and method 'onClick'");
    target.mTvAgreeBtn = Utils.castView(view, R.id.tv_agree, "field 'mTvAgreeBtn'", TextView.class);
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBtnRl = Utils.findRequiredViewAsType(source, R.id.btn_rl, "field 'mBtnRl'", LinearLayout.class);
    target.mTvApplyState = Utils.findRequiredViewAsType(source, R.id.tv_apply_state, "field 'mTvApplyState'", TextView.class);
    // The back arrow is bound only for its click; it has no field on the activity.
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    viewTitleLeftImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a repeated unbind rather than touching a target that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mPilotImageHead = null;
    target.mTvPilotName = null;
    target.mTvPoiltPhone = null;
    target.mTvTeamName = null;
    target.mTvRefuseBtn = null;
    target.mTvAgreeBtn = null;
    target.mBtnRl = null;
    target.mTvApplyState = null;

    // Removing the listeners means the views no longer hold the captured target.
    viewRefuseBtn.setOnClickListener(null);
    viewRefuseBtn = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
    viewTitleLeftImage.setOnClickListener(null);
    viewTitleLeftImage = null;

    this.target = null;
  }
}
