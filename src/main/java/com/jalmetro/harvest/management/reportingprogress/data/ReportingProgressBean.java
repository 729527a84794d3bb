/*
 * Response shape mapped by Gson from the JSON keys errno, data and errmsg, with getters and
 * setters for each.
 */
package com.jalmetro.harvest.management.reportingprogress.data;

import com.google.gson.annotations.SerializedName;

public class ReportingProgressBean {

    @SerializedName("errno")
    private int mErrno;
    @SerializedName("data")
    private DataBean mData;
    @SerializedName("errmsg")
    private String mErrmsg;

    public ReportingProgressBean(int errno, DataBean data, String errmsg) {
        mErrno = errno;
        mData = data;
        mErrmsg = errmsg;
    }

    public int getErrno() {
        return mErrno;
    }

    public void setErrno(int errno) {
        mErrno = errno;
    }

    public String getErrmsg() {
        return mErrmsg;
    }

    public void setErrmsg(String errmsg) {
        mErrmsg = errmsg;
    }

    public DataBean getData() {
        return mData;
    }

    public void setData(DataBean data) {
        mData = data;
    }

    /**
     * Has no fields, so Gson ignores the contents of the data object.
     */
    public static class DataBean {
    }
}
