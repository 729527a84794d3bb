package com.jalmetro.harvest.login.data;

import android.support.annotation.NonNull;

import com.jalmetro.harvest.login.data.bean.UserInfoBean;

/**
 * 接口说明 - 登录仓库
 */

public interface LoginRepository {

    /**
     * <ul>
     *   <li>通过手机号和密码登录。</li>
     *   <li>在异步请求的情况，本函数会返回一个Object对象作为这个请求的Tag。
     *   通过{@link #cancelRequest(Object)} 取消请求的时候需要用到。</li>
     * </ul>
     *
     * @param phone    登录账号。
     * @param password 登录密码。
     * @param callback 回调。
     * @return 本次登录的请求对象。不用时，调用 {@link #cancelRequest(Object)} 取消请求。
     */
    Object loginByPassword(@NonNull String phone, @NonNull String password, @NonNull LoginCallback callback);

    /**
     * <ul>
     *   <li>通过手机号和短信验证码(也可以使用免登密码)登录。</li>
     *   <li>在异步请求的情况，本函数会返回一个Object对象作为这个请求的Tag。
     *   通过{@link #cancelRequest(Object)} 取消请求的时候需要用到。</li>
     * </ul>
     *
     * @param phone           登录账号。
     * @param loginTypeIsFree 是否通过免登密码登录。
     * @param passwordOrCode  登录密码或者短信验证码。
     * @param callback        回调。
     * @return 本次登录的请求对象。不用时，调用 {@link #cancelRequest(Object)} 取消请求。
     */
    Object loginBySms(@NonNull String phone, boolean loginTypeIsFree, @NonNull String passwordOrCode, @NonNull LoginCallback callback);

    /**
     * 取消请求。
     *
     * @param requestTag 请求对象。
     */
    void cancelRequest(Object requestTag);

    /**
     * 保存用户信息并通知刷新。
     */
    void saveUserInfo(UserInfoBean userInfoBean);

    /**
     * 查询手机号是否已注册，结果通过回调返回。
     *
     * @param phone    手机号。
     * @param callback 结果回调。
     */
    void checkAccountRegistered(String phone, ResultCallback callback);

    /**
     * Outcome of a login request. A successful response that cannot be converted into a
     * UserInfoBean is reported through onError, so onSuccess only receives a complete bean.
     */
    public interface LoginCallback {

        /**
         * 成功时回调。
         */
        void onSuccess(UserInfoBean userInfoBean);

        /**
         * 失败时回调。
         *
         * @param errorCode 错误码。
         */
        void onError(int errorCode, String errorMsg);
    }

    /**
     * Outcome of checkAccountRegistered. A response with a non-zero error code still arrives
     * through onResult(false). onError is only for failed requests, and its isSuccess is always
     * false.
     */
    public interface ResultCallback{
        /**
         * 请求有响应时回调。
         *
         */
        void onResult(boolean registered);
        /**
         * 失败时回调。
         *
         * @param errorCode 错误码。
         * @param isSuccess false
         */
        void onError(int errorCode, boolean isSuccess);
    }
}
