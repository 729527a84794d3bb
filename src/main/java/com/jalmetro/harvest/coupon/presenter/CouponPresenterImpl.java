/*
 * Sits between a CouponView and a CouponDataSource. Each action shows the loading indicator and
 * calls the data source; its callback hides loading, then shows the coupons, the empty layout or
 * an error. The constructor registers the presenter with the view, and release cancels the data
 * source's requests.
 */
package com.jalmetro.harvest.coupon.presenter;

import com.jalmetro.harvest.coupon.data.CouponDataSource;
import com.jalmetro.harvest.coupon.data.bean.CouponBean;
import com.jalmetro.harvest.coupon.view.CouponView;

import java.util.List;

/**
 * 功能：实现CouponPresenter
 */
public class CouponPresenterImpl implements CouponPresenter {

    private CouponView view;
    private CouponDataSource dataSource;

    public CouponPresenterImpl(CouponDataSource dataSource, CouponView view) {
        this.dataSource = dataSource;
        this.view = view;
        // This calls back into the view, so the view holds its presenter reference as soon as this
        // object exists.
        this.view.setPresenter(this);
    }

    @Override
    public void loadCoupons(int couponState) {
        view.displayLoading();
        dataSource.fetchCoupons(couponState, new CouponDataSource.DataCallback<List<CouponBean>>() {
            @Override
            public void onSuccess(List<CouponBean> coupons) {
                view.hideLoading();
                if (coupons.size() != 0)
                    view.showCoupons(coupons);
                else view.showEmpty();
            }

            @Override
            public void onFailure(int messageKey, String error) {
                view.hideLoading();
                view.showError(messageKey, error);
            }
        });
    }

    @Override
    public void receiveCoupon(String couponCode) {
        view.displayLoading();
        dataSource.receiveCoupon(couponCode, new CouponDataSource.DataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                view.hideLoading();
                // Success goes through showError with key 4980 and empty text, so the view toasts
                // that key's message; notifyCouponChanged then lets the lists reload.
                view.showError(4980, "");
                view.notifyCouponChanged();
            }

            @Override
            public void onFailure(int messageKey, String error) {
                view.hideLoading();
                view.showError(messageKey, error);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        dataSource.cancelRequests();
    }
}
