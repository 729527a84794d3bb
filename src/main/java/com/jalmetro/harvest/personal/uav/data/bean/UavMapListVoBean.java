/*
 * Detail row for the UAV map list: every field, including areas, counts, coordinates and spraying
 * figures, is held as a string and passed through unchanged by plain accessors. getViewType
 * returns this row's own layout id, which sets it apart from the summary row in the same list.
 */
package com.jalmetro.harvest.personal.uav.data.bean;

import com.jalmetro.harvest.R;

public class UavMapListVoBean implements IUavMapListVoBean {

    /**
     * Identity fields; the work date is a string, so no parsing or format check happens here.
     */
    private String mModuleId;
    private String mName;
    private String mWorkDate;

    /**
     * Area and fly count stay strings and carry no unit.
     */
    private String mPlotArea;
    private String mFlyTimes;

    private String mSprayingArea;
    /**
     * Coordinates are strings too; callers needing numbers must parse them and handle null or
     * malformed text.
     */
    private String mPositionX;
    private String mPositionY;
    private String mSprayingTime;
    /**
     * Dose and its unit are stored apart; nothing here ties one to the other.
     */
    private String mSprayingDose;
    private String mSprayingDoseUnit;
    private String mSprayingSpeed;

    public String getSprayingArea() {
        return mSprayingArea;
    }

    public void setSprayingArea(String sprayingArea) {
        mSprayingArea = sprayingArea;
    }

    public String getPositionX() {
        return mPositionX;
    }

    public void setPositionX(String positionX) {
        mPositionX = positionX;
    }

    public String getPositionY() {
        return mPositionY;
    }

    public void setPositionY(String positionY) {
        mPositionY = positionY;
    }

    public String getSprayingTime() {
        return mSprayingTime;
    }

    public void setSprayingTime(String sprayingTime) {
        mSprayingTime = sprayingTime;
    }

    public String getSprayingDose() {
        return mSprayingDose;
    }

    public void setSprayingDose(String sprayingDose) {
        mSprayingDose = sprayingDose;
    }

    public String getSprayingDoseUnit() {
        return mSprayingDoseUnit;
    }

    public void setSprayingDoseUnit(String sprayingDoseUnit) {
        mSprayingDoseUnit = sprayingDoseUnit;
    }

    public String getPlotArea() {
        return mPlotArea;
    }

    public void setPlotArea(String plotArea) {
        mPlotArea = plotArea;
    }

    public String getFlyTimes() {
        return mFlyTimes;
    }

    public void setFlyTimes(String flyTimes) {
        mFlyTimes = flyTimes;
    }

    public String getModuleId() {
        return mModuleId;
    }

    public void setModuleId(String moduleId) {
        mModuleId = moduleId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getWorkDate() {
        return mWorkDate;
    }

    public void setWorkDate(String workDate) {
        mWorkDate = workDate;
    }

    public String getSprayingSpeed() {
        return mSprayingSpeed;
    }

    public void setSprayingSpeed(String sprayingSpeed) {
        mSprayingSpeed = sprayingSpeed;
    }

    @Override
    public int getViewType() {
        return R.layout.item_uav_list_map;
    }
}
