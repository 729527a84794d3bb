/*
 * Mutable holder for a team's registration details: names, legal person fields, province, city and
 * county areas, address text, counts and capability figures, and photo references. Each field is
 * set through its own setter and read back through its getter; nothing is validated or derived.
 * Counts and figures are kept as raw Strings, unlike TeamDetailBean, which stores them as int and
 * double.
 */
package com.jalmetro.harvest.management.team.data.bean;

import com.jalmetro.common.common.model.AdministrativeArea;

import java.util.Map;

public class TeamBean {

    private String mTeamName;
    private String mLegalPersonName;
    private String mLegalPersonId;
    /**
     * The three areas are independent references; nothing here checks that the city lies in the
     * province or the county in the city.
     */
    private AdministrativeArea mProvince;
    private AdministrativeArea mCity;
    private AdministrativeArea mCounty;
    /**
     * Not built from the areas here: it stays null until setRegionDesc is called, whereas
     * TeamDetailBean composes it in its constructor.
     */
    private String mRegionDesc;
    private String mDetailAddr;
    private String mBusinessLicenseNumber;
    /**
     * Kept as text as entered, so "3" and " 3" are different values; this class does no numeric
     * parsing.
     */
    private String mUavNum;
    private String mWorkCarNum;
    private String mOperationalCapability;
    private String mHistoricalWorkArea;
    /**
     * Keyed by Integer. The setter stores the caller's map itself, so later changes to that map
     * show through the getter.
     */
    private Map<Integer, String> mLegalPersonIDCardPhoto;
    private String mUavPhoto;
    private String mBusinessLicensePhoto;

    public String getRegionDesc() {
        return mRegionDesc;
    }

    public void setRegionDesc(String regionDesc) {
        this.mRegionDesc = regionDesc;
    }

    public void setTeamName(String name) {
        this.mTeamName = name;
    }

    public void setLegalPersonName(String name) {
        this.mLegalPersonName = name;
    }

    public void setLegalPersonId(String id) {
        this.mLegalPersonId = id;
    }

    public void setProvince(AdministrativeArea province) {
        this.mProvince = province;
    }

    public void setCity(AdministrativeArea city) {
        this.mCity = city;
    }

    public void setCounty(AdministrativeArea county) {
        this.mCounty = county;
    }

    public void setDetailAddr(String detailAddr) {
        this.mDetailAddr = detailAddr;
    }

    public void setBusinessLicenseNumber(String businessLicenseNumber) {
        this.mBusinessLicenseNumber = businessLicenseNumber;
    }

    public void setUavNum(String uavNum) {
        this.mUavNum = uavNum;
    }

    public void setWorkCarNum(String workCarNum) {
        this.mWorkCarNum = workCarNum;
    }

    public void setOperationalCapability(String capability) {
        this.mOperationalCapability = capability;
    }

    public void setHistoricalWorkArea(String historicalWorkArea) {
        this.mHistoricalWorkArea = historicalWorkArea;
    }

    public void setLegalPersonIdCardPhoto(Map<Integer, String> photo) {
        this.mLegalPersonIDCardPhoto = photo;
    }

    public void setUavPhoto(String photo) {
        this.mUavPhoto = photo;
    }

    public void setBusinessLicensePhoto(String businessLicensePhoto) {
        this.mBusinessLicensePhoto = businessLicensePhoto;
    }


    /**
     * Each getter returns null until the matching setter has run, since no field has a default.
     */
    public String getTeamName() {
        return mTeamName;
    }

    public String getLegalPersonName() {
        return mLegalPersonName;
    }

    public String getLegalPersonId() {
        return mLegalPersonId;
    }

    public AdministrativeArea getProvince() {
        return mProvince;
    }

    public AdministrativeArea getCity() {
        return mCity;
    }

    public AdministrativeArea getCounty() {
        return mCounty;
    }

    public String getDetailAddr() {
        return mDetailAddr;
    }

    public String getBusinessLicenseNumber() {
        return mBusinessLicenseNumber;
    }

    public String getUavNum() {
        return mUavNum;
    }

    public String getWorkCarNum() {
        return mWorkCarNum;
    }

    public String getOperationalCapability() {
        return mOperationalCapability;
    }

    public String getHistoricalWorkArea() {
        return mHistoricalWorkArea;
    }

    /**
     * Returns the stored map, not a copy, so changes made through the returned map alter this
     * bean.
     */
    public Map<Integer, String> getLegalPersonIdCardPhoto() {
        return mLegalPersonIDCardPhoto;
    }

    public String getUavPhoto() {
        return mUavPhoto;
    }

    public String getBusinessLicensePhoto() {
        return mBusinessLicensePhoto;
    }


}
