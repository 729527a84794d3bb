/*
 * Read-only once parsed: only getters exist, so the geometry string and coordinates are set when
 * the response is read.
 */
package com.jalmetro.common.common.farmlamddetail.data.bean;

/**
 * 田块：边界(十六进制WKB)与位置
 */
public class FarmlandDetailBean {
    private String farmlandGeom;
    private double latitude;
    private double longitude;

    public String getFarmlandGeom() {
        return farmlandGeom;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
