/*
 * Holds one order row for the team rank detail views as a mutable bean.
 * TeamRankListDetailConverter fills every field through the thirteen-argument constructor from one
 * server order entry, and the setters let callers change single fields afterwards. When the
 * converter builds it, the three area fields hold text already formatted to one decimal, so
 * nothing here parses or rounds them again.
 */
package com.jalmetro.harvest.workstatistical.data.bean;

public class SummaryOrderBean {
    private String mId;
    /**
     * The converter fills this from the entry's work start time, not from its timestamp field.
     */
    private long mDateTimeStampSeconds;
    private int mWorkCycle;
    private String mCrops;
    private String mAddress;
    /**
     * Submitted crop area as text; the converter turns 12.34 into "12.3".
     */
    private String mCommitWorkArea;
    /**
     * The converter passes the entry's type here, while the entry's separate orderType only feeds
     * mIsSelfOperatingOrder.
     */
    private int mOrderType;
    /**
     * The converter fills this from the entry's final order area, formatted to one decimal.
     */
    private String mSettlementArea;
    private boolean mIsSelfOperatingOrder;

    public String getCommitArea() {
        return mCommitArea;
    }

    public void setCommitArea(String commitArea) {
        mCommitArea = commitArea;
    }

    /**
     * The converter fills this from the entry's submitted order area, formatted to one decimal.
     */
    private String mCommitArea;
    /**
     * True only when the entry's isSameWorkAndFinal was exactly 1.
     */
    private boolean mArreaIsEqual;

    public String getIncreaseId() {
        return mIncreaseID;
    }

    public void setIncreaseId(String increaseId) {
        mIncreaseID = increaseId;
    }

    private String mIncreaseID;

    public String getOrderBelogPersonId() {
        return mOrderBelogPersonId;
    }

    public void setOrderBelogPersonId(String orderBelogPersonId) {
        mOrderBelogPersonId = orderBelogPersonId;
    }

    private String mOrderBelogPersonId;

    public int getOrderType() {
        return mOrderType;
    }

    public void setOrderType(int orderType) {
        mOrderType = orderType;
    }



    public String getCommitWorkArea() {
        return mCommitWorkArea;
    }

    public String getSettlementArea() {
        return mSettlementArea;
    }

    public void setSettlementArea(String settlementArea) {
        mSettlementArea = settlementArea;
    }

    public void setCommitWorkArea(String commitWorkArea) {
        mCommitWorkArea = commitWorkArea;
    }


    public boolean isArreaIsEqual() {
        return mArreaIsEqual;
    }

    public void setArreaIsEqual(boolean arreaIsEqual) {
        mArreaIsEqual = arreaIsEqual;
    }

    /**
     * Arguments are positional, and several neighbours share a type: commitWorkArea and
     * settlementArea are both Strings, and isSelfOperatingOrder and arreaIsEqual are both
     * booleans. Swapping them still compiles but stores values in the wrong fields. Here
     * settlementArea comes before orderType, although the fields are declared the other way round.
     */
    public SummaryOrderBean(String id, long dateTimeStampSeconds, int workCycle, String crops,
                            String address, String commitWorkArea, String settlementArea,
                            int orderType, boolean isSelfOperatingOrder, boolean arreaIsEqual, String orderBelogPersonId, String increaseId, String commitArea) {
        mId = id;
        mDateTimeStampSeconds = dateTimeStampSeconds;
        mWorkCycle = workCycle;
        mCrops = crops;
        mAddress = address;
        mCommitWorkArea = commitWorkArea;
        mOrderType  = orderType;
        mSettlementArea = settlementArea;
        mIsSelfOperatingOrder = isSelfOperatingOrder;
        mArreaIsEqual = arreaIsEqual;
        mIncreaseID = increaseId;
        mOrderBelogPersonId = orderBelogPersonId;
        mCommitArea = commitArea;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public long getDateTimeStampSeconds() {
        return mDateTimeStampSeconds;
    }

    public void setDateTimeStampSeconds(long dateTimeStampSeconds) {
        mDateTimeStampSeconds = dateTimeStampSeconds;
    }

    public int getWorkCycle() {
        return mWorkCycle;
    }

    public void setWorkCycle(int workCycle) {
        mWorkCycle = workCycle;
    }

    public String getCrops() {
        return mCrops;
    }

    public void setCrops(String crops) {
        mCrops = crops;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public boolean isSelfOperatingOrder() {
        return mIsSelfOperatingOrder;
    }

    public void setSelfOperatingOrder(boolean selfOperatingOrder) {
        mIsSelfOperatingOrder = selfOperatingOrder;
    }
}
