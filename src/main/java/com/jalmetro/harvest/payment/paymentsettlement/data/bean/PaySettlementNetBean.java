/*
 * Gson mapping of the settlement reply: a top-level errorCode and info, plus a datas object that
 * nests settlementPage with orderNumber and orderMoney. Gson leaves either nested object null when
 * it is absent from the JSON, and the repository checks for that.
 */
package com.jalmetro.harvest.payment.paymentsettlement.data.bean;

import com.google.gson.annotations.SerializedName;

public class PaySettlementNetBean {

    /**
     * The repository treats 0 as success; any other value is forwarded to the view as the error
     * code, together with info.
     */
    @SerializedName("errorCode")
    private int mErrorCode;

    @SerializedName("info")
    private String mInfo;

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

        @SerializedName("settlementPage")
        private SettlementPageBean mSettlementPage;

        public SettlementPageBean getSettlementPage() {
            return mSettlementPage;
        }

        public void setSettlementPage(SettlementPageBean settlementPage) {
            this.mSettlementPage = settlementPage;
        }

        public static class SettlementPageBean {

            @SerializedName("orderNumber")
            private String mOrderNumber;

            /**
             * A missing value stays 0.0, which PaymentActivity treats as a zero amount and uses to
             * refuse QR and WeChat payment.
             */
            @SerializedName("orderMoney")
            private double mOrderMoney;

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
        }
    }
}
