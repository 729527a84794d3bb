/*
 * Carries one order notification: message id and times, crop, acreage, pricing, place, images and
 * order state. Gson's SerializedName binds several JSON keys to m-prefixed fields, so for those
 * fields the Java name and the wire name differ. The class is a flat holder with paired getters
 * and setters and no logic. No value is checked or converted, so acreage, prices and work hours
 * stay strings exactly as received.
 */
package com.jalmetro.harvest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderNewsBean {

    private long msgId;
    private long readTime;
    private long msgTime;//毫秒
    private String crop;//农作物名称，多个逗号隔开
    private String acreage;//总亩数
    /**
     * Gson reads and writes this under the JSON key "days". Renaming the field is harmless, but
     * changing the annotation breaks the mapping.
     */
    @SerializedName(value = "days")
    private int mWorkDays;//工作天数

    /**
     * Bound to the JSON key "plantNumber" and read through getUavCount.
     */
    @SerializedName(value = "plantNumber")
    private int mUavCount;
    private String title;
    //停机坪的地址，不包括飞手或团队的家庭地址
    private String addr;
    private String orderid;
    private String label;
    //后台返回1 为已接单 为2未接单
    private int orderstate;
    //毫秒
    @SerializedName(value = "workStartTime")
    private long mWorkStartTime;
    //元/亩
    private String unit_price;
    private String total_money;
    private String reword;
    //小时
    private String work_time;
    /**
     * Stored and returned as the same list instance; null when never set.
     */
    private List<String> img;
    @SerializedName(value = "province")
    private  String mProvince;
    @SerializedName(value = "city")
    private  String mCity;
    @SerializedName(value = "county")
    private  String mCounty;

    @SerializedName(value = "isReserve")
    private Integer mIsSubscribeOrder;
    @SerializedName(value = "sendDistance")
    private double mSubscribeLocation;

    public double getSubscribeLocation() {
        return mSubscribeLocation;
    }

    public void setSubscribeLocation(double mSubscribeLocation) {
        this.mSubscribeLocation = mSubscribeLocation;
    }

    /**
     * Returns an Integer, not a boolean, despite the "is" prefix.
     */
    public Integer isSubscribeOrder() {
        return mIsSubscribeOrder;
    }

    public void setSubscribeOrder(Integer mIsSubscribeOrder) {
        this.mIsSubscribeOrder = mIsSubscribeOrder;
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

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

    public String getAcreage() {
        return acreage;
    }

    public void setAcreage(String acreage) {
        this.acreage = acreage;
    }

    public int getOrderstate() {
        return orderstate;
    }

    public void setOrderstate(int orderstate) {
        this.orderstate = orderstate;
    }

    /**
     * getTotal_money/setTotal_money and getTotoal_money/setTotoal_money all act on the one
     * total_money field, so a write through either pair is seen by both getters.
     */
    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getTotoal_money() {
        return total_money;
    }

    public void setTotoal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getReword() {
        return reword;
    }

    public void setReword(String reword) {
        this.reword = reword;
    }

    public String getWork_time() {
        return work_time;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }
}
