/*
 * Holds the red-envelope day response from Gson: errCode and data with the activity url and a list
 * of activity ids.
 */
package com.jalmetro.harvest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 红包活动日：活动入口地址和进行中的活动
 */
public class IsRedEnvelopeDayNetBean {

    /**
     * The key here is errCode, not errno or errorCode as in other beans, so this annotation must
     * match this particular response.
     */
    @SerializedName("errCode")
    private int errCode;
    @SerializedName("data")
    private Data data;

    public int getErrCode() {
        return errCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("activityUrl")
        private String activityUrl;
        /**
         * Each element holds only an activityId. The list is null when the key is missing and
         * empty for an empty array.
         */
        @SerializedName("activityList")
        private List<ActivityList> activityList;

        public String getActivityUrl() {
            return activityUrl;
        }

        public List<ActivityList> getActivityList() {
            return activityList;
        }

        public static class ActivityList {
            @SerializedName("activityId")
            private int activityId;

            public int getActivityId() {
                return activityId;
            }
        }
    }
}
