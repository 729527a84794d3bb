/*
 * Connects WithdrawalProgressActivity to its layout. The constructor looks up each bound view in
 * source by id, casts it to its declared type and assigns it to the matching activity field, then
 * sends clicks on the back image to the activity's argument-free onClick. unbind clears every
 * field and the click listener so the views can be released, and it is allowed only once.
 */
package com.jalmetro.harvest.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class WithdrawalProgressActivity_ViewBinding<T extends WithdrawalProgressActivity> implements Unbinder {
  protected T target;

  private View titleLeftImage;

  public WithdrawalProgressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field from the quoted text if the id is absent
    // from the layout or the view has another type, so the layout must contain all sixteen views.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mBankLogoImage = Utils.findRequiredViewAsType(source, R.id.bank_logo_image, "field 'mBankLogoImage'", ImageView.class);
    target.mBankNameText = Utils.findRequiredViewAsType(source, R.id.bank_name_text, "field 'mBankNameText'", TextView.class);
    target.mWithdrawalMoneyText = Utils.findRequiredViewAsType(source, R.id.withdrawal_money_text, "field 'mWithdrawalMoneyText'", TextView.class);
    target.mWithdrawalStateText = Utils.findRequiredViewAsType(source, R.id.withdrawal_state_text, "field 'mWithdrawalStateText'", TextView.class);
    target.mCreateTimeText = Utils.findRequiredViewAsType(source, R.id.create_time_text, "field 'mCreateTimeText'", TextView.class);
    target.mPlan02 = Utils.findRequiredViewAsType(source, R.id.plan02, "field 'mPlan02'", ImageView.class);
    target.mPlayMonetText = Utils.findRequiredViewAsType(source, R.id.play_monet_text, "field 'mPlayMonetText'", TextView.class);
    target.mPlayMoneyTimeText = Utils.findRequiredViewAsType(source, R.id.play_money_time_text, "field 'mPlayMoneyTimeText'", TextView.class);
    target.mPlan03 = Utils.findRequiredViewAsType(source, R.id.plan03, "field 'mPlan03'", ImageView.class);
    target.mCompleteText = Utils.findRequiredViewAsType(source, R.id.complete_text, "field 'mCompleteText'", TextView.class);
    target.mCompleteTimeText = Utils.findRequiredViewAsType(source, R.id.complete_time_text, "field 'mCompleteTimeText'", TextView.class);
    target.mBankCardEndText = Utils.findRequiredViewAsType(source, R.id.bank_card_end_text, "field 'mBankCardEndText'", TextView.class);
    target.mArriveTimeText = Utils.findRequiredViewAsType(source, R.id.arrive_time_text, "field 'mArriveTimeText'", TextView.class);
    target.mCreateTimeEndText = Utils.findRequiredViewAsType(source, R.id.create_time_end_text, "field 'mCreateTimeEndText'", TextView.class);
    target.mWithdrawalIdText = Utils.findRequiredViewAsType(source, R.id.withdrawal_id_text, "field 'mWithdrawalIdText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    titleLeftImage = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession before it
    // calls onClick.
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
    // Calling unbind a second time finds the target already cleared and throws, instead of failing
    // on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the fields in the same order they were assigned, covering all sixteen.
    target.mTitleText = null;
    target.mBankLogoImage = null;
    target.mBankNameText = null;
    target.mWithdrawalMoneyText = null;
    target.mWithdrawalStateText = null;
    target.mCreateTimeText = null;
    target.mPlan02 = null;
    target.mPlayMonetText = null;
    target.mPlayMoneyTimeText = null;
    target.mPlan03 = null;
    target.mCompleteText = null;
    target.mCompleteTimeText = null;
    target.mBankCardEndText = null;
    target.mArriveTimeText = null;
    target.mCreateTimeEndText = null;
    target.mWithdrawalIdText = null;

    // The listener is detached before the reference is dropped, so the view no longer points back
    // to this binding.
    titleLeftImage.setOnClickListener(null);
    titleLeftImage = null;

    this.target = null;
  }
}
