/*
 * Declares the form screen's actions: load by template, load saved data by template and data id,
 * and submit.
 */
package com.jalmetro.common.common.form;

import java.util.Map;

public interface FormContract {
    /**
     * 加载表单
     */
    void loadForm(String templateId);

    /**
     * 根据表单数据id加载表单
     */
    void loadFormWithKey(String templateId, String formDataId);

    /**
     * 表单提交
     */
    void submitForm(String url, String submitData,Map<String, String> extraData);
}
