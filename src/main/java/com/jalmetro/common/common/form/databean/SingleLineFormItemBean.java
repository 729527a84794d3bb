/*
 * Holds a single-line text item's preset value, input type and length bounds as sent by the
 * server.
 */
package com.jalmetro.common.common.form.databean;

import android.support.annotation.Keep;

import com.jalmetro.common.common.form.FormItemDataBean;

/**
 * Description: 与Server约定的bean
 */
@Keep
public class SingleLineFormItemBean extends FormItemDataBean {

    /**
     * Public constant that no code in this class reads.
     */
    public static final String FORM_SUBMITTER_TAG = "form^_^submitter";
    private String defaultInput;//默认值
    private int inputType;//0表示只能是数字,1 代表是所有
    /**
     * minInput and maxInput are stored as sent and not checked against each other; missing values
     * read as 0.
     */
    private int minInput;//最小字数
    private int maxInput;//最大字数

    public String getDefaultInput() {
        return defaultInput;
    }

    public void setDefaultInput(String defaultInput) {
        this.defaultInput = defaultInput;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getMinInput() {
        return minInput;
    }

    public void setMinInput(int minInput) {
        this.minInput = minInput;
    }

    public int getMaxInput() {
        return maxInput;
    }

    public void setMaxInput(int maxInput) {
        this.maxInput = maxInput;
    }

}
