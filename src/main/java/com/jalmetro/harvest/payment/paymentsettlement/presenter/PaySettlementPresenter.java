package com.jalmetro.harvest.payment.paymentsettlement.presenter;

import com.jalmetro.common.base.PageLifecycle;

/**
 * Summary Order Settlement Presenter
 * <p>
 */
public interface PaySettlementPresenter extends PageLifecycle {
    /**
     * Request to pay orders settlement
     *
     * @param orderNumber
     *              Orders number
     * @param loadAlipay
     *              Whether to load the Alipay payment signature
     */
    void loadSettlement(String orderNumber, boolean loadAlipay);

    /**
     * Request WeChat payment parameters
     *
     * @param orderNumber
     *            Orders number
     */
    void requestWeChatPayment(String orderNumber);
}
