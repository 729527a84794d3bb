package com.jalmetro.common.common.form.databean;

import android.support.annotation.Keep;

import com.jalmetro.common.common.form.FormItemDataBean;
import com.google.gson.annotations.SerializedName;

/**
 * A date item. type: 3 = 年月, 7 = 年月日, 31 = 年月日时分. Times are epoch seconds; the JSON key
 * "defaultInput" carries the chosen time, 0 when none.
 */
@Keep
public class ChooseDateItemBean extends FormItemDataBean {
    private int type;
    @SerializedName(value = "defaultInput")
    private int defaultTime;
    private int minInput;
    private int maxInput;

    public int getType() {
        return type;
    }

    public int getDefaultTime() {
        return defaultTime;
    }

    public void setDefaultTime(int defaultTime) {
        this.defaultTime = defaultTime;
    }

    public int getMinInput() {
        return minInput;
    }

    public int getMaxInput() {
        return maxInput;
    }
}
