/*
 * Gson model for a reply about one team application: an error code, a message and one DataBean
 * record with applicant, responsible person, state and team name. Each top-level field accepts two
 * JSON key spellings.
 */
package com.jalmetro.harvest.management.team.data.bean;

import com.google.gson.annotations.SerializedName;

public class ApplyTeamStateNetBean {
    /**
     * State codes are kept as strings to match the String type of DataBean.state. Their numbering
     * is not that of SearchTeamState: there 2 is APPLY_TO_JOIN, while here "2" is the success
     * code.
     */
    public static final String APPLY_STATE_NOT_JOIN = "0";
    public static final String APPLY_STATE_APPLYING = "1";
    public static final String APPLY_STATE_SUCCESS = "2";
    public static final String APPLY_STATE_FAIL = "3";

    /**
     * Gson reads either datas or data into this field; if a reply holds both, the one processed
     * last wins.
     */
    @SerializedName(value = "datas", alternate = "data")
    private DataBean mData;
    @SerializedName(value = "errorCode", alternate = "errno")
    private int mErrorCode;
    @SerializedName(value = "info", alternate = "errmsg")
    private String mInfo;

    public DataBean getData() {
        return mData;
    }

    public void setData(DataBean data) {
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

    /**
     * A missing key leaves its field null, state included, so a null state equals none of the
     * constants above.
     */
    public static class DataBean {

        @SerializedName(value = "applicant")
        private String mApplicant;
        @SerializedName(value = "liableName")
        private String mLiableName;
        @SerializedName(value = "state")
        private String mState;
        @SerializedName(value = "teamName")
        private String mTeamName;

        public String getApplicant() {
            return mApplicant;
        }

        public void setApplicant(String applicant) {
            this.mApplicant = applicant;
        }

        public String getLiableName() {
            return mLiableName;
        }

        public void setLiableName(String liableName) {
            this.mLiableName = liableName;
        }

        public String getState() {
            return mState;
        }

        public void setState(String state) {
            this.mState = state;
        }

        public String getTeamName() {
            return mTeamName;
        }

        public void setTeamName(String teamName) {
            this.mTeamName = teamName;
        }
    }

}
