/*
 * Holds the server's reply listing alliances, as filled in by Gson. "errno", "errmsg" and "data"
 * map onto private fields, and each element of the "data" array becomes one DataBean with an
 * alliance's id, number, name, owner and review state. There are no setters, so values arrive only
 * through deserialization.
 */
package com.jalmetro.harvest.alliance.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplyingAllianceListNetBean {

    /**
     * 错误码
     */
    @SerializedName(value = "errno")
    private int mErrorCode;

    /**
     * 错误信息
     */
    @SerializedName(value = "errmsg")
    private String mErrorMsg;

    /**
     * 联盟列表
     */
    @SerializedName(value = "data")
    private List<DataBean> mData;

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    /**
     * Null when the reply has no "data" key.
     */
    public List<DataBean> getData() {
        return mData;
    }

    public static class DataBean {

        /**
         * id
         */
        @SerializedName(value = "id")
        private int mId;

        /**
         * 联盟 ID
         */
        @SerializedName(value = "unionNumber")
        private int mUnionNumber;

        /**
         * 联盟名称
         */
        @SerializedName(value = "name")
        private String mName;

        /**
         * 联盟老板的用户 ID
         */
        @SerializedName(value = "userId")
        private String mUserId;

        /**
         * 联盟老板的用户名
         */
        @SerializedName(value = "userName")
        private String mUserName;

        /**
         * 联盟的审核状态
         */
        @SerializedName(value = "state")
        private int mState;

        /**
         * Reads 0 when "id" is absent, because this field has no initializer.
         */
        public int getId() {
            return mId;
        }

        public int getUnionNumber() {
            return mUnionNumber;
        }

        public String getName() {
            return mName;
        }

        public String getUserId() {
            return mUserId;
        }

        public String getUserName() {
            return mUserName;
        }

        /**
         * Raw number from "state", returned without being mapped to named constants.
         */
        public int getState() {
            return mState;
        }
    }
}
