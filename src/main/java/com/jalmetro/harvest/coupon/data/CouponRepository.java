/*
 * Implements the coupon data source over NetWorkActions. Each request gets a random id that is
 * recorded in requestIds, and each network callback is translated into a DataCallback success or a
 * numeric message key. cancelRequests passes every recorded id to NetWorkActions.cancelRequest.
 */
package com.jalmetro.harvest.coupon.data;

import okhttp3.Request;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.coupon.data.bean.CouponBean;
import com.jalmetro.harvest.coupon.data.bean.CouponListNetBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：实现CouponDataSource
 */
public class CouponRepository implements CouponDataSource {

    /**
     * Ids passed to NetWorkActions with each request, so that cancelRequests can name them later.
     */
    private ArrayList<Double> requestIds = new ArrayList<>();

    @Override
    public void fetchCoupons(int couponState, final DataCallback<List<CouponBean>> callback) {
        double requestId = Math.random();
        requestIds.add(requestId);
        NetWorkActions.getInstance().getCouponList(couponState, new RequestCallbacks.ResponseCallback<CouponListNetBean>() {
            @Override
            public void onResponse(CouponListNetBean couponListNetBean, boolean isNull) {
                // Errno 0 means success and the bean is converted; any other errno is passed on as
                // the message key together with the server's errmsg.
                if (couponListNetBean.getErrno() == 0) {
                    callback.onSuccess(CouponBeanConverter.toCouponBeans(couponListNetBean));
                } else {
                    callback.onFailure(couponListNetBean.getErrno(), couponListNetBean.getErrmsg());
                }
            }

            @Override
            public void onFailure(int errorType, Request error) {
                // Transport failures map to message keys: errorType 0 gives 101, 1 or 2 give 100,
                // and anything else gives 102. The text is null, so the view shows the message for
                // the key.
                if (errorType == 0) {
                    callback.onFailure(101, null);
                } else if (errorType == 1
                        || errorType == 2) {
                    callback.onFailure(100, null);
                } else {
                    callback.onFailure(102, null);
                }
            }
        }, requestId);
    }

    @Override
    public void receiveCoupon(String couponCode, final DataCallback callback) {
        double requestId = Math.random();
        requestIds.add(requestId);
        NetWorkActions.getInstance().redeemCoupon(couponCode, new RequestCallbacks.ResponseCallback<ReturnBean>() {

            @Override
            public void onResponse(ReturnBean returnBean, boolean isNull) {
                // A null body or a nonzero error code is reported as key 1981 with empty text;
                // success passes an empty string as the data.
                if (returnBean != null && returnBean.getErrorCode() == 0) {
                    callback.onSuccess("");
                } else {
                    callback.onFailure(1981, "");
                }
            }

            @Override
            public void onFailure(int errorType, Request error) {
                if (errorType == 0) {
                    callback.onFailure(101, null);
                } else if (errorType == 1
                        || errorType == 2) {
                    callback.onFailure(100, null);
                } else {
                    callback.onFailure(102, null);
                }
            }
        }, requestId);
    }

    @Override
    public void cancelRequests() {
        for (double requestId : requestIds) {
            NetWorkActions.cancelRequest(requestId);
        }
    }
}
