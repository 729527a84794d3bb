/*
 * Models the JSON reply for a user's customer list: errorCode and info at the top level, and a
 * datas object holding customerList, an array of entries with id, name, avatar address and phone.
 * ClientRepository checks errorCode, then turns each entry into a ClientBean in array order.
 */
package com.jalmetro.harvest.clientmanage.clientlist.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClientListNetBean {

    /**
     * The key names match ClientDetailInfoNetBean, so both replies go through the same error
     * handling; an absent errorCode reads as 0, which means success.
     */
    @SerializedName("errorCode")
    private int mErrorCode;
    @SerializedName("info")
    private String mInfo;
    /**
     * A missing datas or customerList makes the repository report 1100, whereas an empty
     * customerList array yields an empty client list.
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
        @SerializedName("customerList")
        private List<CustomerListBean> mCustomerList;

        public List<CustomerListBean> getCustomerList() {
            return mCustomerList;
        }

        public void setCustomerList(List<CustomerListBean> customerList) {
            this.mCustomerList = customerList;
        }

        public static class CustomerListBean {
            @SerializedName("customerId")
            private int mCustomerId;
            /**
             * A null or empty name here makes the ClientBean constructor throw during conversion.
             */
            @SerializedName("name")
            private String mName;
            @SerializedName("headPortrait")
            private String mHeadPortrait;
            @SerializedName("phone")
            private String mPhone;

            public int getCustomerId() {
                return mCustomerId;
            }

            public void setCustomerId(int customerId) {
                this.mCustomerId = customerId;
            }

            public String getName() {
                return mName;
            }

            public void setName(String name) {
                this.mName = name;
            }

            public String getHeadPortrait() {
                return mHeadPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.mHeadPortrait = headPortrait;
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
