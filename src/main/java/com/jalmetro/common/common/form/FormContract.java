package com.jalmetro.common.common.form;

import java.util.Map;

/**
 * Actions a form screen can ask for. Each one shows loading until its request ends.
 */
public interface FormContract {
    /**
     * 加载表单
     */
    void loadForm(String url);

    /**
     * 根据formKey 加载表单
     */
    void loadFormWithKey(String url, String key);

    /**
     * 表单提交
     */
    void submitForm(String url, String key,Map<String, String> param);
}
