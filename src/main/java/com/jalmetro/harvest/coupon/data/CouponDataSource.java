/*
 * Declares the asynchronous coupon operations (fetching a list by state, receiving a coupon by
 * code and cancelling pending requests), with results delivered through DataCallback.
 */
package com.jalmetro.harvest.coupon.data;

import com.jalmetro.harvest.coupon.data.bean.CouponBean;

import java.util.List;

/**
 * 功能：优惠券数据访问
 */
public interface CouponDataSource {
    interface DataCallback<T> {
        void onSuccess(T data);

        void onFailure(int messageKey, String error);
    }

    void fetchCoupons(int couponState, DataCallback<List<CouponBean>> callback);

    void receiveCoupon(String couponCode, final DataCallback callback);

    void cancelRequests();
}
