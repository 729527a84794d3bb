package com.jalmetro.harvest.login.data;

import android.support.annotation.NonNull;

/**
 * Sends SMS verification codes. The returned tag is the only handle for cancelling. In the
 * implementation, a response with a non-zero error code goes to onErrorWithRequestKey, and onError
 * is used only for failed requests.
 */
public interface SmsRepository {
    /**
     * <ul>
     *   <li>根据手机号获取短信验证码。</li>
     *   <li>在异步请求的情况，返回一个Object对象作为这个请求的Tag。
     *   通过{@link #cancelSms} 取消请求的时候需要用到。</li>
     * </ul>
     *
     * @param phone               要发送短信的手机号。
     * @param imageVerificationId 图形验证码id
     * @param imageVerificationCode 图形验证码
     * @param callback            请求结果回调。
     * @return 本次获取短信验证码的请求对象。不用时，调用 {@link #cancelSms} 取消请求。
     */
    Object sendSms(@NonNull String phone, String imageVerificationId, String imageVerificationCode,
                   @NonNull SmsCallback callback);

    /**
     * 取消请求。
     *
     * @param requestTag 请求对象。
     */
    void cancelSms(Object requestTag);

    /**
     * 短信验证码请求回调接口。
     */
    public interface SmsCallback {

        /**
         * 成功时回调。
         */
        void onSuccess();

        /**
         * 请求失败时回调。
         *
         * @param errorCode 错误码。
         */
        void onError(int errorCode, String errorMsg);

        /**
         * 后端返回错误时回调，附带请求key。
         */
        void onErrorWithRequestKey(int errorCode, String errorMsg, String requestKey);
    }

}
