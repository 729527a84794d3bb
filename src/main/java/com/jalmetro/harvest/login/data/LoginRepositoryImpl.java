/*
 * Implements the login repository on top of NetWorkActions. Each login method checks its
 * arguments, creates a new Object as the request tag, wraps the caller's LoginCallback in a
 * network ResponseCallback and returns the tag, which cancelRequest later hands to
 * NetWorkActions.cancelRequest. Network failure types become fixed error codes. A response with a
 * non-zero error code is passed on with the server's message, and a response with code 0 is
 * converted by UserInfoConverter before onSuccess. saveUserInfo stores a UserInfoBean in
 * Preferences, AccountSettings and RoleManager and then posts Event(2). checkAccountRegistered
 * reports through ResultCallback and returns no tag.
 */
package com.jalmetro.harvest.login.data;

import android.content.Context;
import android.support.annotation.NonNull;

import okhttp3.Request;

import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.login.data.bean.UserInfoBean;
import com.jalmetro.harvest.login.data.bean.UserInfoNetBean;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.util.AppUtils;

import java.util.Locale;

/**
 * 接口说明 - 登录接口
 */

public class LoginRepositoryImpl implements LoginRepository {
    /**
     * Used only by saveUserInfo, which opens the default Preferences with it.
     */
    private Context context;
    public LoginRepositoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public Object loginByPassword(@NonNull String phone, @NonNull String password,
                                  @NonNull final LoginCallback callback) {
        if (StringUtils.isEmpty(phone)) {
            throw new IllegalArgumentException("phone must not be empty!");
        }
        if (StringUtils.isEmpty(password)) {
            throw new IllegalArgumentException("password must not be empty!");
        }
        if (callback == null) {
            throw new IllegalArgumentException("listener must not be empty!");
        }
        // A new Object on each call, so the tag stands for this one request only; the same
        // instance goes to NetWorkActions and back to the caller.
        Object requestTag = new Object();
        RequestCallbacks.ResponseCallback<UserInfoNetBean> requestCallback = new RequestCallbacks.ResponseCallback<UserInfoNetBean>() {
            @Override
            public void onFailure(int type, Request error) {
                // Failures carry a code and no message: type 0 gives 101, types 1 and 2 give 100,
                // type 5 gives 107, and any other type gives 102, so a type 3 failure reaches the
                // caller as onError(102, null).
                switch (type) {
                    case 0:
                        callback.onError(101,null);
                        break;
                    case 1:
                    case 2:
                        callback.onError(100,null);
                        break;
                    case 5:
                        callback.onError(107,null);
                        break;
                    default:
                        callback.onError(102,null);
                        break;
                }
            }

            @Override
            public void onResponse(UserInfoNetBean response, boolean isFromCache) {
                handleResponse(response, isFromCache);
            }

            public void handleResponse(UserInfoNetBean response, boolean isFromCache) {
                // Only error code 0 goes on to conversion; any other code is forwarded unchanged
                // together with the server's message.
                if (response.getErrorCode() != 0) {
                    callback.onError(response.getErrorCode(),response.getErrorMessage());
                } else {
                    UserInfoBean userInfoBean;
                    // The converter throws IllegalArgumentException when validation fails, and a
                    // null data object makes getData().getUserInfo() throw NullPointerException.
                    // Both are logged and reported as error 106, and the return stops onSuccess
                    // from also being called.
                    try {
                        userInfoBean = UserInfoConverter.toUserInfoBean(response.getData().getUserInfo());
                    } catch (IllegalArgumentException | NullPointerException e) {
                        AppLog.error("UserInfoRepository", "dto2do fail, " + e);
                        callback.onError(106, null);
                        return;
                    }
                    callback.onSuccess(userInfoBean);
                }
            }
        };
        NetWorkActions.getInstance().loginByPassword(phone, password, requestCallback, requestTag);
        return requestTag;
    }

    @Override
    public Object loginBySms(@NonNull String phone, boolean loginTypeIsFree,
                             @NonNull String passwordOrCode, @NonNull final LoginCallback callback) {
        if (StringUtils.isEmpty(phone)) {
            throw new IllegalArgumentException("phone must not be empty!");
        }
        // Unlike loginByPassword, the password or code may be empty when loginTypeIsFree is true;
        // only the SMS-code path requires it.
        if (!loginTypeIsFree && StringUtils.isEmpty(passwordOrCode)) {
            throw new IllegalArgumentException("smsVerificationCode must not be empty!");
        }
        if (callback == null) {
            throw new IllegalArgumentException("listener must not be empty!");
        }
        Object requestTag = new Object();
        RequestCallbacks.ResponseCallback<UserInfoNetBean> requestCallback = new RequestCallbacks.ResponseCallback<UserInfoNetBean>() {
            @Override
            public void onFailure(int type, Request error) {
                // Same failure mapping as loginByPassword: 0 to 101, 1 and 2 to 100, 5 to 107, and
                // anything else to 102.
                switch (type) {
                    case 0:
                        callback.onError(101,null);
                        break;
                    case 1:
                    case 2:
                        callback.onError(100,null);
                        break;
                    case 5:
                        callback.onError(107,null);
                        break;
                    default:
                        callback.onError(102,null);
                        break;
                }
            }

            @Override
            public void onResponse(UserInfoNetBean response, boolean isFromCache) {
                handleResponse(response, isFromCache);
            }

            public void handleResponse(UserInfoNetBean response, boolean isFromCache) {
                if (response.getErrorCode() != 0) {
                    callback.onError(response.getErrorCode(),response.getErrorMessage());
                } else {
                    UserInfoBean userInfoBean;
                    // Same conversion as loginByPassword, with the same 106 code on failure, but
                    // nothing is logged here.
                    try {
                        userInfoBean = UserInfoConverter.toUserInfoBean(response.getData().getUserInfo());
                    } catch (IllegalArgumentException | NullPointerException e) {
                        callback.onError(106, null);
                        return;
                    }
                    callback.onSuccess(userInfoBean);
                }
            }
        };
        // The flag goes to loginByPhone together with the value, so the network layer receives the
        // value as either a free-login password or an SMS code.
        NetWorkActions.getInstance().loginByPhone(phone, passwordOrCode, loginTypeIsFree, requestCallback, requestTag);
        return requestTag;
    }


    @Override
    public void cancelRequest(Object requestTag) {
        // A null tag does nothing.
        if (requestTag != null) {
            NetWorkActions.cancelRequest(requestTag);
        }
    }

    @Override
    public void saveUserInfo(UserInfoBean userInfoBean) {
        Preferences.createDefault(context).putString("userId",userInfoBean.getUserId());
        // initForUser is given the id before any AccountSettings setter below runs, so every value
        // that follows is set after this user id has been passed in.
        AccountSettings.getInstance().initForUser(userInfoBean.getUserId()
        );
        AccountSettings.getInstance().setUserToken(userInfoBean.getToken());
        AccountSettings.getInstance().setUserPhone(userInfoBean.getPhone());
        AccountSettings.getInstance().setHasPassword(userInfoBean.hasPassword());
        AccountSettings.getInstance().setUserName(userInfoBean.getName());
        AccountSettings.getInstance().setRealNameAuthenticationState(userInfoBean.getRealNameAuthenticationState());
        // The pilot state is written only when present; when it is null, AccountSettings keeps
        // whatever it already held.
        if (userInfoBean.getPilotAuthenticationState() != null) {
            AccountSettings.getInstance().setPilotAuthenticationState(userInfoBean.getPilotAuthenticationState());
        }
        // The role is stored as the string form of its numeric value, so a value of 2 is stored as
        // "2".
        RoleManager.getInstance().setRole(String.valueOf(userInfoBean.getRole().getValue()));
        AccountSettings.getInstance().setAddress(userInfoBean.getFullAddress());
        // The balance is held in cents and stored as yuan text: 12345 cents / 100.0 = 123.45,
        // which is formatted with two decimals under Locale.CHINA (decimal point) and then passed
        // to AppUtils.truncateToTwoDecimals.
        AccountSettings.getInstance().setWelletBalance(AppUtils.truncateToTwoDecimals(String.format(Locale.CHINA, "%.2f", userInfoBean.getWalletBalanceInCent()/ 100.0)));
        AccountSettings.getInstance().setHomeWork(String.valueOf(userInfoBean.getWorkCapability()));
        AccountSettings.getInstance().setTeamName(userInfoBean.getTeamName());
        // Work capability and team size are ints stored as strings, so 3 members is stored as "3".
        AccountSettings.getInstance().setTeamNumber(String.valueOf(userInfoBean.getTeamMemberCount()));
        // Posted last, after every value above has been stored, so subscribers see this user's
        // settings.
        EventBusHelper.post(new Event(2));
    }

    @Override
    public void checkAccountRegistered(String phone, final ResultCallback callback) {
        RequestCallbacks.ResponseCallback<ReturnBean> responseCallback = new RequestCallbacks.ResponseCallback<ReturnBean>() {

            @Override
            public void onResponse(ReturnBean response, boolean isFromCache) {
                handleResponse(response, isFromCache);
            }

            public void handleResponse(ReturnBean response, boolean isFromCache) {
                // Registration is judged only by the error code; nothing else in the response body
                // is read.
                if (response.getErrorCode() == 0) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }

            @Override
            public void onFailure(int type, Request error) {
                // Types 0, 1 and 2 use the same codes as the login failures, but there is no case
                // for type 5, so a type 5 failure here becomes 102 instead of 107.
                if (type == 0) {
                    callback.onError(101,false);
                } else if (type == 1 || type == 2) {
                    callback.onError(100,false);
                } else {
                    callback.onError(102,false);
                }
            }
        };

        // The tag is passed to the network layer but not returned, so callers have no handle for
        // cancelling this check.
        Object tag = new Object();
        NetWorkActions.getInstance().checkAccountRegistered(phone, responseCallback,tag);
    }
}
