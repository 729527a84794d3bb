package com.jalmetro.harvest.login.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.login.presenter.LoginPresenter;

/**
 * Contract for the password login screen, driven by the same LoginPresenter as the other login
 * views.
 */
public interface ForgetPwdView extends BaseView<LoginPresenter> {


    void showLoadingState();

    /**
     * 展示错误
     */
    void showError(int errno, String msg);

    void hideLoadingState();

    void goToMain();

}
