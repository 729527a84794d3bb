/*
 * Holds one team's info response from Gson: status fields under errno/errmsg and a data object
 * whose values all arrive as strings, the counts included. Missing keys leave null, or 0 for
 * errorCode.
 */
package com.jalmetro.harvest.alliance.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 联盟中一个团队的信息
 */
public class AllianceTeamInfoBean {

    /**
     * The Java name differs from the JSON key. The SerializedName value, not the field name,
     * decides which key fills this field, so the key must stay "errno".
     */
    @SerializedName("errno")
    private int errorCode;

    @SerializedName("errmsg")
    private String errorMsg;

    @SerializedName("data")
    private DataEntity data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * "1" 表示该团队是当前用户自己的团队
         */
        @SerializedName("oneself")
        private String oneself;
        @SerializedName("userName")
        private String userName;
        @SerializedName("phone")
        private String phone;
        /**
         * 历史作业面积
         */
        @SerializedName("historyHomeworkArea")
        private String historyHomeworkArea;
        /**
         * 作业能力
         */
        @SerializedName("actualWork")
        private String actualWork;
        /**
         * count, planeCount and carTotalNumber are declared as String. Callers that need numbers
         * must parse them and handle null or non-numeric text themselves.
         */
        @SerializedName("count")
        private String count;
        @SerializedName("planeCount")
        private String planeCount;
        @SerializedName("carTotalNumber")
        private String carTotalNumber;

        public String getOneself() {
            return oneself;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhone() {
            return phone;
        }

        public String getHistoryHomeworkArea() {
            return historyHomeworkArea;
        }

        public String getActualWork() {
            return actualWork;
        }

        public String getCount() {
            return count;
        }

        public String getPlaneCount() {
            return planeCount;
        }

        public String getCarTotalNumber() {
            return carTotalNumber;
        }
    }
}
