package com.jalmetro.harvest.payment.paymentsettlement.view;

import android.support.annotation.Nullable;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.common.payment.wechat.bean.WeChatPaymentParameterBean;
import com.jalmetro.harvest.payment.paymentsettlement.data.bean.PaySettlementBean;
import com.jalmetro.harvest.payment.paymentsettlement.presenter.PaySettlementPresenter;

/**
 * Summary Order Settlement Page
 * <p>
 * Display orders money
 * </p>
 */
public interface PaySettlementView extends BaseView<PaySettlementPresenter> {
    /**
     * Show progress bar
     */
    void showLoading();

    /**
     * Hide progress bar
     */
    void dismissLoading();

    /**
     * Show order information
     *
     * @param mPaymentOrderBean
     *              Order information
     */
    void showSettlement(PaySettlementBean mPaymentOrderBean);

    /**
     * Show wrong message
     *
     * @param errorCode
     *              Error type
     * @param message
     *              Error message
     */
    void showError(int errorCode, @Nullable String message);

    /**
     * Set the Alipay payment signature
     *
     * @param alipaySignature
     *              Alipay payment signature
     */
    void setAlipaySignature(String alipaySignature);

    /**
     * Close the page
     * <p>
     * Called when a WeChat payment cannot be started for lack of an order number.
     * </p>
     */
    void closePage();

    /**
     * Display WeChat payment
     *
     * @param paymentParameterBean
     *              WeChat payment parameters
     */
    void showWeChatPayment(WeChatPaymentParameterBean paymentParameterBean);
}
