/*
 * Serializable holder for one team member's record on an order. It stores a responsible name,
 * phone, area, flow meter id, five time strings, a head image URL and a state. Accessors keep the
 * m prefix in their names, such as getmState and setmArea.
 */
package com.jalmetro.harvest.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java computes one from the class shape.
 */
public class OrderCorrelationTeamMemeberBean implements Serializable {

    private String mLiableName;
    /**
     * Stored as a long number, not as text, so only digits fit and any leading zero is lost.
     */
    private long mPhone;
    private double mArea;
    private String mFlowMeterId;
    /**
     * All five time fields are Strings kept as given, with no parsing and no ordering enforced
     * here.
     */
    private String mGetTime;
    private String mStartTime;
    private String mCompletionTime;
    private String mIgnoreTime;
    private String mCreationTime;
    private String mHeadUrl;
    /**
     * A plain int; this class gives no meaning to its values.
     */
    private int mState;

    public int getmState() {
        return mState;
    }

    public void setmState(int mState) {
        this.mState = mState;
    }

    public double getmArea() {
        return mArea;
    }

    public void setmArea(double mArea) {
        this.mArea = mArea;
    }

    public String getmFlowMeterId() {
        return mFlowMeterId;
    }

    public void setmFlowMeterId(String mFlowMeterId) {
        this.mFlowMeterId = mFlowMeterId;
    }

    public String getmGetTime() {

        return mGetTime;
    }

    public void setmGetTime(String mGetTime) {
        this.mGetTime = mGetTime;
    }

    public String getmStartTime() {
        return mStartTime;
    }

    public void setmStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public String getmCompletionTime() {
        return mCompletionTime;
    }

    public void setmCompletionTime(String mCompletionTime) {
        this.mCompletionTime = mCompletionTime;
    }

    public String getmIgnoreTime() {
        return mIgnoreTime;
    }

    public void setmIgnoreTime(String mIgnoreTime) {
        this.mIgnoreTime = mIgnoreTime;
    }


    public String getmCreationTime() {
        return mCreationTime;
    }

    public void setmCreationTime(String mCreationTime) {
        this.mCreationTime = mCreationTime;
    }

    public long getmPhone() {
        return mPhone;
    }

    public void setmPhone(long mPhone) {
        this.mPhone = mPhone;
    }

    public String getmLiableName() {
        return mLiableName;
    }

    public void setmLiableName(String mLiableName) {
        this.mLiableName = mLiableName;
    }

    public String getmHeadUrl() {
        return mHeadUrl;
    }

    public void setmHeadUrl(String mHeadUrl) {
        this.mHeadUrl = mHeadUrl;
    }
}
