/*
 * Minimal response model carrying only an error code and a message.
 */
package com.jalmetro.harvest.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 公用bean
 */

public class CommonBean {

    /**
     * alternate lets this field read either errorCode or errno, so both response formats map here;
     * info likewise accepts errmsg.
     */
    @SerializedName(value = "errorCode", alternate = "errno")
    private int errorCode;
    @SerializedName(value = "info", alternate = "errmsg")
    private String info;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }
}
