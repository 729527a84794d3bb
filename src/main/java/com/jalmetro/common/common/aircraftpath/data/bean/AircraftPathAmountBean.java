/*
 * Holds the summary totals and averages passed to LoadCallback.onFlyTimes, filled field by field
 * by toAmountBean from the network summary. The getters and setters do no checking, and every
 * field defaults to zero.
 */
package com.jalmetro.common.common.aircraftpath.data.bean;

import java.io.Serializable;

public class AircraftPathAmountBean implements Serializable {
    private double mSumDrugArea;
    /**
     * Stored as an int; toAmountBean truncates the network value, which is a double.
     */
    private int mSumDrugAmount;
    /**
     * Also an int, truncated by toAmountBean from the network double.
     */
    private int mAvgMoveRange;
    private double mSumPlotArea;
    private double mAvgCurFlowPerSecond;
    private int mSumWaitTime;
    private int mSumDuringTime;
    private double mAvgSpeed;

    public double getSumDrugArea() {
        return mSumDrugArea;
    }

    public void setSumDrugArea(double sumDrugArea) {
        mSumDrugArea = sumDrugArea;
    }

    public int getSumDrugAmount() {
        return mSumDrugAmount;
    }

    public void setSumDrugAmount(int sumDrugAmount) {
        mSumDrugAmount = sumDrugAmount;
    }

    public int getAvgMoveRange() {
        return mAvgMoveRange;
    }

    public void setAvgMoveRange(int avgMoveRange) {
        mAvgMoveRange = avgMoveRange;
    }

    /**
     * This accessor pair keeps the m in its name (getmSumPlotArea and setmSumPlotArea), matching
     * the network bean's accessors that toAmountBean calls.
     */
    public double getmSumPlotArea() {
        return mSumPlotArea;
    }

    public void setmSumPlotArea(double sumPlotArea) {
        mSumPlotArea = sumPlotArea;
    }

    public double getAvgCurFlowPerSecond() {
        return mAvgCurFlowPerSecond;
    }

    public void setAvgCurFlowPerSecond(double avgCurFlowPerSecond) {
        mAvgCurFlowPerSecond = avgCurFlowPerSecond;
    }

    public int getSumWaitTime() {
        return mSumWaitTime;
    }

    public void setSumWaitTime(int sumWaitTime) {
        mSumWaitTime = sumWaitTime;
    }

    public int getSumDuringTime() {
        return mSumDuringTime;
    }

    public void setSumDuringTime(int sumDuringTime) {
        mSumDuringTime = sumDuringTime;
    }

    public double getAvgSpeed() {
        return mAvgSpeed;
    }

    public void setAvgSpeed(double avgSpeed) {
        mAvgSpeed = avgSpeed;
    }
}
