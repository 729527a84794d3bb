/*
 * Collects the fields for adding a payment account. The constructor fixes the account type, card
 * id and branch, which have no setters. The other five fields are optional and set afterwards
 * through setters, so any left unset stay null.
 */
package com.jalmetro.harvest.wallet.add.payment.account.data.bean;

/**
 * A payment account being added. accountType "1" is personal, "2" is company.
 */
public class AddClientBean {
    private String accountType;
    private String bankCardId;
    private String branchBank;
    private String firmName;
    private String phone;
    private String cardholderName;
    private String registerPhone;
    /**
     * Holds the SMS code text as entered; nothing here checks its format.
     */
    private String smsCode;

    /**
     * The three fixed fields are set only here, so a different account type or card needs a new
     * instance.
     */
    public AddClientBean(String accountType, String bankCardId, String branchBank) {
        this.accountType = accountType;
        this.bankCardId = bankCardId;
        this.branchBank = branchBank;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public String getBranchBank() {
        return branchBank;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    public String getRegisterPhone() {
        return registerPhone;
    }

    public void setRegisterPhone(String registerPhone) {
        this.registerPhone = registerPhone;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
