/*
 * Turns the network coupon list response into a list of CouponBean. Empty codes and names become
 * empty strings, the coupon type is derived from the state, and timestamps in seconds are
 * converted to milliseconds.
 */
package com.jalmetro.harvest.coupon.data;

import android.text.TextUtils;

import com.jalmetro.harvest.coupon.data.bean.CouponBean;
import com.jalmetro.harvest.coupon.data.bean.CouponListNetBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：CouponListNetBean转CouponBean工具类
 */
public class CouponBeanConverter {
    public static List<CouponBean> toCouponBeans(CouponListNetBean couponListNetBean) {
        List<CouponBean> couponBeans = new ArrayList<>();

        // A null response throws at once, while a null relation list yields an empty list.
        if (couponListNetBean == null) {
            throw new NullPointerException("CouponListNetBean is empty !!!");
        }

        List<CouponListNetBean.DataEntity.ActivityCouponRelationInfoListEntity> activityCouponRelationInfoList = couponListNetBean.getData().getActivityCouponRelationInfoList();
        CouponBean couponBean;
        if (null != activityCouponRelationInfoList) {
            for (CouponListNetBean.DataEntity.ActivityCouponRelationInfoListEntity couponInfo : activityCouponRelationInfoList) {
                // Type is 1 only when state is 1, otherwise 2. Timestamps are seconds as text:
                // "12" becomes 12000 ms, null or empty becomes 0, and non-numeric text makes
                // Long.parseLong throw NumberFormatException.
                couponBean = new CouponBean(
                        TextUtils.isEmpty(couponInfo.getCouponCode()) ? "" : couponInfo.getCouponCode(),
                        couponInfo.getCouponState(),
                        TextUtils.isEmpty(couponInfo.getCouponName()) ? "" : couponInfo.getCouponName(),
                        couponInfo.getCouponState() == 1 ? 1 : 2,
                        couponInfo.getCouponPrice(),
                        Long.parseLong(TextUtils.isEmpty(couponInfo.getUseStartTimestamp()) ? "0" : couponInfo.getUseStartTimestamp()) * 1000,
                        Long.parseLong(TextUtils.isEmpty(couponInfo.getUserEndTimestamp()) ? "0" : couponInfo.getUserEndTimestamp()) * 1000
                );
                couponBeans.add(couponBean);
            }
        }
        return couponBeans;
    }
}
