/*
 * Holds one pilot's team rank detail in the form the display side uses: name, total submitted
 * area, joined order count, per-crop areas as text and the joined orders as SummaryOrderBean rows,
 * all filled by TeamRankListDetailConverter.
 */
package com.jalmetro.harvest.workstatistical.data.bean.detail;

import com.jalmetro.harvest.workstatistical.data.bean.SummaryOrderBean;

import java.util.ArrayList;

public class TeamRankListDetailBean {
    //飞手的名字
    private String mPilotName;

    //提交工作面积总数
    private double mCommitWorkArea;

    //提交的作物名称汇总
    private ArrayList<CropsBean> mCropsList;

    //参与订单
    private ArrayList<SummaryOrderBean> mJoinOrderList;

    public int getJoinOrderNumber() {
        return mJoinOrderNumber;
    }

    public void setJoinOrderNumber(int joinOrderNumber) {
        mJoinOrderNumber = joinOrderNumber;
    }

    //参与订单数量
    private int mJoinOrderNumber;

    public double getCommitWorkArea() {
        return mCommitWorkArea;
    }

    public void setCommitWorkArea(double commitWorkArea) {
        mCommitWorkArea = commitWorkArea;
    }

    public ArrayList<CropsBean> getCropsList() {
        return mCropsList;
    }

    public void setCropsList(ArrayList<CropsBean> cropsList) {
        mCropsList = cropsList;
    }

    public ArrayList<SummaryOrderBean> getJoinOrderList() {
        return mJoinOrderList;
    }

    public void setJoinOrderList(ArrayList<SummaryOrderBean> joinOrderList) {
        mJoinOrderList = joinOrderList;
    }

    public String getPilotName() {
        return mPilotName;
    }

    public void setPilotName(String pilotName) {
        mPilotName = pilotName;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing TeamRankListDetailBean; it is
     * created as outer.new CropsBean() and keeps a reference to that outer object.
     */
    public class CropsBean {
        /**
         * 作物名称
         */
        private String cropName;

        public String getCropName() {
            return cropName;
        }

        public void setCropName(String cropName) {
            this.cropName = cropName;
        }

        /**
         * Text made from a double by concatenation, so 12.5 becomes "12.5", without the
         * one-decimal formatting the order areas get.
         */
        public String getCropArea() {
            return cropArea;
        }

        public void setCropArea(String cropArea) {
            this.cropArea = cropArea;
        }

        /**
         * 作物面积
         */
        private String cropArea;
    }
}
