/*
 * Immutable value for one row of the team ranking; each field is set once in the constructor and
 * read only through getters, so changing a row means building a new instance.
 */
package com.jalmetro.harvest.workstatistical.data.bean.rank;

/**
 * One row of the team rank list, built by TeamRankListConverter.
 */
public class TeamRankListBean {
    //飞手的用户 ID
    private String mUserId;

    //排名
    private int mRank;

    //头像地址
    private String mHeadUrl;

    //飞手的名字
    private String mName;

    //作业面积
    private double mWorkArea;

    //参与订单数量
    private int mOrderNumber;

    /**
     * Stores each argument unchanged with no checks, so a null string reaches its getter as null.
     */
    public TeamRankListBean(String userId, int rank, String headUrl, String name, double workArea, int orderNumber) {
        mUserId = userId;
        mRank = rank;
        mHeadUrl = headUrl;
        mName = name;
        mWorkArea = workArea;
        mOrderNumber = orderNumber;
    }

    public String getUserId() {
        return mUserId;
    }

    public int getRank() {
        return mRank;
    }

    public String getHeadUrl() {
        return mHeadUrl;
    }

    public String getName() {
        return mName;
    }

    public double getWorkArea() {
        return mWorkArea;
    }

    public int getOrderNumber() {
        return mOrderNumber;
    }
}
