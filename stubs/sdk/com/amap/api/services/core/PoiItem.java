/*
 * Getters only; nothing here sets the fields, so Gson reflection fills them.
 */
package com.amap.api.services.core;

/** Stand-in for an AMap point of interest; filled from the search service's JSON. */
public class PoiItem {
    private String title;
    private LatLonPoint latLonPoint;
    private String provinceName;
    private String cityName;
    private String adName;
    private String businessArea;
    private int distance;

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public int getDistance() {
        return distance;
    }
}
