/*
 * Carries one drone's readings for display, copied from a network list item by
 * BigMapRepositoryImpl. Every field is a String, including the coordinates and amounts, so a
 * caller that needs numbers must parse them and handle null or non-numeric text itself.
 * Implementing Serializable lets the bean travel in an Intent or Bundle, which works here because
 * every field is a String.
 */
package com.jalmetro.common.common.bigmap.data.bean;

import java.io.Serializable;

/**
 * 拿到的UAV对象
 */

public class BigMapUAVBean implements Serializable{

    /**
     * These five fields are copied unchanged from the same-named getters of the network item.
     */
    private String mDate;
    private String mName;
    private String mSpeed;
    private String mModuleId;
    private String mPolygonArea;
    /**
     * 作业面积
     */
    private String mDrugArea;
    /**
     * 作业时间
     */
    private String mDuringTime;
    /**
     * 待机时间
     */
    private String mWaitTime;
    /**
     * 用药量
     */
    private String mDrugAmount;
    /**
     * 架次总量
     */
    private String mFlyTimes;
    /**
     * 每亩用药量
     */
    private String mDrugAmountMu;
    /**
     * 经度
     */
    private String mPositionX;
    /**
     * 纬度
     */
    private String mPositionY;

    /**
     * Getters and setters only store and return the reference, without trimming, formatting or
     * checks.
     */
    public String getDate() {
        return mDate;
    }

    public void setDate(String mDate) {
        this.mDate = mDate;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getSpeed() {
        return mSpeed;
    }

    public void setSpeed(String mSpeed) {
        this.mSpeed = mSpeed;
    }

    public String getModuleId() {
        return mModuleId;
    }

    public void setModuleId(String mModuleId) {
        this.mModuleId = mModuleId;
    }

    public String getPolygonArea() {
        return mPolygonArea;
    }

    public void setPolygonArea(String mPolygonArea) {
        this.mPolygonArea = mPolygonArea;
    }

    public String getDrugArea() {
        return mDrugArea;
    }

    public void setDrugArea(String mDrugArea) {
        this.mDrugArea = mDrugArea;
    }

    public String getDuringTime() {
        return mDuringTime;
    }

    public void setDuringTime(String mDuringTime) {
        this.mDuringTime = mDuringTime;
    }

    /**
     * Beans built by BigMapRepositoryImpl return null here, because it never calls setWaitTime.
     */
    public String getWaitTime() {
        return mWaitTime;
    }

    public void setWaitTime(String mWaitTime) {
        this.mWaitTime = mWaitTime;
    }

    public String getDrugAmount() {
        return mDrugAmount;
    }

    public void setDrugAmount(String mDrugAmount) {
        this.mDrugAmount = mDrugAmount;
    }

    public String getFlyTimes() {
        return mFlyTimes;
    }

    public void setFlyTimes(String mFlyTimes) {
        this.mFlyTimes = mFlyTimes;
    }

    public String getDrugAmountMu() {
        return mDrugAmountMu;
    }

    public void setDrugAmountMu(String mDrugAmountMu) {
        this.mDrugAmountMu = mDrugAmountMu;
    }

    /**
     * Both coordinates are kept as the raw text received, so a map marker needs positionX and
     * positionY parsed before use.
     */
    public String getPositionX() {
        return mPositionX;
    }

    public void setPositionX(String mPositionX) {
        this.mPositionX = mPositionX;
    }

    public String getPositionY() {
        return mPositionY;
    }

    public void setPositionY(String mPositionY) {
        this.mPositionY = mPositionY;
    }
}
