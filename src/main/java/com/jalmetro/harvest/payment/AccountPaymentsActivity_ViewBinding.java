/*
 * Looks up each view that AccountPaymentsActivity declares with @BindView in the given source view
 * by its resource ID, and assigns it to the matching field. unbind nulls all of those fields and
 * drops the target, after which the binding cannot be used again.
 */
package com.jalmetro.harvest.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

/**
 * Description:ButterKnife自动生成
 */

public class AccountPaymentsActivity_ViewBinding<T extends AccountPaymentsActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are filled. It is set to null by unbind, which marks this
   * binding as cleared.
   */
  protected T target;

  /**
   * Each lookup is required and typed: a view that is missing or of the wrong class makes
   * ButterKnife throw, and the quoted field name appears in that error. Field assignment order
   * does not matter, because the lookups are independent.
   */
  public AccountPaymentsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mSaleTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mSaleTitle'", TextView.class);
    target.mSaleAdd = Utils.findRequiredViewAsType(source, R.id.next_textView, "field 'mSaleAdd'", TextView.class);
    target.mTvAccountPaymentTip = Utils.findRequiredViewAsType(source, R.id.tv_account_payment_tip, "field 'mTvAccountPaymentTip'", TextView.class);
    target.mTvAccountPaymentOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_account_payment_order_number, "field 'mTvAccountPaymentOrderNumber'", TextView.class);
    target.mTvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.tv_payment_method, "field 'mTvPaymentMethod'", TextView.class);
    target.mTvPaymentMoney = Utils.findRequiredViewAsType(source, R.id.tv_payment_money, "field 'mTvPaymentMoney'", TextView.class);
    target.mTvAccountType = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'mTvAccountType'", TextView.class);
    target.mBtCopyInfo = Utils.findRequiredViewAsType(source, R.id.bt_copy_info, "field 'mBtCopyInfo'", TextView.class);
    target.mTvPaymentAccount = Utils.findRequiredViewAsType(source, R.id.tv_payment_account, "field 'mTvPaymentAccount'", TextView.class);
    target.mTvPaymentAccountNumber = Utils.findRequiredViewAsType(source, R.id.tv_payment_account_number, "field 'mTvPaymentAccountNumber'", TextView.class);
    target.mTvPaymentAccountBank = Utils.findRequiredViewAsType(source, R.id.tv_payment_account_bank, "field 'mTvPaymentAccountBank'", TextView.class);
    target.mTvPaymentAccountBankNum = Utils.findRequiredViewAsType(source, R.id.tv_payment_account_bank_num, "field 'mTvPaymentAccountBankNum'", TextView.class);
    target.mTvPaymentId = Utils.findRequiredViewAsType(source, R.id.tv_payment_id, "field 'mTvPaymentId'", TextView.class);
    target.mLlPaymentAccountBankNum = Utils.findRequiredViewAsType(source, R.id.ll_payment_account_bank_num, "field 'mLlPaymentAccountBankNum'", LinearLayout.class);
  }

  /**
   * A second call throws IllegalStateException, because the first call already cleared target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLeftImage = null;
    target.mSaleTitle = null;
    target.mSaleAdd = null;
    target.mTvAccountPaymentTip = null;
    target.mTvAccountPaymentOrderNumber = null;
    target.mTvPaymentMethod = null;
    target.mTvPaymentMoney = null;
    target.mTvAccountType = null;
    target.mBtCopyInfo = null;
    target.mTvPaymentAccount = null;
    target.mTvPaymentAccountNumber = null;
    target.mTvPaymentAccountBank = null;
    target.mTvPaymentAccountBankNum = null;
    target.mTvPaymentId = null;
    target.mLlPaymentAccountBankNum = null;

    // Clearing target last makes any later unbind call fail fast instead of nulling fields again.
    this.target = null;
  }
}
