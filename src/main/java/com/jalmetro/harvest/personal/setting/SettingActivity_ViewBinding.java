/*
 * Wires a settings screen's views into fields of the target activity and routes clicks on eight
 * views to the target's single onClick. The constructor looks each view up by id through
 * ButterKnife's Utils, which throws if a required view is missing or has the wrong type. Views
 * that get a click listener are kept in private fields so unbind can detach them later. unbind
 * nulls the target's four view fields, removes every listener and clears the target; a second call
 * throws IllegalStateException.
 */
package com.jalmetro.harvest.personal.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * These views are held only so unbind can clear their listeners; titleLeft through
   * serviceAgreement have no field on the target at all.
   */
  private View exitView;
  private View receiveMsgView;
  private View titleLeftView;
  private View feedbackView;
  private View aboutView;
  private View versionView;
  private View changePwView;
  private View serviceAgreementView;

  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message if the id is absent; exit both fills
    // mTvLogout and receives a click listener.
    view = Utils.findRequiredView(source, R.id.exit, "field 'mTvLogout' and method 'onClick'");
    target.mTvLogout = Utils.castView(view, R.id.exit, "field 'mTvLogout'", TextView.class);
    exitView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mVersionNew is bound without a listener, so no view field is kept for it and unbind only
    // nulls the target field.
    target.mVersionNew = Utils.findRequiredViewAsType(source, R.id.version_new_text, "field 'mVersionNew'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_receive_msg, "field 'mTbReceiveMsg' and method 'onClick'");
    target.mTbReceiveMsg = Utils.castView(view, R.id.tb_receive_msg, "field 'mTbReceiveMsg'", ToggleButton.class);
    receiveMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    // The back image only needs a click handler, so it is looked up without a cast and never
    // assigned to the target.
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_rl, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_rl, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_rl, "method 'onClick'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pw, "method 'onClick'");
    changePwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_service_agreement, "method 'onClick'");
    serviceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the field and checking it first makes a repeated unbind fail with a clear message
    // instead of a NullPointerException on the view fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLogout = null;
    target.mVersionNew = null;
    target.mTbReceiveMsg = null;
    target.mTitleText = null;

    // Removing each listener drops the anonymous listener's reference to the target, so the views
    // no longer keep the activity reachable.
    exitView.setOnClickListener(null);
    exitView = null;
    receiveMsgView.setOnClickListener(null);
    receiveMsgView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    changePwView.setOnClickListener(null);
    changePwView = null;
    serviceAgreementView.setOnClickListener(null);
    serviceAgreementView = null;

    this.target = null;
  }
}
