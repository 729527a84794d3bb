/*
 * Holds the dispatch-SMS setting response read by Gson: errorCode and data.dms.
 */
package com.jalmetro.harvest.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 派单短信接收设置，dms 为 0 表示接收
 */
public class DistributionSmsNetBean {

    @SerializedName("errorCode")
    private int errorCode;
    @SerializedName("data")
    private Data data;

    public int getErrorCode() {
        return errorCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * An int. When the dms key is missing, Gson leaves 0, which reads the same as "receive".
         */
        @SerializedName("dms")
        private int dms;

        public int getDms() {
            return dms;
        }
    }
}
