/*
 * Wires the login screen's widgets from an inflated layout into the fields of a LoginActivity, and
 * later clears them. The constructor looks up each view id under source and stores the view on
 * target. unbind drops every one of those references and then the stored target. Only fields are
 * bound here, with no click listeners, so unbind has nothing to detach.
 */
package com.jalmetro.harvest.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.MyVideoView;

/**
 * Typed on T so a subclass of LoginActivity can be bound with the same lookups.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here as the sign that the bindings
   * are already cleared.
   */
  protected T target;

  /**
   * Every lookup is required. If an id is absent from source, or its view has another class, the
   * call throws with the quoted field description in its message. A layout change therefore fails
   * at bind time rather than leaving a null field to be hit later.
   */
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mVvBg = Utils.findRequiredViewAsType(source, R.id.vv_bg, "field 'mVvBg'", MyVideoView.class);
    target.mIvLoginLogo = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'mIvLoginLogo'", ImageView.class);
    target.mEtLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mEtLoginPhone'", EditText.class);
    target.mIvLoginPhoneDel = Utils.findRequiredViewAsType(source, R.id.iv_login_phone_del, "field 'mIvLoginPhoneDel'", ImageView.class);
    target.mEtLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'mEtLoginPwd'", EditText.class);
    target.mCbLoginPwdShowState = Utils.findRequiredViewAsType(source, R.id.cb_login_pwd_show_state, "field 'mCbLoginPwdShowState'", CheckBox.class);
    target.mLlLoginPwd = Utils.findRequiredViewAsType(source, R.id.ll_login_pwd, "field 'mLlLoginPwd'", LinearLayout.class);
    target.mTvToLogin = Utils.findRequiredViewAsType(source, R.id.tv_to_login, "field 'mTvToLogin'", TextView.class);
    target.mLlLoginForm = Utils.findRequiredViewAsType(source, R.id.ll_login_form, "field 'mLlLoginForm'", LinearLayout.class);
    target.mRlLoginContainer = Utils.findRequiredViewAsType(source, R.id.rl_login_container, "field 'mRlLoginContainer'", RelativeLayout.class);
    target.mTvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_login_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
    target.mTvLoginSms = Utils.findRequiredViewAsType(source, R.id.tv_login_sms, "field 'mTvLoginSms'", TextView.class);
    target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.tv_login_register, "field 'mTvRegister'", TextView.class);
    target.mDebugLogin = Utils.findRequiredViewAsType(source, R.id.btn_debug_login, "field 'mDebugLogin'", Button.class);
    target.mIvLoginPwdDel = Utils.findRequiredViewAsType(source, R.id.iv_login_pwd_del, "field 'mIvLoginPwdDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast here instead of nulling fields on a target that was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVvBg = null;
    target.mIvLoginLogo = null;
    target.mEtLoginPhone = null;
    target.mIvLoginPhoneDel = null;
    target.mEtLoginPwd = null;
    target.mCbLoginPwdShowState = null;
    target.mLlLoginPwd = null;
    target.mTvToLogin = null;
    target.mLlLoginForm = null;
    target.mRlLoginContainer = null;
    target.mTvForgetPwd = null;
    target.mTvLoginSms = null;
    target.mTvRegister = null;
    target.mDebugLogin = null;
    target.mIvLoginPwdDel = null;

    // Clearing target last is what makes the check above trigger on any later call.
    this.target = null;
  }
}
