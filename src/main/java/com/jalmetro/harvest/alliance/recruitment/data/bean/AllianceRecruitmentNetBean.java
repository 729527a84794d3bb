/*
 * Gson model of the recruitment post response, where errno and errmsg wrap a data object that
 * holds the post id and the post URL.
 */
package com.jalmetro.harvest.alliance.recruitment.data.bean;

import com.google.gson.annotations.SerializedName;

public class AllianceRecruitmentNetBean {
    /**
     * "errno": 0,
     * "errmsg": "",
     * "data": {
     * "postId": "",
     * "heroPostUrl": ""
     * }
     */

    private int errno;
    private String errmsg;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public class DataBean {
        /**
         * postId : ""
         * heroPostUrl : ""
         */

        private String postId;
        /**
         * The JSON key heroPostUrl is read into this field, which has a different name.
         */
        @SerializedName(value = "heroPostUrl")
        private String allianceRecruitmentUrl;

        public String getPostId() {
            return postId;
        }

        public String getAllianceRecruitmentUrl() {
            return allianceRecruitmentUrl;
        }
    }
}
