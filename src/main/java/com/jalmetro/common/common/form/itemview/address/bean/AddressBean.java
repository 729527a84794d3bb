/*
 * Holds one picked address: the name and numeric code of the province, city and county, free
 * detail text, and a latitude and longitude pair. Name and detail getters turn null into empty
 * text. toString prints every raw field and is also what isSameAddress compares.
 */
package com.jalmetro.common.common.form.itemview.address.bean;

import com.jalmetro.common.common.utils.StringUtils;

import java.io.Serializable;

public class AddressBean implements Serializable {
    private String province;
    private long provinceCode;
    private String city;
    private long cityCode;
    private String county;
    private long countyCode;
    private String detailAddress;
    private double longitude;
    private double latitude;

    /**
     * Returns "" rather than null when no province was set. The city, county and detail getters
     * below do the same, so callers can format them without null checks.
     */
    public String getProvince() {
        return StringUtils.nullToEmpty(province);
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceCode(long provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return StringUtils.nullToEmpty(city);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(long cityCode) {
        this.cityCode = cityCode;
    }

    public String getCounty() {
        return StringUtils.nullToEmpty(county);
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setCountyCode(long countyCode) {
        this.countyCode = countyCode;
    }

    public String getDetailAddress() {
        return StringUtils.nullToEmpty(detailAddress);
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        // Prints raw fields, so an unset name shows as null and an unset code or coordinate as 0.
        // isSameAddress compares this text, so any change to the format changes which beans count
        // as equal.
        return "AddressBean{" +
                "province='" + province + '\'' +
                ", provinceCode=" + provinceCode +
                ", city='" + city + '\'' +
                ", cityCode=" + cityCode +
                ", county='" + county + '\'' +
                ", countyCode=" + countyCode +
                ", detailAddress='" + detailAddress + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }

    /**
     * 是否是同一位置
     */
    public boolean isSameAddress(AddressBean other) {
        // Null means there is no current address, so any real address counts as new.
        if (other == null) {
            return false;
        }
        // All nine fields must match, codes and coordinates included. Two beans with the same
        // names but longitudes 116.40 and 116.41 compare as different.
        return other.toString().equals(this.toString());
    }
}
