/*
 * Holds the server's reply that carries a single alliance summary, as filled in by Gson. The JSON
 * keys "errno", "errmsg" and "data" map onto private fields, and "data" is one object parsed into
 * DataBean rather than an array. getData returns null when the reply has no "data" key.
 */
package com.jalmetro.harvest.alliance.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * 简要联盟信息的网络数据 Bean
 * </p>
 */
public class AllianceDigestNetBean {

    /**
     * 响应的错误码
     */
    @SerializedName(value = "errno")
    private int mErrorNumber;

    /**
     * 响应的错误消息
     */
    @SerializedName(value = "errmsg")
    private String mErrorMsg;

    /**
     * 响应的数据
     */
    @SerializedName(value = "data")
    private DataBean mData;

    public int getErrorNumber() {
        return mErrorNumber;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public DataBean getData() {
        return mData;
    }

    /**
     * Because this static class has an implicit no-argument constructor, Gson creates instances
     * through it, so field initializers run before any JSON values are written in.
     */
    public static class DataBean {
        /**
         * id
         */
        @SerializedName(value = "id")
        private int mId=-1;

        /**
         * 联盟唯一的 ID
         */
        @SerializedName(value = "unionNumber")
        private int mUnionNumber;

        /**
         * 联盟名称
         */
        @SerializedName(value = "name")
        private String mName;

        /**
         * 联盟主人的用户 ID
         */
        @SerializedName(value = "userId")
        private String mUserId;

        /**
         * 联盟主人的用户名
         */
        @SerializedName(value = "userName")
        private String mUserName;

        /**
         * 联盟审核状态
         */
        @SerializedName(value = "state")
        private int mState;

        /**
         * Returns -1 when the "data" object has no "id" key, since Gson only overwrites fields
         * whose keys are present and keeps the initializer value otherwise.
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

        public int getState() {
            return mState;
        }
    }
}
