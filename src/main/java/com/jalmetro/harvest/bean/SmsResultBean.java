/*
 * Extends ReturnBean and adds datas.requestKey, which Gson reads from the requestKey key.
 */
package com.jalmetro.harvest.bean;

import com.google.gson.annotations.SerializedName;
import com.jalmetro.common.common.model.ReturnBean;

/**
 * 发送短信验证码的结果；失败时 datas 带回图形验证码所需的 requestKey
 */
public class SmsResultBean extends ReturnBean {

    /**
     * Null when the key is absent, so check getDatas() before reading requestKey.
     */
    @SerializedName("datas")
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        @SerializedName("requestKey")
        private String requestKey;

        public String getRequestKey() {
            return requestKey;
        }
    }
}
