package com.jalmetro.harvest.login.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.login.presenter.LoginPresenter;

/**
 * Contract for the SMS code login screen, driven by the same LoginPresenter as password login.
 */
public interface SmsLoginView extends BaseView<LoginPresenter> {

    /**
     * 展示登录错误
     */
    void showError(int errno, String msg);

    //展示提示信息
    void showToast(String msg);

    //验证码发送成功
    void showCodeSent(String secondsToWait);

    //登录成功回调
    void onLoginSuccess();

    //状态切换
    void goToPwdLogin();

    //跳转到注册界面
    void goToRegister();

    void clearPhoneInput();

}
