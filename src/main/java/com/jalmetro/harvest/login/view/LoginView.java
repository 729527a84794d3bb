package com.jalmetro.harvest.login.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.login.presenter.LoginPresenter;

/**
 * Contract for the phone number screen. Its presenter type, LoginPresenter, is shared with the
 * picture-code (SmsLoginView) and password login (ForgetPwdView) views.
 */
public interface LoginView extends BaseView<LoginPresenter>{

    /**
     * 展示登录错误
     */
    void showError(int errno, String msg);

    //需要图形验证码，带着verifyKey跳转到输入图形验证码界面
    void goToVerifyCode(String verifyKey);


    //隐藏发送验证码的等待框
    void hideSendingProgress();

    //短信已发送，跳转到输入验证码界面
    void goToSmsInput();

    //提示手机号未注册，点击后切换到注册
    void showRegisterTip();

    //提示手机号已注册，点击后返回登录
    void showLoginTip();

    //显示发送验证码的等待框
    void showSendingProgress();
}
