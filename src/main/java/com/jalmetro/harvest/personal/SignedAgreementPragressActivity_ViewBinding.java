/*
 * Connects SignedAgreementPragressActivity's view fields and click handler to the views under a
 * given root. The constructor looks up four required TextViews and stores them in the target's
 * fields. It then attaches debounced listeners to the back image and the phone button, and both
 * listeners forward to target.onClick. The two clickable views are kept so unbind can detach their
 * listeners. unbind clears the target's fields, removes the listeners and drops the target, so a
 * second call throws.
 */
package com.jalmetro.harvest.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class SignedAgreementPragressActivity_ViewBinding<T extends SignedAgreementPragressActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View viewTitleLeftImage;

  private View viewCustomerServicePhone;

  @UiThread
  public SignedAgreementPragressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView. The quoted description appears in
    // that error message.
    target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTvTitleText'", TextView.class);
    target.mTvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'mTvApplyTime'", TextView.class);
    target.mTvAcceptTime = Utils.findRequiredViewAsType(source, R.id.tv_accept_time, "field 'mTvAcceptTime'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    viewTitleLeftImage = view;
    // Rapid repeat taps are suppressed before reaching onClick, so one tap cannot trigger finish
    // or dialing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_customer_service_phone, "method 'onClick'");
    viewCustomerServicePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitleText = null;
    target.mTvApplyTime = null;
    target.mTvAcceptTime = null;
    target.mTvCreateTime = null;

    viewTitleLeftImage.setOnClickListener(null);
    viewTitleLeftImage = null;
    viewCustomerServicePhone.setOnClickListener(null);
    viewCustomerServicePhone = null;

    // Clearing the target marks these bindings as released.
    this.target = null;
  }
}
