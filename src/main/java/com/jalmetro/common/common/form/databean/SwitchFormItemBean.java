/*
 * Holds a switch item's starting state, read by Gson from the defaultInput key; a missing value
 * leaves the switch off.
 */
package com.jalmetro.common.common.form.databean;

import android.support.annotation.Keep;

import com.jalmetro.common.common.form.FormItemDataBean;
import com.google.gson.annotations.SerializedName;

@Keep
public class SwitchFormItemBean extends FormItemDataBean {
    @SerializedName(value = "defaultInput")
    private boolean defaultIsOn;

    public boolean isDefaultIsOn() {
        return defaultIsOn;
    }

    public void setDefaultIsOn(boolean defaultIsOn) {
        this.defaultIsOn = defaultIsOn;
    }
}
