/*
 * Maps payment methods to the integer codes 1, 2, 3 and 5, each with a Chinese display name, and
 * getEnum converts a stored code back to a constant.
 */
package com.jalmetro.common.common.enums;

public enum PayMethod implements HasValue {
    /**
     * Code 4 is not assigned, so the codes are neither consecutive nor ordinals; WALLET has
     * ordinal 3 but code 5.
     */
    ALIPAY(1),
    OFFLINE(2),
    WECHAT(3),
    WALLET(5);

    private int mValue;
    private String mName;

    /**
     * Any code without its own case gets a generic fallback label instead of null.
     */
    PayMethod(int id) {
        mValue = id;
        switch (mValue) {
            case 1:
                mName = "支付宝";
                break;
            case 2:
                mName = "线下";
                break;
            case 3:
                mName = "微信";
                break;
            case 5:
                mName = "钱包";
                break;
            default:
                mName = "未知方式";
                break;
        }
    }



    /**
     * Returns null for any unassigned code, 4 included.
     */
    public static PayMethod getEnum(int id) {
        PayMethod result;
        switch (id) {
            case 1:
                result = ALIPAY;
                break;
            case 2:
                result = OFFLINE;
                break;
            case 3:
                result = WECHAT;
                break;
            case 5:
                result = WALLET;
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

    public String getName() {
        return mName;
    }
}
