/*
 * Gson maps the order-settlement response onto these classes: top-level "datas", "errorCode" and
 * "info", with "datas" wrapping a "preferential" object. That object holds the crop name, order
 * number, area, unit and total prices, discount figures and two integer flags. Each nested level
 * is null when its key is missing, so readers need to check getDataBean and getPreferential before
 * reaching the fields. Missing numbers read as 0 and missing strings as null.
 */
package com.jalmetro.harvest.payment.ordersettlement.data;

import com.google.gson.annotations.SerializedName;

public class OrderSettlementNetBean {

    /**
     * The accessors here are getDataBean and setDataBean, not getData as in the other response
     * beans.
     */
    @SerializedName("datas")
    private DataBean mDataBean;
    @SerializedName("errorCode")
    private int mErrorCode;
    @SerializedName("info")
    private String mInfo;

    public DataBean getDataBean() {
        return mDataBean;
    }

    public void setDataBean(DataBean dataBean) {
        mDataBean = dataBean;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setInfo(String info) {
        mInfo = info;
    }

    public static class DataBean {

        @SerializedName("preferential")
        private PreferentialBean mPreferential;

        public PreferentialBean getPreferential() {
            return mPreferential;
        }

        public void setPreferential(PreferentialBean preferential) {
            mPreferential = preferential;
        }

        public static class PreferentialBean {

            @SerializedName("cropsName")
            private String mCropsName;
            /**
             * A double, so fractional areas survive parsing; a missing key gives 0.
             */
            @SerializedName("finalArea")
            private double mFinalArea;
            /**
             * finalTotalPrice, preferentialMoney and preferentialTotalPriceMoney are independent
             * values. Nothing in this class derives one from another, so they stay exactly as
             * parsed.
             */
            @SerializedName("finalTotalPrice")
            private double mFinalTotalPrice;
            /**
             * Kept as a string, so leading zeros or letters in the order number are preserved.
             */
            @SerializedName("orderNumber")
            private String mOrderNumber;
            @SerializedName("preferentialMoney")
            private double mPreferentialMoney;
            /**
             * preferentialState and isPay are raw integer codes with no mapping in this class. A
             * missing key reads as 0, which cannot be told apart from an explicit 0.
             */
            @SerializedName("preferentialState")
            private int mPreferentialState;
            @SerializedName("preferentialTotalPriceMoney")
            private double mPreferentialTotalPriceMoney;
            @SerializedName("unitPrice")
            private double mUnitPrice;
            @SerializedName("isPay")
            private int mIsPay;

            public String getCropsName() {
                return mCropsName;
            }

            public void setCropsName(String cropsName) {
                mCropsName = cropsName;
            }

            public double getFinalArea() {
                return mFinalArea;
            }

            public void setFinalArea(double finalArea) {
                mFinalArea = finalArea;
            }

            public double getFinalTotalPrice() {
                return mFinalTotalPrice;
            }

            public void setFinalTotalPrice(double finalTotalPrice) {
                mFinalTotalPrice = finalTotalPrice;
            }

            public String getOrderNumber() {
                return mOrderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                mOrderNumber = orderNumber;
            }

            public double getPreferentialMoney() {
                return mPreferentialMoney;
            }

            public void setPreferentialMoney(double preferentialMoney) {
                mPreferentialMoney = preferentialMoney;
            }

            public int getPreferentialState() {
                return mPreferentialState;
            }

            public void setPreferentialState(int preferentialState) {
                mPreferentialState = preferentialState;
            }

            public double getPreferentialTotalPriceMoney() {
                return mPreferentialTotalPriceMoney;
            }

            public void setPreferentialTotalPriceMoney(double preferentialTotalPriceMoney) {
                mPreferentialTotalPriceMoney = preferentialTotalPriceMoney;
            }

            public double getUnitPrice() {
                return mUnitPrice;
            }

            public void setUnitPrice(double unitPrice) {
                mUnitPrice = unitPrice;
            }

            public int getIsPay() {
                return mIsPay;
            }

            public void setIsPay(int isPay) {
                mIsPay = isPay;
            }
        }
    }
}
