/*
 * Holds one trajectory record as a list row shows it: sales model, flow meter id, user name,
 * position, tool icon URLs, total area, a bound id and the owning user's id, all set through the
 * constructor and replaceable through setters.
 */
package com.jalmetro.common.common.flight_trajectory.data;

import java.io.Serializable;
import java.util.List;

/**
 * 单个飞行器返回作业轨迹信息的实体类
 */

public class FlightTrajectoryBean implements Serializable{
    private String mTotalModel;//销售型号

    private double mTotalArea;//总面积 单位：亩
    private List<String> mToolIconUrl;//农具图标
    private String mPosition;//位置
    private String mUserName;
    /**
     * Shown as is in the row's flow meter id field, and blank when empty.
     */
    private String mFlowmeterid;

    /**
     * Sent as the boundId form value when this record is deleted.
     */
    private int mBundId;
    /**
     * Compared with the signed-in user's id to decide whether the row offers delete in FLY mode.
     */
    private String mUserid;


    public String getmUserid() {
        return mUserid;
    }

    public void setmUserid(String userid) {
        mUserid = userid;
    }

    public int getmBundId() {
        return mBundId;
    }

    public void setmBundId(int bundId) {
        mBundId = bundId;
    }

    /**
     * Argument order differs from field order: model, flow meter id, user name, position, icons,
     * area, bound id, user id. The icon list is a raw List stored by reference, and the adapter
     * displays only its first entry.
     */
    public FlightTrajectoryBean(String mTotalModel, String flowmeterid,String mUserName, String mPosition, List toolIconUrl, double mTotalArea,int bundid,String userId) {
        this.mTotalModel = mTotalModel;
        this.mFlowmeterid = flowmeterid;
        this.mUserName = mUserName;
        this.mPosition = mPosition;
        mToolIconUrl = toolIconUrl;
        this.mTotalArea = mTotalArea;
        this.mBundId = bundid;
        this.mUserid = userId;
    }

    public String getmTotalModel() {
        return mTotalModel;
    }

    public void setmTotalModel(String mTotalModel) {
        this.mTotalModel = mTotalModel;
    }

    public double getmTotalArea() {
        return mTotalArea;
    }

    public void setmTotalArea(double mTotalArea) {
        this.mTotalArea = mTotalArea;
    }

    public List<String> getmToolIconUrl() {
        return mToolIconUrl;
    }

    public void setmToolIconUrl(List<String> mToolIconUrl) {
        this.mToolIconUrl = mToolIconUrl;
    }

    public String getmPosition() {
        return mPosition;
    }

    public void setmPosition(String mPosition) {
        this.mPosition = mPosition;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmFlowmeterid() {
        return mFlowmeterid;
    }

    public void setmFlowmeterid(String flowmeterid) {
        mFlowmeterid = flowmeterid;
    }


}
