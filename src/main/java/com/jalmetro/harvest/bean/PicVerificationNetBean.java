/*
 * Extends ReturnBean and adds datas.url, which Gson reads from the url key.
 */
package com.jalmetro.harvest.bean;

import com.google.gson.annotations.SerializedName;
import com.jalmetro.common.common.model.ReturnBean;

/**
 * 图形验证码图片地址
 */
public class PicVerificationNetBean extends ReturnBean {

    /**
     * Null when the response has no datas key, so getDatas() can return null.
     */
    @SerializedName("datas")
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
