/*
 * Holds the order number and amount that the repository copies from a settlement reply's
 * settlementPage for the page to display; both values are set once in the constructor.
 */
package com.jalmetro.harvest.payment.paymentsettlement.data.bean;

/**
 * The settlement information
 * <p>
 */
public class PaySettlementBean {
    private String mOrderNumber;
    private double mOrderMoney;

    public PaySettlementBean(String orderNumber, double orderMoney) {
        mOrderNumber = orderNumber;
        mOrderMoney = orderMoney;
    }

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public double getOrderMoney() {
        return mOrderMoney;
    }

}
