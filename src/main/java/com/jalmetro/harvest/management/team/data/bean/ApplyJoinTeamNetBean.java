/*
 * Gson model for a reply to a join-team request: a list of application records
 * (ApplyTeamStateNetBean.DataBean), an error code and a message.
 */
package com.jalmetro.harvest.management.team.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplyJoinTeamNetBean {

    /**
     * Only the keys data, errno and errmsg are read, with no alternates, so a reply using datas,
     * errorCode or info leaves these fields at null or 0.
     */
    @SerializedName(value = "data")
    private List<ApplyTeamStateNetBean.DataBean> mData;
    @SerializedName(value = "errno")
    private int mErrorCode;
    @SerializedName(value = "errmsg")
    private String mInfo;

    public List<ApplyTeamStateNetBean.DataBean> getData() {
        return mData;
    }

    public void setData(List<ApplyTeamStateNetBean.DataBean> data) {
        this.mData = data;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setInfo(String info) {
        this.mInfo = info;
    }

}
