/*
 * Attaches eight views of the password-input layout to fields of the target activity and detaches
 * them again. The constructor looks up each view in source by resource id through
 * findRequiredViewAsType, whose description string names the field in the error raised when the
 * view is absent or of another type. unbind nulls every field and then the stored target, so each
 * binding is meant to be unbound once; a second call hits the null check and throws.
 */
package com.jalmetro.harvest.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class InputPwdActivity_ViewBinding<T extends InputPwdActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null once unbind has run, and that null is what
   * marks the bindings as cleared.
   */
  protected T target;

  public InputPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.iv_input_pwd_back_icon, "field 'mBackIcon'", ImageView.class);
    target.mSkinIcon = Utils.findRequiredViewAsType(source, R.id.tv_input_pwd_skip, "field 'mSkinIcon'", TextView.class);
    target.mPwdInput = Utils.findRequiredViewAsType(source, R.id.et_input_pwd_input, "field 'mPwdInput'", EditText.class);
    target.mPwdDelIcon = Utils.findRequiredViewAsType(source, R.id.iv_input_pwd_del, "field 'mPwdDelIcon'", ImageView.class);
    target.mConfirmPwdInput = Utils.findRequiredViewAsType(source, R.id.et_input_confirm_pwd_input, "field 'mConfirmPwdInput'", EditText.class);
    target.mPwdConfirmDelIcon = Utils.findRequiredViewAsType(source, R.id.iv_input_confirm_pwd_del, "field 'mPwdConfirmDelIcon'", ImageView.class);
    target.mPwdErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_input_pwd_error_tip, "field 'mPwdErrorTip'", TextView.class);
    target.mCommitIcon = Utils.findRequiredViewAsType(source, R.id.tv_input_pwd_commit, "field 'mCommitIcon'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackIcon = null;
    target.mSkinIcon = null;
    target.mPwdInput = null;
    target.mPwdDelIcon = null;
    target.mConfirmPwdInput = null;
    target.mPwdConfirmDelIcon = null;
    target.mPwdErrorTip = null;
    target.mCommitIcon = null;

    this.target = null;
  }
}
