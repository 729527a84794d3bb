/*
 * Handles the phone-number step. It checks the number, looks up whether it is registered, and then
 * either sends an SMS code or shows a tip. With isLogin, an existing user gets a code and a new
 * user gets the register tip. Without isLogin, an existing user gets the login tip and a new user
 * gets a code. Sending progress is shown during the lookup, hidden when the lookup answers, and
 * shown again while the code is sent. The SMS request handle is kept for release().
 */
package com.jalmetro.harvest.login.presenter;

import android.support.annotation.NonNull;

import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.login.data.LoginRepository;
import com.jalmetro.harvest.login.data.SmsRepository;
import com.jalmetro.harvest.login.view.LoginView;
import com.jalmetro.harvest.util.StringChecker;

public class PhoneLoginPresenterImpl implements PhoneLoginPresenter {

    private LoginView phoneView;
    private SmsRepository smsRepository;
    private LoginRepository userInfoRepository;
    /**
     * Handle returned by sendSms. It is null until a code is actually sent.
     */
    private Object smsRequest;


    public PhoneLoginPresenterImpl(@NonNull LoginView phoneView,
            @NonNull SmsRepository smsRepository, @NonNull LoginRepository userInfoRepository) {
        // Null collaborators throw, and the view receives this presenter only after the fields are
        // set.
        if (phoneView == null) {
            throw new IllegalArgumentException(
                    "IInputPhoneView must not be empty!");
        }

        if (smsRepository == null) {
            throw new IllegalArgumentException(
                    "smsRepository must not be empty!");
        }

        if (userInfoRepository == null) {
            throw new IllegalArgumentException(
                    "userInfoRepository must not be empty!");
        }
        this.phoneView = phoneView;
        this.smsRepository = smsRepository;
        this.userInfoRepository = userInfoRepository;
        phoneView.setPresenter(this);
    }

    @Override
    public void login(@NonNull final String phone, final boolean isLogin) {
        //手机号为空
        if (StringUtils.isEmpty(phone)) {
            // An empty phone shows 1104 and a badly formed one shows 1105. Each returns before any
            // progress appears.
            phoneView.showError(1104, null);
            return;
        }
        //判断手机号格式是否正确
        if (!StringChecker.isPhoneNumber(phone)) {
            phoneView.showError(1105, null);
            return;
        }

        // Both lookup callbacks hide this progress, and sendSmsCode shows it again when a code is
        // sent.
        phoneView.showSendingProgress();

        // checkUserExists repeats the empty check. Because login has already returned on an empty
        // phone, this call always reaches checkAccountRegistered.
        checkUserExists(phone, new LoginRepository.ResultCallback() {
            @Override
            public void onResult(boolean exists) {
                phoneView.hideSendingProgress();
                // With isLogin, an existing user gets a code and a missing user gets the register
                // tip. Without it, the routing is reversed.
                if (isLogin) {
                    if (exists) {
                        sendSmsCode(phone);
                    } else {
                        phoneView.showRegisterTip();
                    }
                } else {
                    if (exists) {
                        phoneView.showLoginTip();
                    } else {
                        sendSmsCode(phone);
                    }
                }
            }

            @Override
            public void onError(int code, boolean isNeedLogin) {
                // The error code is shown whatever isNeedLogin says, and the message is null.
                phoneView.showError(code, null);
                phoneView.hideSendingProgress();
            }
        });
    }

    /**
     * Sends a code with null captcha fields. On success it shows 1400 and opens the SMS input
     * screen.
     */
    private void sendSmsCode(String phone) {
        phoneView.showSendingProgress();

        smsRequest = smsRepository
                .sendSms(phone, null, null, new SmsRepository.SmsCallback() {
                    @Override
                    public void onSuccess() {
                        phoneView.hideSendingProgress();
                        phoneView.showError(1400,
                                null);

                        //跳转到短信登录
                        phoneView.goToSmsInput();
                    }

                    @Override
                    public void onError(int code, String message) {
                        phoneView.hideSendingProgress();
                        phoneView.showError(code, message);
                    }

                    @Override
                    public void onErrorWithRequestKey(int code, String message,
                            String requestKey) {
                        // Progress is hidden before the switch. For the default case, onError
                        // hides it a second time and shows the code and message.
                        phoneView.hideSendingProgress();
                        switch (code) {
                            // 990002 asks for a picture code first.
                            case 990002:
                                // The request key goes to the picture-code page, which needs it to
                                // fetch the picture.
                                phoneView.goToVerifyCode(requestKey);
                                break;
                            default:
                                onError(code, message);
                                break;
                        }
                    }
                });

    }


    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        // Passes smsRequest as it stands, which is null if no code was ever sent.
        smsRepository.cancelSms(smsRequest);
    }

    /**
     * Shows 1104 for an empty name. Otherwise it forwards the callback unchanged to
     * checkAccountRegistered.
     */
    private void checkUserExists(String userName,
            LoginRepository.ResultCallback callback) {
        if (StringUtils.isEmpty(userName)) {
            phoneView.showError(1104, null);
        } else {
            userInfoRepository.checkAccountRegistered(userName,
                    callback);
        }
    }
}
