/*
 * Coupon list response: errno, errmsg and a DataEntity that wraps a list of coupon entries. Every
 * entry gives code, state, name, price and a start and end time as strings. Nothing here converts
 * them into CouponBean.
 */
package com.jalmetro.harvest.coupon.data.bean;

import java.util.List;

/**
 * 优惠券列表返回值
 */
public class CouponListNetBean {
    private int errno;
    private String errmsg;
    private DataEntity data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Null if the response omits it. Callers must check both getData() and this list before
         * iterating.
         */
        private List<ActivityCouponRelationInfoListEntity> activityCouponRelationInfoList;

        public List<ActivityCouponRelationInfoListEntity> getActivityCouponRelationInfoList() {
            return activityCouponRelationInfoList;
        }

        public static class ActivityCouponRelationInfoListEntity {
            private String couponCode;
            private int couponState;
            private String couponName;
            private int couponPrice;
            /** Seconds since the epoch, as strings. */
            private String useStartTimestamp;
            /**
             * End time in the same string seconds format as the start. The field name must stay
             * "userEndTimestamp" for its value to be read into it.
             */
            private String userEndTimestamp;

            public String getCouponCode() {
                return couponCode;
            }

            public int getCouponState() {
                return couponState;
            }

            public String getCouponName() {
                return couponName;
            }

            public int getCouponPrice() {
                return couponPrice;
            }

            public String getUseStartTimestamp() {
                return useStartTimestamp;
            }

            public String getUserEndTimestamp() {
                return userEndTimestamp;
            }
        }
    }
}
