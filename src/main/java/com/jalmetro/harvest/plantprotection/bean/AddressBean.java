/*
 * Holds an assembled address text together with its longitude and latitude, all as strings, set at
 * construction and changeable through setters.
 */
package com.jalmetro.harvest.plantprotection.bean;

public class AddressBean {
    private String mAssembledAddress;   //组装地址
    private String mAssembledAddressLongitude;  //经度
    private String mAssembledAddressLatitude;   //纬度

    /**
     * The coordinates are stored as given, with no parsing or range checks, so they may be null or
     * not numeric.
     */
    public AddressBean(String assembledAddress, String assembledAddressLongitude, String assembledAddressLatitude) {
        this.mAssembledAddress = assembledAddress;
        this.mAssembledAddressLongitude = assembledAddressLongitude;
        this.mAssembledAddressLatitude = assembledAddressLatitude;
    }

    public String getAssembledAddressLongitude() {
        return mAssembledAddressLongitude;
    }

    public void setAssembledAddressLongitude(String assembledAddressLongitude) {
        this.mAssembledAddressLongitude = assembledAddressLongitude;
    }

    public String getAssembledAddressLatitude() {
        return mAssembledAddressLatitude;
    }

    public void setAssembledAddressLatitude(String assembledAddressLatitude) {
        this.mAssembledAddressLatitude = assembledAddressLatitude;
    }

    public String getAssembledAddress() {
        return mAssembledAddress;
    }

    public void setAssembledAddress(String assembledAddress) {
        this.mAssembledAddress = assembledAddress;
    }
}
