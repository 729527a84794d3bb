/*
 * Read-only value holding a province and one of its cities by name and numeric code, set once
 * through the constructor.
 */
package com.jalmetro.harvest.bean;

/**
 * A work region of a harvester car: a city within a province.
 */
public class WorkRegionBean {

    private String cityName;
    /**
     * Codes are plain ints, unlike the Long codes the local region tables use.
     */
    private int cityCode;
    private String provinceName;
    private int provinceCode;

    public WorkRegionBean(String cityName, int cityCode, String provinceName, int provinceCode) {
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.provinceName = provinceName;
        this.provinceCode = provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCityCode() {
        return cityCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getProvinceCode() {
        return provinceCode;
    }
}
