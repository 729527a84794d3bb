/*
 * Models the JSON reply for one customer's details: a top-level errorCode and info text, plus a
 * datas object holding a single customer with id, avatar address, name and phone. The
 * SerializedName keys map those JSON names onto the m-prefixed fields. ClientRepository checks
 * errorCode first, then converts datas.customer into a ClientBean.
 */
package com.jalmetro.harvest.clientmanage.clientlist.data.bean;

import com.google.gson.annotations.SerializedName;

public class ClientDetailInfoNetBean {

    /**
     * If the reply has no datas, this stays null and the repository reports 1100.
     */
    @SerializedName("datas")
    private DataBean mData;
    /**
     * If Gson parses a reply without an errorCode key, this int stays 0, which the repository
     * treats as success.
     */
    @SerializedName("errorCode")
    private int mErrorCode;
    @SerializedName("info")
    private String mInfo;

    public DataBean getData() {
        return mData;
    }

    public void setData(DataBean data) {
        this.mData = data;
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

    public static class DataBean {

        /**
         * Unlike the list reply, datas here holds one customer object rather than an array; if it
         * is absent, the repository reports 1100.
         */
        @SerializedName("customer")
        private CustomerBean mCustomer;

        public CustomerBean getCustomer() {
            return mCustomer;
        }

        public void setCustomer(CustomerBean customer) {
            this.mCustomer = customer;
        }

        public static class CustomerBean {

            @SerializedName("customerId")
            private int mCustomerId;
            @SerializedName("headPortrait")
            private String mHeadPortrait;
            @SerializedName("name")
            private String mName;
            @SerializedName("phone")
            private String mPhone;

            public int getCustomerId() {
                return mCustomerId;
            }

            public void setCustomerId(int customerId) {
                this.mCustomerId = customerId;
            }

            public String getHeadPortrait() {
                return mHeadPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.mHeadPortrait = headPortrait;
            }

            public String getName() {
                return mName;
            }

            public void setName(String name) {
                this.mName = name;
            }

            public String getPhone() {
                return mPhone;
            }

            public void setPhone(String phone) {
                this.mPhone = phone;
            }
        }
    }
}
