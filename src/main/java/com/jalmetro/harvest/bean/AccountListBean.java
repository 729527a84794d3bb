/*
 * Gson model for an account list response: an errorCode, an info message, and a datas object. That
 * object holds a list of account entries and a maximum amount string. Field names match their JSON
 * keys, except mMostDrawalAmount, which its annotation binds to mostDrawalAmount.
 */
package com.jalmetro.harvest.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 提現帐号列表类
 */
public class AccountListBean {

    /**
     * Gson leaves this null when the JSON has no datas key.
     */
    private DatasEntity datas;
    private int errorCode;
    private String info;

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing AccountListBean
     * instance.
     */
    public class DatasEntity {

        private List<AccountListEntity> accountList;

        /**
         * Kept as a String, so the amount is the server's text as sent and is never parsed as a
         * number here.
         */
        @SerializedName(value = "mostDrawalAmount")
        private String mMostDrawalAmount;

        public void setAccountList(List<AccountListEntity> accountList) {
            this.accountList = accountList;
        }

        public String getMostDrawalAmount() {
            return mMostDrawalAmount;
        }

        public void setMostDrawalAmount(String mostDrawalAmount) {
            this.mMostDrawalAmount = mostDrawalAmount;
        }

        public List<AccountListEntity> getAccountList() {
            return accountList;
        }

        /**
         * Implements Serializable, the type Bundle.putSerializable accepts. It is also an inner
         * class of DatasEntity, so building one in code needs a DatasEntity instance.
         */
        public class AccountListEntity implements Serializable{
            private int id;
            private String bankUrl;
            private String phone;
            /**
             * An int code whose values this class does not interpret; a missing JSON key leaves 0.
             */
            private int accountType;
            private String account;
            private String realName;
            private String bankName;
            /**
             * withdrawalid is a String and a separate JSON key from the int id.
             */
            private String withdrawalid;

            public void setId(int id) {
                this.id = id;
            }

            public void setBankUrl(String bankUrl) {
                this.bankUrl = bankUrl;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setAccountType(int accountType) {
                this.accountType = accountType;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public int getId() {
                return id;
            }

            public String getWithdrawalid() {
                return withdrawalid;
            }

            public void setWithdrawalid(String withdrawalid) {
                this.withdrawalid = withdrawalid;
            }

            public String getBankUrl() {
                return bankUrl;
            }

            public String getPhone() {
                return phone;
            }

            public int getAccountType() {
                return accountType;
            }

            public String getAccount() {
                return account;
            }

            public String getRealName() {
                return realName;
            }

            public String getBankName() {
                return bankName;
            }
        }
    }
}
