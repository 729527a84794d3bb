/*
 * Coupon presenter: loads coupons by state and receives a coupon by code.
 */
package com.jalmetro.harvest.coupon.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface CouponPresenter extends PageLifecycle{
    void loadCoupons(int couponState);
    void receiveCoupon(String couponCode);
}
