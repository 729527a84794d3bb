/*
 * Attaches the five views of the SMS-code layout to the matching @BindView fields of
 * InputSmsNumActivity and releases them. Each lookup goes through findRequiredViewAsType with the
 * field name for its error message; unbind nulls those fields and then target, after which another
 * unbind throws IllegalStateException.
 */
package com.jalmetro.harvest.login.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.InputCodeLayout;
import com.jalmetro.harvest.widget.CarrayCashSmsButton;

public class InputSmsNumActivity_ViewBinding<T extends InputSmsNumActivity> implements Unbinder {
  /**
   * Set in the constructor and dropped to null by unbind.
   */
  protected T target;

  public InputSmsNumActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.iv_sms_phone_back_icon, "field 'mBackIcon'", ImageView.class);
    target.mSmsPhone = Utils.findRequiredViewAsType(source, R.id.tv_input_sms_phone, "field 'mSmsPhone'", TextView.class);
    target.mResendBtn = Utils.findRequiredViewAsType(source, R.id.sb_input_sms_btn, "field 'mResendBtn'", CarrayCashSmsButton.class);
    target.mInputSmsWidget = Utils.findRequiredViewAsType(source, R.id.icl_input_sms_layout, "field 'mInputSmsWidget'", InputCodeLayout.class);
    target.mInputErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_sms_phone_error_tip, "field 'mInputErrorTip'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing here keeps the fields from being cleared a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackIcon = null;
    target.mSmsPhone = null;
    target.mResendBtn = null;
    target.mInputSmsWidget = null;
    target.mInputErrorTip = null;

    this.target = null;
  }
}
