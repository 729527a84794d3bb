/*
 * Binds CutPaymentActivity's six view fields. The constructor looks each one up in the source view
 * by id and casts it to the field's type. unbind nulls them all and drops the target, so a second
 * call fails.
 */
package com.jalmetro.harvest.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class CutPaymentActivity_ViewBinding<T extends CutPaymentActivity> implements Unbinder {
  protected T target;

  public CutPaymentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is missing or has
    // the wrong type, so each of these views must exist in the layout.
    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mCurOrderIdTv = Utils.findRequiredViewAsType(source, R.id.tv_cut_order_id, "field 'mCurOrderIdTv'", TextView.class);
    target.mCutPaymentTv = Utils.findRequiredViewAsType(source, R.id.tv_cut_payment, "field 'mCutPaymentTv'", TextView.class);
    target.mCutReasonTv = Utils.findRequiredViewAsType(source, R.id.tv_cut_reason, "field 'mCutReasonTv'", TextView.class);
    target.mCutPaymentPhone = Utils.findRequiredViewAsType(source, R.id.tv_cut_payment_phone, "field 'mCutPaymentPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target at its end, so this rejects any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mCurOrderIdTv = null;
    target.mCutPaymentTv = null;
    target.mCutReasonTv = null;
    target.mCutPaymentPhone = null;

    this.target = null;
  }
}
