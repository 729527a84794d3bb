/*
 * Mutable car position for the heat map, with m-prefixed fields exposed through getmLon-style
 * accessors. Longitude and latitude are plain doubles with no range check, and the name is null
 * until set.
 */
package com.jalmetro.common.common.heatmap.data.bean;

/**
 * 作业车辆位置
 */
public class CarLocationBean {
    private double mLon;
    private double mLat;
    private String mCarName;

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

    public String getmCarName() {
        return mCarName;
    }

    public void setmCarName(String mCarName) {
        this.mCarName = mCarName;
    }
}
