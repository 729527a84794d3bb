package com.jalmetro.harvest.login.data;

import com.jalmetro.harvest.bean.PicVerificationNetBean;

/**
 * Fetches an image verification code for a verify key. The result arrives only through the
 * callback, and nothing is returned for cancelling.
 */
public interface PicVerificationRepository {

    /**
     * 根据验证码key请求图形验证码。
     *
     * @param verifyKey 验证码key。
     * @param callback 请求结果回调。
     */
    void requestPicVerification(String verifyKey, PicVerificationCallback callback);

    /**
     * 图形验证码请求回调接口。
     */
    public interface PicVerificationCallback {

        /**
         * 成功时回调。
         */
        void onSuccess(PicVerificationNetBean bean);

        /**
         * 失败时回调。
         *
         * @param errorCode 错误码
         * @param errorMsg  错误提示
         */
        void onError(int errorCode, String errorMsg);
    }
}
