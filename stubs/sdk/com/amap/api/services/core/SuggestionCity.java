package com.amap.api.services.core;

/** Stand-in for a city the AMap POI search suggests. */
public class SuggestionCity {
    private String cityName;
    private String cityCode;

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }
}
