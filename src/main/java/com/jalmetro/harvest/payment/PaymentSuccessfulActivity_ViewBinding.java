/*
 * Connects the view fields of PaymentSuccessfulActivity to its inflated layout and later releases
 * them. The constructor looks up each view by id and assigns it to the matching field of the given
 * activity. unbind sets those fields and the stored activity back to null, so it can succeed only
 * once per instance.
 */
package com.jalmetro.harvest.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class PaymentSuccessfulActivity_ViewBinding<T extends PaymentSuccessfulActivity> implements Unbinder {
  protected T presenter;

  public PaymentSuccessfulActivity_ViewBinding(T presenter, View view) {
    this.presenter = presenter;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field from the description string, so each listed id must exist in the bound layout with the
    // stated type.
    presenter.mTitleLeftImage = Utils.findRequiredViewAsType(view, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    presenter.mSaleTitle = Utils.findRequiredViewAsType(view, R.id.title_text, "field 'mSaleTitle'", TextView.class);
    presenter.mSaleAdd = Utils.findRequiredViewAsType(view, R.id.next_textView, "field 'mSaleAdd'", TextView.class);
    presenter.mTvPaymentSuccessOrderId = Utils.findRequiredViewAsType(view, R.id.tv_payment_success_orderId, "field 'mTvPaymentSuccessOrderId'", TextView.class);
    presenter.mTvPaymentSuccessPayState = Utils.findRequiredViewAsType(view, R.id.tv_payment_success_pay_state, "field 'mTvPaymentSuccessPayState'", TextView.class);
    presenter.mTvPaymentSuccessPayMethod = Utils.findRequiredViewAsType(view, R.id.tv_payment_success_pay_method, "field 'mTvPaymentSuccessPayMethod'", TextView.class);
    presenter.mTvPaymentSuccessPayTime = Utils.findRequiredViewAsType(view, R.id.tv_payment_success_pay_time, "field 'mTvPaymentSuccessPayTime'", TextView.class);
    presenter.mTvPaymentSuccessPayMoney = Utils.findRequiredViewAsType(view, R.id.tv_payment_success_pay_money, "field 'mTvPaymentSuccessPayMoney'", TextView.class);
    presenter.mTvPaymentSuccessPayDiscount = Utils.findRequiredViewAsType(view, R.id.tv_payment_success_pay_discount, "field 'mTvPaymentSuccessPayDiscount'", TextView.class);
    presenter.mLlPaymentSuccessPayDiscount = Utils.findRequiredViewAsType(view, R.id.ll_payment_success_pay_discount, "field 'mLlPaymentSuccessPayDiscount'", LinearLayout.class);
    presenter.mLlSuccessLogo = Utils.findRequiredViewAsType(view, R.id.ll_success_logo, "field 'mLlSuccessLogo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T presenter = this.presenter;
    // A second call finds presenter already null and throws IllegalStateException.
    if(presenter == null) throw new IllegalStateException("Bindings already cleared.");

    presenter.mTitleLeftImage = null;
    presenter.mSaleTitle = null;
    presenter.mSaleAdd = null;
    presenter.mTvPaymentSuccessOrderId = null;
    presenter.mTvPaymentSuccessPayState = null;
    presenter.mTvPaymentSuccessPayMethod = null;
    presenter.mTvPaymentSuccessPayTime = null;
    presenter.mTvPaymentSuccessPayMoney = null;
    presenter.mTvPaymentSuccessPayDiscount = null;
    presenter.mLlPaymentSuccessPayDiscount = null;
    presenter.mLlSuccessLogo = null;

    // Clearing the stored activity drops this object's reference to it and makes any later unbind
    // throw.
    this.presenter = null;
  }
}
