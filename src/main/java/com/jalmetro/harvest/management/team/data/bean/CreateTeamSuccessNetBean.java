/*
 * Gson model for the create-team reply: an error code, a message and a nested DataBean holding the
 * group id, the user's role as an int and the user's type as a string.
 */
package com.jalmetro.harvest.management.team.data.bean;

import com.google.gson.annotations.SerializedName;

public class CreateTeamSuccessNetBean {

    /**
     * Only errorCode, info and datas are read; a reply that uses errno, errmsg or data leaves
     * these fields at 0 or null.
     */
    @SerializedName(value = "errorCode")
    private int mErrorCode;
    @SerializedName(value = "info")
    private String mInfo;
    @SerializedName(value = "datas")
    private DataBean mData;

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

    public DataBean getData() {
        return mData;
    }

    public void setData(DataBean data) {
        this.mData = data;
    }

    /**
     * If userRole is absent from the JSON, the primitive field stays 0; groupId and userType stay
     * null.
     */
    public static class DataBean {

        @SerializedName(value = "groupId")
        private String mGroupId;
        @SerializedName(value = "userRole")
        private int mUserRole;
        @SerializedName(value = "userType")
        private String mUserType;

        public String getGroupId() {
            return mGroupId;
        }

        public String getUserType() {
            return mUserType;
        }

        public void setUserType(String userType) {
            this.mUserType = userType;
        }

        public void setGroupId(String groupId) {
            this.mGroupId = groupId;
        }

        public int getUserRole() {
            return mUserRole;
        }

        public void setUserRole(int userRole) {
            this.mUserRole = userRole;
        }
    }
}
