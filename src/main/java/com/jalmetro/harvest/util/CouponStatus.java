/*
 * Maps coupon codes 1 to 4 to constants whose Chinese display names are chosen in the constructor
 * by the same code.
 */
package com.jalmetro.harvest.util;

import com.jalmetro.common.common.enums.HasValue;

/**
 * Description:优惠券状态
 */

public enum  CouponStatus implements HasValue {

    // 待领取1  待使用2  已使用3  已过期4
    COUPON_UN_RECEIVE(1),
    COUPON_UN_USE(2),
    COUPON_USE(3),
    COUPON_OVER_DUE(4);

    private int mValue;
    private String mName;

    CouponStatus(int value) {
        mValue=value;
        switch (value) {
            case 1:
                mName="待领取";
                break;
            case 2:
                mName="待使用";
                break;
            case 3:
                mName="已使用";
                break;
            case 4:
                mName="已过期";
                break;
            default:
                mName="未知";
                break;
        }
    }

    /**
     * Code lookup returns null for any value outside 1 to 4; it does not fall back to a default
     * constant.
     */
    public static CouponStatus getEnum(int value) {
        switch (value) {
            case 1:
                return COUPON_UN_RECEIVE;
            case 2:
                return COUPON_UN_USE;
            case 3:
                return COUPON_USE;
            case 4:
                return COUPON_OVER_DUE;
        }
        return null;
    }

    @Override
    public int getValue() {
        return mValue;
    }

    public String getName() {
        return mName;
    }
}
