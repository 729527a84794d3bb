/*
 * Holds the four fleet totals shown alongside the drone list. BigMapRepositoryImpl fills it
 * through the setters from a successful reply, and nothing here validates or derives the values.
 */
package com.jalmetro.common.common.bigmap.data.bean;

/**
 * 大屏无人机汇总信息
 */

public class BigMapAmountBean {

    /**
     * 暂无定位信息的飞机数目
     */
    private int mUnFlowNum;
    /**
     * 所有机型的飞行总作业面积
     */
    private double mAllArea;
    /**
     * 作业中无人机数量
     */
    private int mWorkingUavNum;
    /**
     * 空闲中无人机数量
     */
    private int mFreeUavNum;

    public int getUnFlowNum() {
        return mUnFlowNum;
    }

    public void setUnFlowNum(int mUnFlowNum) {
        this.mUnFlowNum = mUnFlowNum;
    }

    /**
     * The total area is a double while the three counts are ints, matching the types copied from
     * the reply.
     */
    public double getAllArea() {
        return mAllArea;
    }

    public void setAllArea(double mAllArea) {
        this.mAllArea = mAllArea;
    }

    public int getWorkingUavNum() {
        return mWorkingUavNum;
    }

    public void setWorkingUavNum(int mWorkingUavNum) {
        this.mWorkingUavNum = mWorkingUavNum;
    }

    public int getFreeUavNum() {
        return mFreeUavNum;
    }

    public void setFreeUavNum(int mFreeUavNum) {
        this.mFreeUavNum = mFreeUavNum;
    }
}
