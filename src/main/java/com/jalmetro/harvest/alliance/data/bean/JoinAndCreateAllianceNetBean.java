/*
 * Holds the server's reply listing alliances that the user created or joined, as filled in by
 * Gson. "errno", "errmsg" and "data" map onto private fields, and each element of the "data" array
 * becomes a DataBean carrying the alliance id, number, name, a creation-type flag and a team
 * count. There are no setters, so values arrive only through deserialization.
 */
package com.jalmetro.harvest.alliance.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>
 * 创建或加入的网络数据 Bean
 * </p>
 */
public class JoinAndCreateAllianceNetBean {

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
         * 1 代表自建, 其他值代表加入
         */
        @SerializedName(value = "oneself")
        private int mCreateType;

        /**
         * 联盟中团队数量
         */
        @SerializedName(value = "count")
        private int mTeamCount;

        public int getId() {
            return mId;
        }

        public int getUnionNumber() {
            return mUnionNumber;
        }

        public String getName() {
            return mName;
        }

        /**
         * Raw "oneself" value; it reads 0 when the key is absent, which counts as a joined
         * alliance.
         */
        public int getCreateType() {
            return mCreateType;
        }

        /**
         * Filled from the JSON key "count", not from a key named after the field.
         */
        public int getTeamCount() {
            return mTeamCount;
        }
    }
}
