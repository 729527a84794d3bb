package com.jalmetro.harvest.coupon.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.coupon.presenter.CouponPresenter;
import com.jalmetro.harvest.coupon.data.bean.CouponBean;

import java.util.List;

/**
 * 功能：coupon界面的接口
 */
public interface CouponView extends BaseView<CouponPresenter> {

    /**
     * 显示loading框
     */
    void displayLoading();

    /**
     * 显示优惠券列表
     *
     * @param coupons
     */
    void showCoupons(List<CouponBean> coupons);

    /**
     * 隐藏loading框
     */
    void hideLoading();

    /**
     * 显示错误信息
     */
    void showError(int messageKey, String error);

    /**
     * 通知优惠券状态变化
     */
    void notifyCouponChanged();

    /**
     * 显示空布局
     */
    void showEmpty();
}
