/*
 * Holds the certification fields, all fixed at construction. There are no setters, so any change
 * means building a new instance. The name, ID card number, photo urls, address, region names with
 * their long codes, maxWork and userType are read back through getters.
 */
package com.jalmetro.harvest.bean;

/**
 * Fields every pilot or pilot-team certification sends: owner, ID card, address and capacity.
 */
public class PilotCerticationMandatoryParamsBean {
    private String token;
    private long userId;
    /**
     * An int, so it holds whole numbers only.
     */
    private int maxWork;
    private String name;
    private String idCrdNumber;
    private String idCrdPositivePhotoUrl;
    private String idCrdReversePhotoUrl;
    private String detailedAddress;
    private String province;
    private long provinceCode;
    private String city;
    private long cityCode;
    private String county;
    private long countyCode;
    private int userType;

    /**
     * Takes fifteen parameters in a fixed order. Several neighbours share a type (the String
     * names, the long codes), so swapping, say, provinceCode and cityCode at a call site still
     * compiles and shows up only as wrong data.
     */
    public PilotCerticationMandatoryParamsBean(String token, long userId, int maxWork, String name, String idCrdNumber,
            String idCrdPositivePhotoUrl, String idCrdReversePhotoUrl, String detailedAddress, String province,
            long provinceCode, String city, long cityCode, String county, long countyCode, int userType) {
        this.token = token;
        this.userId = userId;
        this.maxWork = maxWork;
        this.name = name;
        this.idCrdNumber = idCrdNumber;
        this.idCrdPositivePhotoUrl = idCrdPositivePhotoUrl;
        this.idCrdReversePhotoUrl = idCrdReversePhotoUrl;
        this.detailedAddress = detailedAddress;
        this.province = province;
        // Each region name is passed next to its code, but the two are set independently; nothing
        // here checks that a name matches its code.
        this.provinceCode = provinceCode;
        this.city = city;
        this.cityCode = cityCode;
        this.county = county;
        this.countyCode = countyCode;
        this.userType = userType;
    }

    public int getMaxWork() {
        return maxWork;
    }

    public String getName() {
        return name;
    }

    public String getIdCrdNumber() {
        return idCrdNumber;
    }

    public String getIdCrdPositivePhotoUrl() {
        return idCrdPositivePhotoUrl;
    }

    public String getIdCrdReversePhotoUrl() {
        return idCrdReversePhotoUrl;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getProvince() {
        return province;
    }

    public long getProvinceCode() {
        return provinceCode;
    }

    public String getCity() {
        return city;
    }

    public long getCityCode() {
        return cityCode;
    }

    public String getCounty() {
        return county;
    }

    public long getCountyCode() {
        return countyCode;
    }

    public int getUserType() {
        return userType;
    }
}
