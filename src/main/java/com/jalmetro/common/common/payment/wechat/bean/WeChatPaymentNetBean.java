/*
 * Models the JSON reply of a WeChat payment request for Gson. errno and errmsg report the outcome,
 * and data carries the appid, partnerid, prepayid, package, noncestr, timestamp and sign values
 * that WeChatPaymentParameterBean also holds. @SerializedName ties each field to its JSON key, so
 * a Java field can be renamed without changing the mapping. @Keep stops code shrinking from
 * removing these classes.
 */
package com.jalmetro.common.common.payment.wechat.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class WeChatPaymentNetBean {


    /**
     * Null when the reply has no data object, so check it before reading the nested values.
     */
    @SerializedName("data")
    private WXPaymentParment mData;

    @SerializedName("errmsg")
    private String mErrMsg;

    /**
     * A primitive int, so a reply without errno leaves it at 0.
     */
    @SerializedName("errno")
    private int mErrorCode;


    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public String getErrMsg() {
        return mErrMsg;
    }

    public void setErrMsg(String mErrMsg) {
        this.mErrMsg = mErrMsg;
    }

    public WXPaymentParment getData() {
        return mData;
    }

    public void setData(WXPaymentParment data) {
        this.mData = data;
    }

    /**
     * Non-static, so creating one in code needs an enclosing WeChatPaymentNetBean instance.
     */
    @Keep
    public class WXPaymentParment {

        @SerializedName("appid")
        private String mWXAppId;

        @SerializedName("partnerid")
        private String mPartnerId;


        @SerializedName("prepayid")
        private String mPrepayId;


        /**
         * Maps the JSON key package, which cannot be used as a Java identifier.
         */
        @SerializedName("package")
        private String mPackageName;

        @SerializedName("noncestr")
        private String mNoncestr;


        /**
         * Kept as a String, matching the String timestamp of the parameter bean.
         */
        @SerializedName("timestamp")
        private String mTimestamp;

        @SerializedName("sign")
        private String mSign;


        public String getWXAppId() {
            return mWXAppId;
        }

        public void setWXAppId(String WXAppId) {
            this.mWXAppId = WXAppId;
        }

        public String getPartnerId() {
            return mPartnerId;
        }

        public void setPartnerId(String partnerId) {
            this.mPartnerId = partnerId;
        }

        public String getPrepayId() {
            return mPrepayId;
        }

        public void setPrepayId(String prepayId) {
            this.mPrepayId = prepayId;
        }

        public String getPackageName() {
            return mPackageName;
        }

        public void setPackageName(String PackageName) {
            this.mPackageName = PackageName;
        }

        public String getNoncestr() {
            return mNoncestr;
        }

        public void setNoncestr(String Noncestr) {
            this.mNoncestr = Noncestr;
        }

        public String getTimestamp() {
            return mTimestamp;
        }

        public void setTimestamp(String Timestamp) {
            this.mTimestamp = Timestamp;
        }

        public String getSign() {
            return mSign;
        }

        public void setSign(String sign) {
            this.mSign = sign;
        }
    }


}
