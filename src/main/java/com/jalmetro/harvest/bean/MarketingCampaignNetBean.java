/*
 * Gson model for a campaign list response: an errno code and a data array of entries. Each entry
 * has a name, an image URL, a link URL and a last refresh time.
 */
package com.jalmetro.harvest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarketingCampaignNetBean {

    /**
     * There is no setter, so the value only comes from parsing.
     */
    @SerializedName(value = "errno")
    private int mErrorNo;

    @SerializedName(value = "data")
    private List<DataBean> mDataBeanList;

    public int getErrorNo() {
        return mErrorNo;
    }


    public List<DataBean> getDataBeanList() {
        return mDataBeanList;
    }

    public void setDataBeanList(List<DataBean> dataBeanList) {
        this.mDataBeanList = dataBeanList;
    }

    /**
     * A static nested class, so it can be created without an outer instance. It exposes getters
     * only.
     */
    public static class DataBean {


        /**
         * The refresh time is kept as the String sent, with no date parsing.
         */
        @SerializedName(value = "activityLastRefreshTime")
        private String mLastRefreshTime;
        @SerializedName(value = "activityName")
        private String mTitle;
        @SerializedName(value = "imgUrl")
        private String mImgUrl;
        @SerializedName(value = "url")
        private String mUrl;

        public String getImgUrl() {
            return mImgUrl;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getUrl() {
            return mUrl;
        }

        public String getLastRefreshTime() {
            return mLastRefreshTime;
        }

    }
}
