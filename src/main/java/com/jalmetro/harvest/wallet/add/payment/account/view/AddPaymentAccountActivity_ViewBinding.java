/*
 * Wires AddPaymentAccountActivity to its layout for ButterKnife: the constructor looks up each
 * bound id in the source view, casts it to the field's type, and assigns it to the target. The
 * complete, send-SMS and back views get debouncing click listeners that forward to target.onClick,
 * which switches on the view id. Those three views are kept in private fields so unbind can detach
 * their listeners. unbind then nulls every bound field and the target, and a second call throws.
 */
package com.jalmetro.harvest.wallet.add.payment.account.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.AddPaymentSmsButton;

/**
 * Binds views and click listeners for {@link AddPaymentAccountActivity}
 */
public class AddPaymentAccountActivity_ViewBinding<T extends AddPaymentAccountActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to detect a repeated call.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the listener set on the complete button.
   */
  private View completeButton;

  private View sendSmsButton;

  /**
   * The back image has no field in the activity, so this is the binding's only reference to it.
   */
  private View closeButton;

  public AddPaymentAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so each such id is looked
    // up only once.
    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, so the
    // layout and the field types must agree.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'mTvComplete' and method 'onClick'");
    target.mTvComplete = Utils.castView(view, R.id.tvComplete, "field 'mTvComplete'", TextView.class);
    completeButton = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, which stops a quick double tap
    // from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLlFrimName = Utils.findRequiredViewAsType(source, R.id.mLlFirmName, "field 'mLlFrimName'", LinearLayout.class);
    target.mFirmLine = Utils.findRequiredView(source, R.id.firmNameLine, "field 'mFirmLine'");
    target.mTvAccountName = Utils.findRequiredViewAsType(source, R.id.mTvAccountName, "field 'mTvAccountName'", TextView.class);
    target.mRadioButtonPerson = Utils.findRequiredViewAsType(source, R.id.mRadioButtonPerson, "field 'mRadioButtonPerson'", RadioButton.class);
    target.mRadioButtonEnterprise = Utils.findRequiredViewAsType(source, R.id.mRadioButtonEnterprise, "field 'mRadioButtonEnterprise'", RadioButton.class);
    target.mRadioGroupIdentity = Utils.findRequiredViewAsType(source, R.id.mRadioGroupIdentity, "field 'mRadioGroupIdentity'", RadioGroup.class);
    target.mEtBlakCardId = Utils.findRequiredViewAsType(source, R.id.mEtBlakCardId, "field 'mEtBlakCardId'", EditText.class);
    target.mEtFirmName = Utils.findRequiredViewAsType(source, R.id.mEtFirmName, "field 'mEtFirmName'", EditText.class);
    target.mEtBranchName = Utils.findRequiredViewAsType(source, R.id.mEtBranchName, "field 'mEtBranchName'", EditText.class);
    target.mEtBlakPhone = Utils.findRequiredViewAsType(source, R.id.mEtBlakPhone, "field 'mEtBlakPhone'", EditText.class);
    target.mRegisterBankPhone = Utils.findRequiredViewAsType(source, R.id.mRegisterBankPhone, "field 'mRegisterBankPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mRegisterBankSendSmsCode, "field 'mRegisterBankSendSmsCode' and method 'onClick'");
    target.mRegisterBankSendSmsCode = Utils.castView(view, R.id.mRegisterBankSendSmsCode, "field 'mRegisterBankSendSmsCode'", AddPaymentSmsButton.class);
    sendSmsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRegisterBankPhoneLine = Utils.findRequiredView(source, R.id.mRegisterBankPhoneLine, "field 'mRegisterBankPhoneLine'");
    target.mRegisterBankPhoneLinearLayout = Utils.findRequiredViewAsType(source, R.id.mRegisterBankPhoneLinearLayout, "field 'mRegisterBankPhoneLinearLayout'", LinearLayout.class);
    target.mCardholderNameLinearLayout = Utils.findRequiredViewAsType(source, R.id.mCardholderNameLinearLayout, "field 'mCardholderNameLinearLayout'", LinearLayout.class);
    target.mCardholderName = Utils.findRequiredViewAsType(source, R.id.mCardholderName, "field 'mCardholderName'", EditText.class);
    target.mCardholderLine = Utils.findRequiredView(source, R.id.mCardholderLine, "field 'mCardholderLine'");
    target.mVerificationCodeLineatlayout = Utils.findRequiredViewAsType(source, R.id.mVerificationCodeLineatlayout, "field 'mVerificationCodeLineatlayout'", LinearLayout.class);
    // The layout id is mmVerificationCode while the field is mVerificationCode; a rename must
    // change both together.
    target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.mmVerificationCode, "field 'mVerificationCode'", EditText.class);
    target.mVerificationCodeBottomLine = Utils.findRequiredView(source, R.id.mVerificationCodeBottomLine, "field 'mVerificationCodeBottomLine'");
    // This view is looked up only for its click listener; no field receives it.
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mTvComplete = null;
    target.mLlFrimName = null;
    target.mFirmLine = null;
    target.mTvAccountName = null;
    target.mRadioButtonPerson = null;
    target.mRadioButtonEnterprise = null;
    target.mRadioGroupIdentity = null;
    target.mEtBlakCardId = null;
    target.mEtFirmName = null;
    target.mEtBranchName = null;
    target.mEtBlakPhone = null;
    target.mRegisterBankPhone = null;
    target.mRegisterBankSendSmsCode = null;
    target.mRegisterBankPhoneLine = null;
    target.mRegisterBankPhoneLinearLayout = null;
    target.mCardholderNameLinearLayout = null;
    target.mCardholderName = null;
    target.mCardholderLine = null;
    target.mVerificationCodeLineatlayout = null;
    target.mVerificationCode = null;
    target.mVerificationCodeBottomLine = null;

    // The three kept views still hold their listeners until these lines, since nulling the
    // target's fields does not detach them.
    completeButton.setOnClickListener(null);
    completeButton = null;
    sendSmsButton.setOnClickListener(null);
    sendSmsButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;

    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
