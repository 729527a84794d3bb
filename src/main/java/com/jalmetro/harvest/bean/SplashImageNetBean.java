/*
 * Holds the splash image response from Gson: errno and a list of entries, each with one picUrl.
 */
package com.jalmetro.harvest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 启动页图片
 */
public class SplashImageNetBean {

    @SerializedName("errno")
    private int errno;
    /**
     * Null when data is missing and empty when the array is empty, so callers check both before
     * taking an image.
     */
    @SerializedName("data")
    private List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("picUrl")
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }
    }
}
