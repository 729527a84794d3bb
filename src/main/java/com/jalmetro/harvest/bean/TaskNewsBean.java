/*
 * Holds one task news message as a plain data object, mapping JSON keys onto m-prefixed fields
 * through Gson @SerializedName. Fields without the annotation match keys spelled like the field.
 * It reads every key that ProprietaryOrderNewBean reads and adds sendDistance as a double. Some
 * names differ: orderid lands in mTaskId and designatedPerson lands in mAssignerName. Each field
 * has a getter and setter with no checks, so missing keys leave nulls and zeros.
 */
package com.jalmetro.harvest.bean;

import com.google.gson.annotations.SerializedName;

public class TaskNewsBean {
    @SerializedName("orderid")
    private String mTaskId;
    private long mMsgId;
    /**
     * Kept as a String, although TaskBean's list entity reads its userOrderType as an int.
     */
    @SerializedName("userordertype")
    private String mTaskType;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("img")
    private String mImage;
    @SerializedName("taskstate")
    private int mTaskState;

    /**
     * Filled from designatedPerson, the key that ProprietaryOrderNewBean stores as
     * mDesignatedPerson.
     */
    @SerializedName("designatedPerson")
    private String mAssignerName;

    @SerializedName("detailAddr")
    private String mDetailAddress;

	/**
	 * Despite the field name, it holds the sendDistance value as a double, and a missing key
	 * leaves it at 0.0.
	 */
	@SerializedName("sendDistance")
	private double mSubscribeLocation;

    @SerializedName("label")
    private String mLabel;

    @SerializedName("province")
    private String mProvince;

    @SerializedName("city")
    private String mCity;

    @SerializedName("county")
    private String mCounty;
    private String acreage;
    /**
     * Like mMsgId and mMsgTime, it has no annotation. Under Gson's default naming it fills only
     * from a key spelled mReadTime.
     */
    private long mReadTime;
    private String crop;

    /**
     * A long, so it can hold values beyond the int range that limits TaskBean's workDate field.
     */
    @SerializedName("workStartTime")
    private long mWorkStartTime;

    @SerializedName("days")
    private int mWorkDays;

    public double getSubscribeLocation() {
        return mSubscribeLocation;
    }

    public void setSubscribeLocation(double mSubscribeLocation) {
        this.mSubscribeLocation = mSubscribeLocation;
    }

    private String addr;
    @SerializedName("plantNumber")
    private int mUavCount;
    private long mMsgTime;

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

    public String getDetailAddress() {
        return mDetailAddress;
    }

    public void setDetailAddress(String mDetailAddress) {
        this.mDetailAddress = mDetailAddress;
    }

    public String getAssignerName() {
        return mAssignerName;
    }

    public void setAssignerName(String mAssignerName) {
        this.mAssignerName = mAssignerName;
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


    public String getTaskType() {
        return mTaskType;
    }

    public void setTaskType(String mTaskType) {
        this.mTaskType = mTaskType;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public void setTaskId(String mTaskId) {
        this.mTaskId = mTaskId;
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
