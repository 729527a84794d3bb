/*
 * Gson maps the payment-signature response onto these classes: "datas" holds an "orderSign"
 * string, alongside "errorCode" and "info". Absent keys leave null or 0, so getData and
 * getOrderSign can return null.
 */
package com.jalmetro.harvest.payment.ordersettlement.data;

import com.google.gson.annotations.SerializedName;

public class AlipayPaySignatureNetBean {

    @SerializedName("datas")
    private DataBean mData;
    @SerializedName("errorCode")
    private int mErrorCode;
    @SerializedName("info")
    private String mInfo;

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

        @SerializedName("orderSign")
        private String mOrderSign;

        public String getOrderSign() {
            return mOrderSign;
        }

        /**
         * Unlike the other setters here, this one is named setMOrderSign. Gson sets mOrderSign on
         * the field by reflection, not through this method.
         */
        public void setMOrderSign(String orderSign) {
            this.mOrderSign = orderSign;
        }
    }
}
