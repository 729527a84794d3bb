/*
 * Mirrors the JSON of a payment-result response for Gson. The top level carries errorCode, info
 * and a datas object, datas holds paySuccess, and paySuccess holds the order fields. Each
 * @SerializedName string ties a field to its JSON key, so renaming a Java field is harmless but
 * changing the string breaks parsing. Gson writes the fields directly, and a key missing from the
 * response leaves its field at the Java default: null for objects and 0 for numbers. Callers
 * walking getData().getPaySuccess() must therefore expect null at each step.
 */
package com.jalmetro.harvest.payment.paymentsuccess.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 文件名:PaymentSuccessNetBean
 * <p/>
 * 描述: 接收支付结果的bean
 */
public class PaymentSuccessNetBean{


    /**
     * datas : {"paySuccess":{"isPayName":"string","orderMoney":0,"orderNumber":"string","orderPayTime":0,"payType":0,"preferentialMoney":0}}
     * errorCode : 0
     * info : string
     */

    @SerializedName("datas")
    private DataBean mData;
    /**
     * Stays 0 when the key is absent, which cannot be told apart from an explicit 0.
     */
    @SerializedName("errorCode")
    private int mErrorCode;
    @SerializedName("info")
    private String mInfo;

    public DataBean getData() {
        return mData;
    }

    public void setData(DataBean datas) {
        this.mData = datas;
    }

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

    /**
     * Being static, this class can be built by Gson without an outer PaymentSuccessNetBean
     * instance.
     */
    public static class DataBean {
        /**
         * paySuccess : {"isPayName":"string","orderMoney":0,"orderNumber":"string","orderPayTime":0,"payType":0,"preferentialMoney":0}
         */

        @SerializedName("paySuccess")
        private PaySuccessBean mPaySuccess;

        public PaySuccessBean getPaySuccess() {
            return mPaySuccess;
        }

        public void setPaySuccess(PaySuccessBean paySuccess) {
            this.mPaySuccess = paySuccess;
        }

        public static class PaySuccessBean {
            /**
             * isPayName : string
             * orderMoney : 0
             * orderNumber : string
             * orderPayTime : 0
             * payType : 0
             * preferentialMoney : 0
             */

            @SerializedName("isPayName")
            private String mIsPayName;
            /**
             * A JSON number with a fraction, such as 12.5, fits this double. orderPayTime and
             * payType are int, so a fractional value in either of those makes Gson fail the whole
             * parse.
             */
            @SerializedName("orderMoney")
            private double mOrderMoney;
            @SerializedName("orderNumber")
            private String mOrderNumber;
            @SerializedName("orderPayTime")
            private int mOrderPayTime;
            @SerializedName("payType")
            private int mPayType;
            /**
             * No range check applies here: whatever number the server sends, including a negative
             * one, is stored.
             */
            @SerializedName("preferentialMoney")
            private double mPreferentialMoney;

            public String getIsPayName() {
                return mIsPayName;
            }

            public void setIsPayName(String isPayName) {
                this.mIsPayName = isPayName;
            }

            public double getOrderMoney() {
                return mOrderMoney;
            }

            public void setOrderMoney(double orderMoney) {
                this.mOrderMoney = orderMoney;
            }

            public String getOrderNumber() {
                return mOrderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.mOrderNumber = orderNumber;
            }

            public int getOrderPayTime() {
                return mOrderPayTime;
            }

            public void setOrderPayTime(int orderPayTime) {
                this.mOrderPayTime = orderPayTime;
            }

            public int getPayType() {
                return mPayType;
            }

            public void setPayType(int payType) {
                this.mPayType = payType;
            }

            public double getPreferentialMoney() {
                return mPreferentialMoney;
            }

            public void setPreferentialMoney(double preferentialMoney) {
                this.mPreferentialMoney = preferentialMoney;
            }
        }
    }
}
