/*
 * Holds one payment result as fixed values. The constructor checks and stores an order id, pay
 * state, pay method, pay time, paid amount and discount, and the getters only read them back.
 * There are no setters, so a built instance never changes.
 */
package com.jalmetro.harvest.payment.paymentsuccess.data.bean;

import android.text.TextUtils;

/**
 * 文件名:PaymentSuccessBean
 * <p/>
 * 描述: 接收支付结果的bean
 */
public class PaymentSuccessBean {

    /**
     * 订单id
     */
    private String mOrderId;

    /**
     * 支付状态
     */
    private String mPayState;

    /**
     * 支付方式
     */
    private int mPayMethod;

    /**
     * 支付时间
     */
    private int mPayTime;

    /**
     * 支付金额
     */
    private double mPayMoney;

    /**
     * 优惠金额
     */
    private double mDiscountMoney;

    public double getDiscountMoney() {
        return mDiscountMoney;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPayState() {
        return mPayState;
    }

    public int getPayMethod() {
        return mPayMethod;
    }

    public int getPayTime() {
        return mPayTime;
    }

    /**
     * 获取支付金额
     */
    public double getPayMoney() {
        return mPayMoney;
    }

    /**
     * Rejects bad input before any field is assigned, so a half-filled instance never exists.
     * TextUtils.isEmpty is true for null and for "", so an empty orderId or payState also throws
     * NullPointerException. Only payMoney is range-checked: 0 passes and -0.01 throws
     * IllegalArgumentException. discount, payMethod and payTime are stored as given.
     */
    public PaymentSuccessBean(String orderId, String payState, int payMethod, int payTime, double payMoney, double discount) {
        if (TextUtils.isEmpty(orderId)) {
            throw new NullPointerException("The orderId in PaymentSuccessBean is null");
        }
        if (TextUtils.isEmpty(payState)) {
            throw new NullPointerException("The payState in PaymentSuccessBean is null");
        }
        if (payMoney < 0) {
            throw new IllegalArgumentException("payMoney in PaymentSuccessBean is less than 0");
        }
        this.mOrderId = orderId;
        this.mPayState = payState;
        this.mPayMethod = payMethod;
        this.mPayTime = payTime;
        this.mPayMoney = payMoney;
        this.mDiscountMoney = discount;
    }
}
