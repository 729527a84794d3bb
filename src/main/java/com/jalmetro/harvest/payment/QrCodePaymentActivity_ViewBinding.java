/*
 * Connects the view fields of QrCodePaymentActivity to its inflated layout and releases them. The
 * constructor looks up each required view by id and assigns it to the activity. unbind nulls those
 * fields and the stored activity, so it can succeed only once.
 */
package com.jalmetro.harvest.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class QrCodePaymentActivity_ViewBinding<T extends QrCodePaymentActivity> implements Unbinder {
  protected T presenter;

  public QrCodePaymentActivity_ViewBinding(T presenter, View view) {
    this.presenter = presenter;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    presenter.mTitleLeftImage = Utils.findRequiredViewAsType(view, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    presenter.mSaleTitle = Utils.findRequiredViewAsType(view, R.id.title_text, "field 'mSaleTitle'", TextView.class);
    presenter.mSaleAdd = Utils.findRequiredViewAsType(view, R.id.next_textView, "field 'mSaleAdd'", TextView.class);
    presenter.mRlSaleTitle = Utils.findRequiredViewAsType(view, R.id.title_rl, "field 'mRlSaleTitle'", RelativeLayout.class);
    presenter.mTvQrPaymentOderId = Utils.findRequiredViewAsType(view, R.id.tv_qr_payment_orderId, "field 'mTvQrPaymentOderId'", TextView.class);
    presenter.mIvQrPaymentQrCode = Utils.findRequiredViewAsType(view, R.id.iv_qr_payment_qrCode, "field 'mIvQrPaymentQrCode'", ImageView.class);
    presenter.mTvQrPaymentAmountReceivable = Utils.findRequiredViewAsType(view, R.id.tv_qr_payment_amount_receivable, "field 'mTvQrPaymentAmountReceivable'", TextView.class);
  }

  @Override
  public void unbind() {
    T presenter = this.presenter;
    // A repeated unbind finds presenter null and throws IllegalStateException.
    if(presenter == null) throw new IllegalStateException("Bindings already cleared.");

    presenter.mTitleLeftImage = null;
    presenter.mSaleTitle = null;
    presenter.mSaleAdd = null;
    presenter.mRlSaleTitle = null;
    presenter.mTvQrPaymentOderId = null;
    presenter.mIvQrPaymentQrCode = null;
    presenter.mTvQrPaymentAmountReceivable = null;

    this.presenter = null;
  }
}
