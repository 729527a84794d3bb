/*
 * Maps the supported payment methods response: an error code, an info message and a "datas" object
 * holding the list of payment method codes.
 */
package com.jalmetro.harvest.plantprotection.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 支持的支付方式
 */

public class PaymentMethodNetBean {

    @SerializedName(value = "errorCode")
    private int mErrorCode;
    @SerializedName(value = "info")
    private String mInfo;
    @SerializedName(value = "datas")
    private DataBean mData;

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setInfo(String info) {
        this.mInfo = info;
    }

    public DataBean getData() {
        return mData;
    }

    public void setData(DataBean data) {
        this.mData = data;
    }

    public static class DataBean {
        /**
         * The codes are plain integers whose meaning is decided by the code that reads them; the
         * list is null when "payList" is absent.
         */
        @SerializedName(value = "payList")
        private List<Integer> mPayMethodList;

        public List<Integer> getPayMethodList() {
            return mPayMethodList;
        }

        public void setPayMethodList(List<Integer> payMethodList) {
            this.mPayMethodList = payMethodList;
        }
    }
}
