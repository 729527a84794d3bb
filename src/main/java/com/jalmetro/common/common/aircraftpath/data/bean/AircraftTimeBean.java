/*
 * Plain data holder for one flight segment: its time span, measured figures, screen points and
 * draw colour. The list adapter reads the figures to fill one row per segment, and the path
 * overlay reads the points and colour to draw the segment as a polyline. Every field is set and
 * read only through the plain accessors below, which do no checks.
 */
package com.jalmetro.common.common.aircraftpath.data.bean;

import android.graphics.Color;
import android.graphics.Point;

import com.vividsolutions.jts.geom.Geometry;

public class AircraftTimeBean {
    /**
     * Epoch milliseconds, since the adapter wraps both times in new Date(long) to print the
     * start-end range.
     */
    private long mStartTime;
    private long mEndTime;
    private int mModuleid;
    /**
     * Divisor for the per-area dose in the adapter; a value of exactly 0.0 makes that figure show
     * as 0.
     */
    private double mPlotArea;
    private double mCurflowPerSeconds;
    private double mSpeed;
    private double mMoveRange;
    private double mDrugArea;
    private int mDrugAmount;
    private int mDuringTime;
    private int mWaitTime;
    /**
     * Screen coordinates that the overlay draws as consecutive line segments. This is null until
     * setPoints is called, and it must be set before the bean is handed to the overlay, which
     * iterates the array directly.
     */
    private Point[] mPoints = null;
    /**
     * The overlay treats only Color.RED specially, painting it in a red tone; any other value,
     * including this default, is drawn green.
     */
    private int mColor = Color.GREEN;
    private Geometry mGeometry = null;

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long time) {
        this.mStartTime = time;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long time) {
        this.mEndTime = time;
    }

    public int getModuleid() {
        return mModuleid;
    }

    public void setModuleid(int mModuleid) {
        this.mModuleid = mModuleid;
    }

    public double getPlotArea() {
        return mPlotArea;
    }

    public void setPlotArea(double plotArea) {
        this.mPlotArea = plotArea;
    }

    public double getCurflowPerSeconds() {
        return mCurflowPerSeconds;
    }

    public void setCurflowPerSeconds(double curflow) {
        this.mCurflowPerSeconds = curflow;
    }

    public double getSpeed() {
        return mSpeed;
    }

    public void setSpeed(double speed) {
        this.mSpeed = speed;
    }

    public double getMoveRange() {
        return mMoveRange;
    }

    public void setMoveRange(double moveRange) {
        this.mMoveRange = moveRange;
    }

    public double getDrugArea() {
        return mDrugArea;
    }

    public void setDrugArea(double drugRange) {
        this.mDrugArea = drugRange;
    }

    public int getDrugAmount() {
        return mDrugAmount;
    }

    public void setDrugAmount(int drugAmount) {
        this.mDrugAmount = drugAmount;
    }

    public int getDuringTime() {
        return mDuringTime;
    }

    public void setDuringTime(int duringTime) {
        this.mDuringTime = duringTime;
    }

    public int getWaitTime() {
        return mWaitTime;
    }

    public void setWaitTime(int waitTime) {
        this.mWaitTime = waitTime;
    }

    public Point[] getPoints() {
        return mPoints;
    }

    public void setPoints(Point[] points) {
        this.mPoints = points;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        this.mColor = color;
    }

    public void setGeometry(Geometry geometry) {
        this.mGeometry = geometry;
    }

    public Geometry getGeometry() {
        return mGeometry;
    }
}
