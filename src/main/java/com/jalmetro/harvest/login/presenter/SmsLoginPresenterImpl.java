/*
 * Runs the SMS code screen. sendSmsCode checks the phone and requests a code. The view is then
 * told the code was sent, or is sent to the picture-code page when code 990002 comes back.
 * smsLogin checks its input and logs in by SMS. On success it saves the user, records a "login"
 * event and opens password input with the user's hasPassword flag. The SMS request and the login
 * request have separate handles, and release() cancels both. IdlingManager is marked busy before
 * the login call and idle on either outcome.
 */
package com.jalmetro.harvest.login.presenter;

import android.support.annotation.NonNull;

import com.jalmetro.common.common.track.EventSink;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.login.data.LoginRepository;
import com.jalmetro.harvest.login.data.SmsRepository;
import com.jalmetro.harvest.login.data.bean.UserInfoBean;
import com.jalmetro.harvest.login.view.SmsInputView;
import com.jalmetro.harvest.util.IdlingManager;
import com.jalmetro.harvest.util.StringChecker;

import java.util.HashMap;

public class SmsLoginPresenterImpl implements SmsLoginPresenter {

    private SmsInputView view;
    private SmsRepository smsRepository;
    private LoginRepository userInfoRepository;
    private EventSink trackRepository;
    /**
     * Handle from sendSms. It is null until a code has been requested.
     */
    private Object smsRequest;

    /**
     * Handle from loginBySms. It is null until a login has passed validation.
     */
    private Object loginRequest;


    public SmsLoginPresenterImpl(@NonNull SmsInputView view,
                                 @NonNull SmsRepository smsRepository,
                                 @NonNull LoginRepository userInfoRepository,
                                 @NonNull EventSink trackRepository) {
        // Null collaborators throw, and the view is given this presenter only after all four
        // fields are set.
        if (view == null) {
            throw new IllegalArgumentException(
                    "IInputSmsView must not be empty!");
        }

        if (smsRepository == null) {
            throw new IllegalArgumentException(
                    "smsRepository must not be empty!");
        }

        if (userInfoRepository == null) {
            throw new IllegalArgumentException(
                    "userInfoRepository must not be empty!");
        }

        if (trackRepository == null) {
            throw new IllegalArgumentException(
                    "trackRepository must not be empty!");
        }

        this.view = view;
        this.trackRepository = trackRepository;
        this.userInfoRepository = userInfoRepository;
        this.smsRepository = smsRepository;
        view.setPresenter(this);
    }

    @Override
    public void sendSmsCode(@NonNull String phone) {

        //手机号为空
        if (StringUtils.isEmpty(phone)) {
            // The checks run in order: empty phone (1104), then format (1105). Each returns before
            // progress is shown.
            view.showError(1104, null);
            return;
        }

        //判断手机号格式是否正确
        if (!StringChecker.isPhoneNumber(phone)) {
            view.showError(1105, null);
            return;
        }

        view.showSendingProgress();

        smsRequest = smsRepository.sendSms(phone, null, null, new
                SmsRepository.SmsCallback() {
                    @Override
                    public void onSuccess() {
                        // Hides progress, shows 1400, then lets the view react through onSmsSent.
                        view.hideSendingProgress();
                        view.showError(1400, null);

                        view.onSmsSent();
                    }

                    @Override
                    public void onError(int code, String message) {
                        view.hideSendingProgress();
                        view.showError(code, message);
                    }

                    @Override
                    public void onErrorWithRequestKey(int code, String message,
                                                      String requestKey) {
                        // Unlike onError, this path does not hide progress before the switch. The
                        // default case hides it through onError.
                        switch (code) {
                            // 990002 opens the picture-code page with the request key and
                            // closes this one instead of reporting an error.
                            case 990002:
                                view.gotoVerifyCode(requestKey);
                                view.closeScreen();
                                break;

                            default:
                                onError(code, message);
                                break;
                        }
                    }
                });
    }

    /**
     * Renamed from the interface's ignoreVerifyCode. When isForceLogin is true, the empty-code
     * check is skipped, so an empty verifyCode is passed straight to loginBySms.
     */
    @Override
    public void smsLogin(@NonNull final String userName,
                         final boolean isForceLogin,
                         @NonNull final String verifyCode) {
        //手机号为空
        if (StringUtils.isEmpty(userName)) {
            view.showError(1104,
                    null);
            return;
        }
        //判断手机号格式是否正确
        if (!StringChecker.isPhoneNumber(userName)) {
            view.showError(1105,
                    null);
            return;
        }

        //验证码为空
        if (!isForceLogin && StringUtils.isEmpty(verifyCode)) {
            view.showError(1401,
                    null);
            return;
        }
        // Login progress is shown only after validation, so the early returns need no cleanup.
        view.showLoginProgress();

        //设置震荡开始标志
        IdlingManager.markBusy();


        // Stored so that release() can cancel the login while it is in flight.
        loginRequest = userInfoRepository
                .loginBySms(userName, isForceLogin, verifyCode,
                        new LoginRepository.LoginCallback() {
                            @Override
                            public void onSuccess(final UserInfoBean user) {
                                // Marks idle with no isIdleNow check, unlike the password
                                // presenter.
                                IdlingManager.markIdle();

                                view.hideLoginProgress();
                                //提示登录成功
                                view.showError(1403, null);

                                //保存用户信息
                                userInfoRepository.saveUserInfo(user);

                                HashMap<String, String> userLoginEventProp = new HashMap<>();

                                userLoginEventProp.put("usr_nm", user.getPhone());

                                trackRepository.trackEvent(user.getUserId(), "login",
                                        userLoginEventProp);

                                // The hasPassword flag tells the password screen whether the user
                                // already has one. This screen is then closed.
                                view.gotoPwdInput(user.hasPassword());
                                view.closeScreen();

                            }

                            @Override
                            public void onError(int code, String message) {
                                IdlingManager.markIdle();

                                view.hideLoginProgress();
                                // A code of 0 gets no message at all. Only the idle mark and the
                                // progress are cleared.
                                if (code != 0) {
                                    switch (code) {
                                        // 600020 (wrong code) shows the input error tip instead
                                        // of the generic error branch.
                                        case 600020:
                                            view.showInputError();
                                            break;

                                        default:
                                            view.showError(code, message);
                                            break;
                                    }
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
        //取消登录请求
        userInfoRepository.cancelRequest(loginRequest);
        //取消短信请求
        smsRepository.cancelSms(smsRequest);
    }


}
