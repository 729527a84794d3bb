/*
 * Gson-mapped result with an error code and an info text.
 */
package com.jalmetro.common.common.model;

import com.google.gson.annotations.SerializedName;

public class ReturnBean {

    /**
     * On reading, Gson fills each field from its primary name or from its alternate, such as
     * "errno". On writing, it uses the primary name.
     */
    @SerializedName(value = "errorCode", alternate = "errno")
    private int mErrorCode;
    @SerializedName(value = "info", alternate = "errmsg")
    private String mInfo;

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setInfo(String info) {
        mInfo = info;
    }
}
