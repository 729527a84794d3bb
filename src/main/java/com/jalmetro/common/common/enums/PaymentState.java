/*
 * Payment states coded 0 to 3, each with a Chinese display name and its code cached as a string;
 * getEnum maps a code back to its constant.
 */
package com.jalmetro.common.common.enums;

public enum PaymentState implements HasValue {
    UNPAID(0),//未支付
    PAID(1),//已支付
    REFUNDED(2),//已退款
    PARTIAL_PAYMENT(3);//已部分支付

    private int mValue;
    /**
     * Computed once in the constructor, so getValueString returns the same text each time, for
     * example "3" for PARTIAL_PAYMENT, without converting on every call.
     */
    private String mValueString;
    private String mName;

    PaymentState(int id) {
        mValue = id;
        mValueString = String.valueOf(mValue);
        switch (mValue) {
            case 0:
                mName = "未支付";
                break;
            case 1:
                mName = "已支付";
                break;
            case 2:
                mName = "已退款";
                break;
            case 3:
                mName = "已部分支付";
                break;
        }
    }

    /**
     * Codes other than 0 to 3 return null; 0 is a real state (UNPAID), so it cannot be used to
     * mean "missing".
     */
    public static PaymentState getEnum(int id) {
        PaymentState result;
        switch (id) {
            case 0:
                result = UNPAID;
                break;
            case 1:
                result = PAID;
                break;
            case 2:
                result = REFUNDED;
                break;
            case 3:
                result = PARTIAL_PAYMENT;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    @Override
    public int getValue() {
        return mValue;
    }

    public String getValueString() {
        return mValueString;
    }

    public String getName() {
        return mName;
    }
}
