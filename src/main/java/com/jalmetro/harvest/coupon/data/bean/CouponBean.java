/*
 * Immutable coupon row for display, filled in one go by the constructor.
 */
package com.jalmetro.harvest.coupon.data.bean;

/**
 * One coupon as the list shows it; times in milliseconds.
 */
public class CouponBean {
    private String couponCode;
    private int couponState;
    private String couponName;
    private int couponType;
    private int couponPrice;
    /**
     * Milliseconds, while CouponListNetBean carries seconds as strings. A value such as "1500"
     * there must become 1500000L here.
     */
    private long startTime;
    private long endTime;

    /**
     * Arguments follow field order. couponType has no counterpart in CouponListNetBean's entries,
     * so whoever builds a CouponBean from them must supply it separately.
     */
    public CouponBean(String couponCode, int couponState, String couponName, int couponType, int couponPrice, long startTime, long endTime) {
        this.couponCode = couponCode;
        this.couponState = couponState;
        this.couponName = couponName;
        this.couponType = couponType;
        this.couponPrice = couponPrice;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public int getCouponState() {
        return couponState;
    }

    public String getCouponName() {
        return couponName;
    }

    public int getCouponType() {
        return couponType;
    }

    public int getCouponPrice() {
        return couponPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
