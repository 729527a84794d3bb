/*
 * Mutable service station position with getter and setter pairs. mId is a string identifier and
 * mLon and mLat are plain doubles, all unset (null or 0.0) until the setters run.
 */
package com.jalmetro.common.common.heatmap.data.bean;

/**
 * 服务站位置
 */
public class StoreLocationBean {
    private double mLon;
    private double mLat;
    private String mId;

    public double getmLon() {
        return mLon;
    }

    public void setmLon(double mLon) {
        this.mLon = mLon;
    }

    public double getmLat() {
        return mLat;
    }

    public void setmLat(double mLat) {
        this.mLat = mLat;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }
}
