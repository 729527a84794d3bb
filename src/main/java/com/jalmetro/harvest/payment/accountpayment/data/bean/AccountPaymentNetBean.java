/*
 * Gson maps the account-payment JSON response onto these classes: a top-level object with "datas",
 * "errorCode" and "info", where "datas" wraps a "transferAccount" object carrying the bank fields.
 * checkNetBeanValid reports whether a parsed response holds the three strings that the
 * AccountPaymentBean constructor requires. This lets the response be converted without those
 * checks throwing. Keys missing from the JSON leave Java defaults: null for strings and objects, 0
 * for numbers.
 */
package com.jalmetro.harvest.payment.accountpayment.data.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AccountPaymentNetBean {

    /**
     * The JSON key is "datas" while the field is data; the field can be renamed only if the
     * annotation keeps the key.
     */
    @SerializedName("datas")
    private DataBean data;
    /**
     * Reads 0 when the key is absent, the same as an explicit 0.
     */
    @SerializedName("errorCode")
    private int mErrorCode;
    @SerializedName("info")
    private String mInfo;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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

    /**
     * True only when the response, its data and its transfer account are non-null and account,
     * opening bank and account name are all non-empty. These are the same three strings the
     * AccountPaymentBean constructor demands. The amount and optional fields are not examined, so
     * a negative amount still returns true. A null argument gives false rather than throwing.
     */
    public static boolean checkNetBeanValid(AccountPaymentNetBean retBean) {
        boolean isNetBeanValid = false;
        if (retBean != null
                && retBean.getData() != null
                && retBean.getData().getTransferAccount() != null) {
            DataBean.TransferAccountBean bankInfo = retBean.getData().getTransferAccount();
            if (!TextUtils.isEmpty(bankInfo.getAccount())
                    && !TextUtils.isEmpty(bankInfo.getOpenBank())
                    && !TextUtils.isEmpty(bankInfo.getMAccountName())) {
                isNetBeanValid = true;
            }
        }
        return isNetBeanValid;
    }

    public static class DataBean {

        @SerializedName("transferAccount")
        private TransferAccountBean mTransferAccount;

        public TransferAccountBean getTransferAccount() {
            return mTransferAccount;
        }

        public void setTransferAccount(TransferAccountBean transferAccount) {
            mTransferAccount = transferAccount;
        }

        /**
         * Gson fills these fields through the annotated keys. Note that the accessor names differ
         * from the usual pattern: the account-name getter is getMAccountName and the transfer-name
         * setter is setMTransferNumberName, so callers must use those exact names.
         */
        public static class TransferAccountBean {

            @SerializedName("account")
            private String mAccount; // 帐号
            @SerializedName("accountName")
            private String mAccountName;
            @SerializedName("openBank")
            private String mOpenBank; // 开户行
            @SerializedName("transferNumberName")
            private String mTransferNumberName; // 汇款名称
            @SerializedName("remittanceIdentificationNumber")
            private String mRemittanceIdentificationNumber; // 汇付识别码
            /**
             * Parsed as a double; a missing key leaves 0, which the AccountPaymentBean constructor
             * accepts.
             */
            @SerializedName("orderMoney")
            private double mOrderMoney; // 订单金额
            /**
             * May be null or empty, in which case AccountPaymentBean.toString leaves out the
             * interbank part.
             */
            @SerializedName("unionpayNumber")
            private String mUnionpayNumber;

            public String getAccount() {
                return mAccount;
            }

            public void setAccount(String account) {
                mAccount = account;
            }

            public String getMAccountName() {
                return mAccountName;
            }

            public void setAccountName(String accountName) {
                mAccountName = accountName;
            }

            public String getOpenBank() {
                return mOpenBank;
            }

            public void setOpenBank(String openBank) {
                mOpenBank = openBank;
            }

            public double getOrderMoney() {
                return mOrderMoney;
            }

            public void setOrderMoney(double orderMoney) {
                mOrderMoney = orderMoney;
            }

            public String getRemittanceIdentificationNumber() {
                return mRemittanceIdentificationNumber;
            }

            public void setRemittanceIdentificationNumber(String remittanceIdentificationNumber) {
                mRemittanceIdentificationNumber = remittanceIdentificationNumber;
            }

            public String getTransferNumberName() {
                return mTransferNumberName;
            }

            public void setMTransferNumberName(String transferNumberName) {
                mTransferNumberName = transferNumberName;
            }

            public String getUnionpayNumber() {
                return mUnionpayNumber;
            }

            public void setUnionpayNumber(String unionpayNumber) {
                mUnionpayNumber = unionpayNumber;
            }
        }
    }
}
