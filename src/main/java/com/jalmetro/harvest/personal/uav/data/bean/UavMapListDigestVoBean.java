/*
 * Summary row for the UAV map list: four string figures and two long times with plain accessors,
 * reporting its own layout id as the view type.
 */
package com.jalmetro.harvest.personal.uav.data.bean;

import android.databinding.BaseObservable;

import com.jalmetro.harvest.R;

/**
 * Extends BaseObservable, yet the setters only assign fields and call neither notifyChange nor
 * notifyPropertyChanged, so bound views see new values only when rebound.
 */
public class UavMapListDigestVoBean extends BaseObservable implements IUavMapListVoBean{

    private String mUnFlowNum;
    private String mAllArea;
    private String mWorkingUAVNum;
    private String mFreeUAVNum;
    /**
     * No unit or range check on either time; both are 0 until set.
     */
    private long mWorkStartTime;
    private long mWorkEndTime;

    public long getWorkStartTime() {
        return mWorkStartTime;
    }

    public void setWorkStartTime(long workStartTime) {
        mWorkStartTime = workStartTime;
    }

    public long getWorkEndTime() {
        return mWorkEndTime;
    }

    public void setWorkEndTime(long workEndTime) {
        mWorkEndTime = workEndTime;
    }

    public String getUnFlowNum() {
        return mUnFlowNum;
    }

    public void setUnFlowNum(String unFlowNum) {
        mUnFlowNum = unFlowNum;
    }

    public String getAllArea() {
        return mAllArea;
    }

    public void setAllArea(String allArea) {
        mAllArea = allArea;
    }

    public String getWorkingUAVNum() {
        return mWorkingUAVNum;
    }

    public void setWorkingUAVNum(String workingUAVNum) {
        mWorkingUAVNum = workingUAVNum;
    }

    public String getFreeUAVNum() {
        return mFreeUAVNum;
    }

    public void setFreeUAVNum(String freeUAVNum) {
        mFreeUAVNum = freeUAVNum;
    }

    @Override
    public int getViewType() {
        return R.layout.item_uav_list_map_digest;
    }
}
