/*
 * Holds one summary for display: the order count, the submitted work area, the settled total area
 * and the total income, plus a crop list, a joined order list, a champion flag and a pilot name.
 * SummaryConverter sets every field except the pilot name. Its two list fields stay null when the
 * response carried no entries, so readers must check them for null. The crop list holds
 * TeamRankListDetailBean.CropsBean items, not the CropsBean declared inside this class.
 */
package com.jalmetro.harvest.workstatistical.data.bean.rummary;

import com.jalmetro.harvest.workstatistical.data.bean.SummaryOrderBean;
import com.jalmetro.harvest.workstatistical.data.bean.detail.TeamRankListDetailBean;

import java.util.ArrayList;

public class SummaryBean {
    private int mJoinOrderNumber;
    private double mCommitWorkArea;
    private double mSettlementTotalArea;
    private double mTotalIncome;

    public int getJoinOrderNumber() {
        return mJoinOrderNumber;
    }

    public void setJoinOrderNumber(int mJoinOrderNumber) {
        this.mJoinOrderNumber = mJoinOrderNumber;
    }

    public double getCommitWorkArea() {
        return mCommitWorkArea;
    }

    public void setCommitWorkArea(double mCommitWorkArea) {
        this.mCommitWorkArea = mCommitWorkArea;
    }

    /**
     * This stays null unless the converter was given a non-empty crop list.
     */
    private ArrayList<TeamRankListDetailBean.CropsBean> mCropsList;

    public ArrayList<TeamRankListDetailBean.CropsBean> getCropsList() {
        return mCropsList;
    }

    public void setCropsList(ArrayList<TeamRankListDetailBean.CropsBean> mCropsList) {
        this.mCropsList = mCropsList;
    }

    private ArrayList<SummaryOrderBean> mJoinOrderList;

    public ArrayList<SummaryOrderBean> getJoinOrderList() {
        return mJoinOrderList;
    }

    public void setJoinOrderList(ArrayList<SummaryOrderBean> mJoinOrderList) {
        this.mJoinOrderList = mJoinOrderList;
    }

    /**
     * False by default. The converter sets it only when the response's champion value is
     * non-empty.
     */
    private boolean isCampions;

    public boolean isCampions() {
        return isCampions;
    }

    public void setCampions(boolean campions) {
        isCampions = campions;
    }

    /**
     * SummaryConverter never sets this, so it stays null unless a caller sets it.
     */
    private String mPilotName;

    public String getPilotName() {
        return mPilotName;
    }

    public void setPilotName(String mPilotName) {
        this.mPilotName = mPilotName;
    }

    public double getSettlementTotalArea() {
        return mSettlementTotalArea;
    }

    public void setSettlementTotalArea(double mSettlementTotalArea) {
        this.mSettlementTotalArea = mSettlementTotalArea;
    }

    public double getTotalIncome() {
        return mTotalIncome;
    }

    public void setTotalIncome(double mTotalIncome) {
        this.mTotalIncome = mTotalIncome;
    }

    /**
     * This is an inner, non-static class, so each instance needs an enclosing SummaryBean. The
     * crop area is kept as text.
     */
    public class CropsBean {
        private String  cropsName;
        private String  cropsArea;


        public String getCropsName() {
            return cropsName;
        }

        public void setCropsName(String cropsName) {
            this.cropsName = cropsName;
        }

        public String getCropsArea() {
            return cropsArea;
        }

        public void setCropsArea(String cropsArea) {
            this.cropsArea = cropsArea;
        }
    }
}
