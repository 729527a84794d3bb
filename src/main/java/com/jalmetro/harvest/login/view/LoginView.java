package com.jalmetro.harvest.login.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.login.presenter.LoginPresenter;

/**
 * Contract for the password login screen. Its presenter type, LoginPresenter, is shared with the
 * SMS login and reset-password views.
 */
public interface LoginView extends BaseView<LoginPresenter>{

    /**
     * 展示登录错误
     */
    void showError(int errno, String msg);

    //展示提示信息
    void showToast(String msg);


    //登录成功回调
    void onLoginSuccess();

    //短信已发送，跳转到输入验证码界面
    void goToPwdLogin();

    //跳转到注册界面
    void goToRegister();

    //跳转到忘记密码界面
    void goToForgetPassword();

    //清除原先的输入数据
    void clearInputs();
}
