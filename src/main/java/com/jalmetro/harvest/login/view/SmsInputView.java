package com.jalmetro.harvest.login.view;

import com.jalmetro.common.base.BaseView;

/**
 * The SMS-code login screen as its presenter drives it.
 */
public interface SmsInputView extends BaseView {

    void showSendingProgress();

    void hideSendingProgress();

    void showLoginProgress();

    void hideLoginProgress();

    void showError(int errorCode, String errorMessage);

    /**
     * The server wants a picture code first; verifyKey identifies it.
     */
    void gotoVerifyCode(String verifyKey);

    void gotoPwdInput(boolean ifShowSkipIcon);

    void showInputError();

    void onSmsSent();

    void closeScreen();
}
