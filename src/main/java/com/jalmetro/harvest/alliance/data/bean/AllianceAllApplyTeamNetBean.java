/*
 * Holds the server's reply listing teams that have applied to join an alliance, as filled in by
 * Gson. The JSON keys "errno", "errmsg" and "data" are mapped onto private fields through
 * @SerializedName, and each element of the "data" array becomes one DataBean. Neither class has
 * setters, so values arrive only through deserialization and callers read them through the
 * getters.
 */
package com.jalmetro.harvest.alliance.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>
 * 申请加入联盟的团队列表的网络数据 Bean
 * </p>
 */
public class AllianceAllApplyTeamNetBean {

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
     * 响应的数据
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
     * Returns the parsed list as Gson built it; it stays null when the reply has no "data" key.
     */
    public List<DataBean> getData() {
        return mData;
    }

    public static class DataBean {

        /**
         * 联盟 id
         */
        @SerializedName(value = "unionId")
        private String mUnionId;

        /**
         * 团队创建者名称
         */
        @SerializedName(value = "userName")
        private String mTeamCreatorName;

        /**
         * 团队名称
         */
        @SerializedName(value = "teamName")
        private String mTeamName;

        /**
         * 申请状态
         */
        @SerializedName(value = "state")
        private int mState;

        /**
         * 用户 ID
         */
        @SerializedName(value = "userId")
        private String mUserId;

        public String getUnionId() {
            return mUnionId;
        }

        public String getTeamCreatorName() {
            return mTeamCreatorName;
        }

        public String getTeamName() {
            return mTeamName;
        }

        /**
         * Raw state number from the "state" key, with no mapping to named constants here; it reads
         * 0 when the key is absent.
         */
        public int getState() {
            return mState;
        }

        public String getUserId() {
            return mUserId;
        }
        
    }
}
