/*
 * Gson model for a certification status response: errorCode, info, and a datas object. That object
 * holds two int states, a string state, a user id and a user type.
 */
package com.jalmetro.harvest.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 实名认证状态
 */
public class CertificationBean {

    /**
     * Gson leaves this null when the JSON has no datas key.
     */
    private DatasEntity datas;
    private int errorCode;
    private String info;

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    /**
     * The two int fields read the JSON keys pilotAuthState and authState through their
     * annotations; the other fields use their own names as keys.
     */
    public class DatasEntity {

        /**
         * 飞手认证
         */
        @SerializedName(value = "pilotAuthState")
        private int mPilotCertificationState;

        /**
         * 实名认证
         */
        @SerializedName(value = "authState")
        private int mRealNameAuthenticationState;
        private String userId;

        /**
         * This string state is a separate JSON key from the two int auth states. Either int field
         * stays 0 when its key is missing.
         */
        private String state;

        private String userType;

        public int getPilotCertificationState() {
            return mPilotCertificationState;
        }

        public void setPilotCertificationState(int pilotCertificationState) {
            this.mPilotCertificationState = pilotCertificationState;
        }

        public int getRealNameAuthenticationState() {
            return mRealNameAuthenticationState;
        }

        public void setRealNameAuthenticationState(int realNameAuthenticationState) {
            this.mRealNameAuthenticationState = realNameAuthenticationState;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }
}
