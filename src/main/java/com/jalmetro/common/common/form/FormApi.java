package com.jalmetro.common.common.form;

import java.util.Map;

/**
 * Description: 表单网络请求api
 */
public interface FormApi {
    /**
     * 加载表单数据
     *
     * @param templateId 表单模板id
     * @param callback   回调
     */
    void loadForm(String templateId, LoadCallback callback);

    /**
     * 根据表单数据id进行加载
     *
     * @param templateId 表单模板id
     * @param formDataId 表单数据id
     * @param callback   回调
     */
    void loadFormWithKey(String templateId, String formDataId, LoadCallback callback);

    /**
     * 数据提交
     *
     * @param url            数据提交url
     * @param submitData     提交的数据
     * @param extraData      附加数据
     * @param submitCallback 回调
     */
    void submitForm(String url, String submitData, Map<String, String> extraData, SubmitCallback submitCallback);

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
