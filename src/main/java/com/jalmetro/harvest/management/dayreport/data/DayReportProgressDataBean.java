/*
 * Holds one day-report progress entry in memory: a flyer's id and name, the order number, address,
 * crop and area, the task and schedule ids, the report date, the reported area and a flag. Every
 * field is set by the eleven-argument constructor and exposed through plain getters and setters,
 * with no checks on the values.
 */
package com.jalmetro.harvest.management.dayreport.data;

public class DayReportProgressDataBean {
    private String mFlyUserId;
    private String mFlyUserName;
    private String mOrderNumber;
    private int mTaskId;
    private String mReportDate;
    private String mCropName;
    /**
     * Order area and reported area are kept as separate doubles, so progress can be compared
     * against the order size.
     */
    private double mOrderArea;
    private String mOrderAddress;
    private double mReportArea;
    private int mFlag;
    private int mScheduleId;

    public void setOrderAddress(String orderAddress) {
        mOrderAddress = orderAddress;
    }

    public int getScheduleId() {
        return mScheduleId;
    }

    public void setScheduleId(int scheduleId) {
        mScheduleId = scheduleId;
    }

    /**
     * The parameter order differs from the field order and from the order of the getters. Because
     * several arguments share the types String, double or int, swapping two of them still compiles
     * and silently stores the wrong values.
     */
    public DayReportProgressDataBean(String flyUserId, int flag, double reportArea, String orderAddress, double orderArea, String cropName, String reportDate, int taskId, String orderNumber, String flyUserName, int scheduleId) {
        mFlyUserId = flyUserId;
        mFlag = flag;
        mReportArea = reportArea;
        mOrderAddress = orderAddress;
        mOrderArea = orderArea;
        mCropName = cropName;
        mReportDate = reportDate;
        mTaskId = taskId;
        mOrderNumber = orderNumber;
        mFlyUserName = flyUserName;
        mScheduleId = scheduleId;
    }

    public String getFlyUserId() {
        return mFlyUserId;
    }

    public void setFlyUserId(String flyUserId) {
        mFlyUserId = flyUserId;
    }

    public String getFlyUserName() {
        return mFlyUserName;
    }

    public void setFlyUserName(String flyUserName) {
        mFlyUserName = flyUserName;
    }

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        mOrderNumber = orderNumber;
    }

    public int getTaskId() {
        return mTaskId;
    }

    public void setTaskId(int taskId) {
        mTaskId = taskId;
    }

    public String getReportDate() {
        return mReportDate;
    }

    public void setReportDate(String reportDate) {
        mReportDate = reportDate;
    }

    public String getCropName() {
        return mCropName;
    }

    public void setCropName(String cropName) {
        mCropName = cropName;
    }

    public double getOrderArea() {
        return mOrderArea;
    }

    public void setOrderArea(double orderArea) {
        mOrderArea = orderArea;
    }

    public String getOrderAddress() {
        return mOrderAddress;
    }

    public double getReportArea() {
        return mReportArea;
    }

    public void setReportArea(double reportArea) {
        mReportArea = reportArea;
    }

    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }
}
