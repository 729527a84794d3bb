/*
 * Holds the home carousel response from Gson: errorCode, info and a list of PicInfo, each an image
 * url and a jump url.
 */
package com.jalmetro.harvest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页轮播图列表
 */
public class BannerListBean {

    @SerializedName("errorCode")
    private int errorCode;
    @SerializedName("info")
    private String info;
    /**
     * Null when the key is absent. Each element maps the picUrl and jumpUrl keys.
     */
    @SerializedName("data")
    private List<PicInfo> data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    public List<PicInfo> getData() {
        return data;
    }

    public static class PicInfo {
        /**
         * 图片地址和点击后打开的地址
         */
        @SerializedName("picUrl")
        private String picUrl;
        @SerializedName("jumpUrl")
        private String jumpUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
