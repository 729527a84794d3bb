/*
 * Gson model of the older work-date reply: errno, errmsg and a flat list of date strings, each
 * filled from its JSON key by @SerializedName. Only errno 0 carries a usable list.
 */
package com.jalmetro.common.common.flowmeter.date.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 日期接口返回bean实体
 */

public class AircraftDateNetBean {

    @SerializedName(value = "errmsg")
    private String mErrorMessage;
    @SerializedName(value = "data")
    private List<String> mData;
    @SerializedName(value = "errno")
    private int mErrorNo;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public int getErrorNo() {
        return mErrorNo;
    }

    public void setErrorNo(int errorNo) {
        mErrorNo = errorNo;
    }

    public List<String> getData() {
        return mData;
    }

    public void setData(List<String> data) {
        mData = data;
    }
}
