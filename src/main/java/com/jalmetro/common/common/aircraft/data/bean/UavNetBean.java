/*
 * Holds one aircraft's tool record with the same seven keys, toolId through memberId, as the first
 * seven fields of the detail bean's planeTool, mapped by Gson through SerializedName. It has no
 * errorCode or datas wrapper, so it matches a bare object rather than a full response. Absent keys
 * leave strings null and toolId 0.
 */
package com.jalmetro.common.common.aircraft.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 无人机详情
 */

public class UavNetBean {
    /**
     * toolId is an int, as in the detail bean, not the String used by the list bean.
     */
    @SerializedName("toolId")
    private int mToolId;
    @SerializedName("toolModel")
    private String mToolModel;
    @SerializedName("toolUrl")
    private String mToolUrl;
    @SerializedName("flowMeterId")
    private String mFlowMeterId;
    @SerializedName("planeSn")
    private String mPlaneSn;
    @SerializedName("userName")
    private String mUserName;
    @SerializedName("memberId")
    private String mMemberId;

    public int getToolId() {
        return mToolId;
    }

    public void setToolId(int toolId) {
        mToolId = toolId;
    }

    public String getToolModel() {
        return mToolModel;
    }

    public void setToolModel(String toolModel) {
        mToolModel = toolModel;
    }

    public String getToolUrl() {
        return mToolUrl;
    }

    public void setToolUrl(String toolUrl) {
        mToolUrl = toolUrl;
    }

    public String getFlowMeterId() {
        return mFlowMeterId;
    }

    public void setFlowMeterId(String flowMeterId) {
        mFlowMeterId = flowMeterId;
    }

    public String getPlaneSn() {
        return mPlaneSn;
    }

    public void setPlaneSn(String planeSn) {
        mPlaneSn = planeSn;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getMemberId() {
        return mMemberId;
    }

    public void setMemberId(String memberId) {
        mMemberId = memberId;
    }
}
