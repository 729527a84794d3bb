/*
 * Holds a multi-line text item's length limit and preset text; maxInput is 0 and defaultInput null
 * when the server omits them.
 */
package com.jalmetro.common.common.form.databean;

import android.support.annotation.Keep;

import com.jalmetro.common.common.form.FormItemDataBean;

@Keep
public class MultiLineFormItemBean extends FormItemDataBean {
    private int maxInput;
    private String defaultInput;

    public int getMaxInput() {
        return maxInput;
    }

    public void setMaxInput(int maxInput) {
        this.maxInput = maxInput;
    }

    public String getDefaultInput() {
        return defaultInput;
    }

    public void setDefaultInput(String defaultInput) {
        this.defaultInput = defaultInput;
    }
}
