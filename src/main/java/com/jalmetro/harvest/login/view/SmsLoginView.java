package com.jalmetro.harvest.login.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.login.presenter.LoginPresenter;

/**
 * Contract for the picture verification code screen, driven by the same LoginPresenter as
 * password login.
 */
public interface SmsLoginView extends BaseView<LoginPresenter> {

    /**
     * 展示登录错误
     */
    void showError(int errno, String msg);

    //展示图形验证码图片
    void showPicVerification(String url);

    //图形验证码错误，换用新的verifyKey
    void showVerifyCodeError(String newVerifyKey);

    //隐藏发送验证码的等待框
    void hideSendingProgress();

    //短信已发送，跳转到输入短信验证码界面
    void goToSmsInput();

    //关闭本界面
    void closeScreen();

    //显示发送验证码的等待框
    void showSendingProgress();

}
