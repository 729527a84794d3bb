/*
 * Holds one proprietary order message as a plain data object, with Gson @SerializedName
 * annotations mapping short JSON keys such as orderid, taskstate and plantNumber onto m-prefixed
 * fields. Every field has a plain getter and setter that store and return the value with no checks
 * or conversion. A key missing from the JSON therefore leaves a String field null and a numeric
 * field 0. The field set matches TaskNewsBean key for key, except that TaskNewsBean also reads
 * sendDistance.
 */
package com.jalmetro.harvest.bean;

import com.google.gson.annotations.SerializedName;

public class ProprietaryOrderNewBean {
    /**
     * Both setProprietaryOrderId and setTaskId write this field, so callers may use either one.
     */
    @SerializedName("orderid")
    private String mProprietaryOrderId;
    private long mMsgId;
    @SerializedName("userordertype")
    private String mUserOrderType;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("img")
    private String mImage;
    /**
     * Read as an int from taskstate with no range check, so a missing key gives 0.
     */
    @SerializedName("taskstate")
    private int mTaskState;
    /**
     * addr, acreage and crop carry no annotation and match JSON keys with exactly these spellings.
     */
    private String addr;

    @SerializedName("designatedPerson")
    private String mDesignatedPerson;

    @SerializedName("detailAddr")
    private String mDetailAddress;

    @SerializedName("label")
    private String mLabel;

    @SerializedName("province")
    private String mProvince;

    @SerializedName("city")
    private String mCity;

    @SerializedName("county")
    private String mCounty;
    private String acreage;
    private long mReadTime;
    private String crop;
    /**
     * Kept as a long. TaskBean's list entity reads its own start value from workDate into an int
     * instead.
     */
    @SerializedName("workStartTime")
    private long mWorkStartTime;
    @SerializedName("days")
    private int mWorkDays;

    /**
     * Filled from the JSON key plantNumber and exposed through getUavCount and setUavCount.
     */
    @SerializedName("plantNumber")
    private int mUavCount;
    private long mMsgTime;

    public String getDesignatedPerson() {
        return mDesignatedPerson;
    }

    public void setDesignatedPerson(String mDesignatedPerson) {
        this.mDesignatedPerson = mDesignatedPerson;
    }

    public String getDetailAddress() {
        return mDetailAddress;
    }

    public void setDetailAddress(String mDetailAddress) {
        this.mDetailAddress = mDetailAddress;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String mProvince) {
        this.mProvince = mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public String getCounty() {
        return mCounty;
    }

    public void setCounty(String mCounty) {
        this.mCounty = mCounty;
    }

    public void setProprietaryOrderId(String mProprietaryOrderId) {
        this.mProprietaryOrderId = mProprietaryOrderId;
    }

    public long getWorkStartTime() {
        return mWorkStartTime;
    }

    public void setWorkStartTime(long mWorkStartTime) {
        this.mWorkStartTime = mWorkStartTime;
    }

    public int getWorkDays() {
        return mWorkDays;
    }

    public void setWorkDays(int mWorkDays) {
        this.mWorkDays = mWorkDays;
    }

    public int getUavCount() {
        return mUavCount;
    }

    public void setUavCount(int mUavCount) {
        this.mUavCount = mUavCount;
    }

    public String getAcreage() {
        return acreage;
    }

    public void setAcreage(String acreage) {
        this.acreage = acreage;
    }

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }


    public String getUserOrderType() {
        return mUserOrderType;
    }

    public void setUserOrderType(String mUserOrderType) {
        this.mUserOrderType = mUserOrderType;
    }

    public String getProprietaryOrderId() {
        return mProprietaryOrderId;
    }

    /**
     * Has the same effect as setProprietaryOrderId: both write mProprietaryOrderId, so whichever
     * runs last decides the stored id.
     */
    public void setTaskId(String mProprietaryOrderId) {
        this.mProprietaryOrderId = mProprietaryOrderId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String mImage) {
        this.mImage = mImage;
    }

    public int getTaskState() {
        return mTaskState;
    }

    public void setTaskState(int mTaskState) {
        this.mTaskState = mTaskState;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String mLabel) {
        this.mLabel = mLabel;
    }

    public long getReadTime() {
        return mReadTime;
    }

    public void setReadTime(long mReadTime) {
        this.mReadTime = mReadTime;
    }

    public long getMsgId() {
        return mMsgId;
    }

    public void setMsgId(long mMsgId) {
        this.mMsgId = mMsgId;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    public void setMsgTime(long mMsgTime) {
        this.mMsgTime = mMsgTime;
    }
}
