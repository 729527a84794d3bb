/*
 * Holds the bank-transfer details for paying an order by account transfer: account number, account
 * name, opening bank, order amount, remittance identification code, transfer name and an optional
 * interbank number. The constructor rejects an empty account, account name or opening bank and a
 * negative amount. The static converter builds an instance from the nested transfer account of an
 * AccountPaymentNetBean response. toString renders all of it as one Chinese-labelled line.
 */
package com.jalmetro.harvest.payment.accountpayment.data.bean;

import android.text.TextUtils;

public class AccountPaymentBean {
    private String mAccount;
    private String mAccountName;
    private String mOpenBank;
    private double mOrderMoney;
    private String mRemittanceIdentificationNumber; // 汇付识别码
    private String mTransferNumberName;
    // 联行号，为空就不显示联行号
    private String mUnionpayNumber;

    public AccountPaymentBean(String account, String accountName, String openBank, double orderMoney,
                              String remittanceIdentificationNumber, String transferNumberName,
                              String unionpayNumber) {
        // TextUtils.isEmpty is true for both null and "", so either case throws
        // NullPointerException here. These checks run only at construction; the setters below
        // assign without them.
        if (TextUtils.isEmpty(account)) {
            throw new NullPointerException("The account in AccountPaymentBean is null");
        }
        if (TextUtils.isEmpty(accountName)) {
            throw new NullPointerException("The mAccountName in AccountPaymentBean is null");
        }
        if (TextUtils.isEmpty(openBank)) {
            throw new NullPointerException("The openBank in AccountPaymentBean is null");
        }
        // Zero passes; only a strictly negative amount is rejected. The remittance code, transfer
        // name and interbank number are not checked and may be null.
        if (orderMoney < 0) {
            throw new IllegalArgumentException("orderMoney in AccountPaymentBean is less than 0");
        }
        mAccount = account;
        mAccountName = accountName;
        mOpenBank = openBank;
        mOrderMoney = orderMoney;
        mRemittanceIdentificationNumber = remittanceIdentificationNumber;
        mTransferNumberName = transferNumberName;
        mUnionpayNumber = unionpayNumber;
    }

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String account) {
        mAccount = account;
    }

    public String getAccountName() {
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

    @Override
    public String toString() {
        String temp = "";
        temp += "支付金额: ￥" + mOrderMoney + "，户名" + ":" + mAccountName
                + ", 账号：" + mAccount + ", 开户行:" + mOpenBank;
        // With no interbank number, only the remittance code is appended; a null code prints as
        // "null". For example, an amount of 100.0 starts the text "支付金额: ￥100.0" because a double
        // concatenates with its decimal part.
        if (TextUtils.isEmpty(mUnionpayNumber)) {
            // 没有联行号
            temp += ", 汇付识别码:" + mRemittanceIdentificationNumber;
        } else {
            temp += ", 联行号:" + mUnionpayNumber + ", 汇付识别码:" + mRemittanceIdentificationNumber;
        }
        return temp;
    }

    /**
     * Returns null when the response, its data or its transfer account is null. Otherwise the
     * transfer-account fields go straight to the constructor, which still throws on an empty
     * account, name or bank or a negative amount. Running checkNetBeanValid first rules out the
     * string failures but not the amount one.
     */
    public static AccountPaymentBean transAccountPaymentReturnBean2AccountPaymentShowBean
            (AccountPaymentNetBean returnBean) {
        AccountPaymentBean showBean = null;
        if (returnBean != null
                && returnBean.getData() != null
                && returnBean.getData().getTransferAccount() != null) {
            AccountPaymentNetBean.DataBean.TransferAccountBean transferAccountBean =
                    returnBean.getData().getTransferAccount();
            showBean = new AccountPaymentBean(transferAccountBean.getAccount(),
                    transferAccountBean.getMAccountName(),
                    transferAccountBean.getOpenBank(),
                    transferAccountBean.getOrderMoney(),
                    transferAccountBean.getRemittanceIdentificationNumber(),
                    transferAccountBean.getTransferNumberName(),
                    transferAccountBean.getUnionpayNumber());
        }
        return showBean;
    }
}
