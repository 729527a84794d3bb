/*
 * Runs password login for a view. It checks the input, asks the repository whether the account is
 * registered, and only then logs in by password. On success it saves the user, records a "login"
 * event and opens the main screen. IdlingManager is marked busy before the first asynchronous
 * call, and each callback path clears that mark. The login request handle is kept so that
 * release() can cancel it.
 */
package com.jalmetro.harvest.login.presenter;

import android.support.annotation.NonNull;

import com.jalmetro.common.common.track.EventSink;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.login.data.LoginRepository;
import com.jalmetro.harvest.login.data.bean.UserInfoBean;
import com.jalmetro.harvest.login.view.ForgetPwdView;
import com.jalmetro.harvest.util.IdlingManager;
import com.jalmetro.harvest.util.StringChecker;

import java.util.HashMap;

public class PasswordLoginPresenterImpl implements PasswordLoginPresenter {

    /**
     * Every result is reported to this view. The constructor registers this presenter on it.
     */
    private ForgetPwdView view;
    private LoginRepository userInfoRepository;
    private EventSink trackRepository;

    /**
     * Handle returned by loginByPassword. It stays null until the account check reports an
     * existing account.
     */
    private Object loginRequest;


    public PasswordLoginPresenterImpl(@NonNull ForgetPwdView view,
            @NonNull LoginRepository userInfoRepository,
                                      @NonNull EventSink trackRepository) {
        if (view == null) {
            throw new IllegalArgumentException(
                    "loginPasswordView must not be empty!");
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
        this.userInfoRepository = userInfoRepository;
        this.trackRepository = trackRepository;
        view.setPresenter(this);
    }

    /**
     * 用户名+密码登录
     *
     * @param userName 用户名
     * @param password 密码
     */
    @Override
    public void loginWithPassword(@NonNull final String userName,
            @NonNull final String password) {
        //手机号为空
        if (StringUtils.isEmpty(userName)) {
            // The checks run in order: empty user name, phone format, then empty password. The
            // first failure shows its code and returns. For example, an empty user name with an
            // empty password shows only 1104.
            view.showError(1104, null);
            return;
        }
        //判断手机号格式是否正确
        if (!StringChecker.isPhoneNumber(userName)) {
            view.showError(1105, null);
            return;
        }

        //密码为空
        if (StringUtils.isEmpty(password)) {
            view.showError(1402, null);
            return;
        }

        // Loading is shown only after every check passes, so the early returns above never need to
        // hide it.
        view.showLoadingState();

        //设置震荡开始标志
        IdlingManager.markBusy();

        // The login runs in two steps. Only a registered account reaches loginByPassword, and an
        // unregistered one shows 1404.
        userInfoRepository.checkAccountRegistered(userName,
                new LoginRepository.ResultCallback() {
                    @Override
                    public void onResult(boolean exists) {
                        if (exists) {
                            // Stored so that release() can cancel a login that is still in flight.
                            loginRequest = userInfoRepository
                                    .loginByPassword(userName, password,
                                            new LoginRepository.LoginCallback() {
                                                @Override
                                                public void onSuccess(
                                                        UserInfoBean user) {

                                                    //设置震荡结束标志
                                                    if (!IdlingManager
                                                            .getIdlingResource()
                                                            .isIdleNow()) {
                                                        IdlingManager
                                                                .markIdle();
                                                    }
                                                    // Loading is hidden before 1403 is shown. The user
                                                    // info is then saved and tracked before goToMain
                                                    // opens the next screen.
                                                    view.hideLoadingState();
                                                    //提示登录成功
                                                    view.showError(1403, null);

                                                    //保存用户信息
                                                    userInfoRepository
                                                            .saveUserInfo(
                                                            user);

                                                    // The event carries the user's phone under "usr_nm"
                                                    // and is recorded against the user id.
                                                    HashMap<String,String> userLoginEventProp = new HashMap<>();

                                                    userLoginEventProp.put("usr_nm",user.getPhone());

                                                    trackRepository.trackEvent(user.getUserId(),"login", userLoginEventProp);
                                                    view.goToMain();
                                                }

                                                @Override
                                                public void onError(int code,
                                                        String message) {
                                                    if (!IdlingManager
                                                            .getIdlingResource()
                                                            .isIdleNow()) {
                                                        IdlingManager
                                                                .markIdle();
                                                    }
                                                    view.hideLoadingState();
                                                    view.showError(code,
                                                            message);
                                                }
                                            });
                        } else {
                            // The account is not registered. The busy mark is cleared first, then
                            // 1404 is shown and loading is hidden.
                            markIdleIfBusy();
                            view.showError(1404, null);
                            view.hideLoadingState();
                        }
                    }

                    @Override
                    public void onError(int code, boolean isNeedLogin) {
                        // The busy mark is always cleared. The error and hideLoadingState are
                        // applied only when isNeedLogin is false.
                        markIdleIfBusy();
                        if (!isNeedLogin) {
                            view.showError(code, null);
                            view.hideLoadingState();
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
        // Only the login request is cancelled. It is null if release() runs before an account
        // check has succeeded.
        if (null != loginRequest) {
            //取消登录请求
            userInfoRepository.cancelRequest(loginRequest);
        }
    }

    /**
     * Marks the idling resource idle only when it currently reports itself busy.
     */
    private void markIdleIfBusy() {
        if (!IdlingManager.getIdlingResource().isIdleNow()) {
            IdlingManager.markIdle();
        }
    }


}
