package com.jalmetro.common.common.form;

import java.util.Map;

/**
 * Description: 表单网络请求api
 */
public interface FormApi {
    /**
     * 加载表单数据
     *
     * @param url      表单加载url
     * @param callback 回调
     */
    void loadForm(String url, LoadCallback callback);

    /**
     * 根据key进行加载
     *
     * @param url   表单加载url
     * @param callback 回调
     */
    void loadFormWithKey(String url, String key, LoadCallback callback);

    /**
     * 数据提交
     *
     * @param url           数据提交url
     * @param param          提交的数据
     * @param submitCallback 回调
     */
    void submitForm(String url, String key, Map<String, String> param, SubmitCallback submitCallback);

    /**
     * 提交结果回调
     */
    interface SubmitCallback {
        /**
         * Ends a submit request. The presenter expects this or onError, never both.
         */
        void onSuccess();

        void onError(int code, String errMsg);
    }

    /**
     * 加载表单结果回调
     */
    interface LoadCallback {
        /**
         * The presenter reads both parts of the result, so this must not be null.
         */
        void onLoaded(FormData formDataBeanList);

        void onError(int code, String errMsg);
    }
}
