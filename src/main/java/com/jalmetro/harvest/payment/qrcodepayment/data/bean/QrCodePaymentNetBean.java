/*
 * Mirrors the JSON of a scan-to-pay response for Gson. errorCode and info sit at the top level, a
 * datas object holds payment, and payment holds the order number, amount and QR code. Each
 * @SerializedName string must match the response key exactly. Absent keys leave null or 0, so
 * getData() and getPayment() may return null.
 */
package com.jalmetro.harvest.payment.qrcodepayment.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 文件名:QrCodePaymentNetBean
 * <p/>
 * 描述: 请求扫码付的数据bean
 */
public class QrCodePaymentNetBean {

    /**
     * errorCode : 0
     * info : string
     * datas : {"payment":{"orderNumber":"string","orderMoney":0,"QrCode":"string"}}
     */

    @SerializedName("errorCode")
    private int mErrorCode;
    @SerializedName("info")
    private String mInfo;
    /**
     * Declared after errorCode and info, but Gson matches by key, so field order does not matter
     * for parsing.
     */
    @SerializedName("datas")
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
         * payment : {"orderNumber":"string","orderMoney":0,"QrCode":"string"}
         */

        @SerializedName("payment")
        private PaymentBean mPayment;

        public PaymentBean getPayment() {
            return mPayment;
        }

        public void setPayment(PaymentBean payment) {
            this.mPayment = payment;
        }

        public static class PaymentBean {
            /**
             * orderNumber : string
             * orderMoney : 0.1
             * QrCode : string
             */

            @SerializedName("orderNumber")
            private String mOrderNumber;
            /**
             * A double, so an amount like the 0.1 in the sample above parses directly.
             */
            @SerializedName("orderMoney")
            private double mOrderMoney;
            /**
             * The key starts with an upper-case Q. Gson matches names case-sensitively, so a
             * response sending "qrCode" would leave this null.
             */
            @SerializedName("QrCode")
            private String mQrCode;

            public String getOrderNumber() {
                return mOrderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.mOrderNumber = orderNumber;
            }

            public double getOrderMoney() {
                return mOrderMoney;
            }

            public void setOrderMoney(double orderMoney) {
                this.mOrderMoney = orderMoney;
            }

            public String getQrCode() {
                return mQrCode;
            }

            public void setQrCode(String qrCode) {
                this.mQrCode = qrCode;
            }
        }
    }
}
