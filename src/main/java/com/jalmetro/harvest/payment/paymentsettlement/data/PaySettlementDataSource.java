package com.jalmetro.harvest.payment.paymentsettlement.data;

import com.jalmetro.common.common.payment.wechat.bean.WeChatPaymentParameterBean;
import com.jalmetro.harvest.payment.ordersettlement.data.AlipayPaySignatureBean;
import com.jalmetro.harvest.payment.paymentsettlement.data.bean.PaySettlementBean;

/**
 * Asynchronous source of settlement data. Every result arrives through a DataCallback.
 */
public interface PaySettlementDataSource {

    /**
     * Get order information
     *
     * @param orderNumber
     *              Orders number
     * @param gotDataCallback
     *              Data callback
     */
    void requestSettlement(String orderNumber, DataCallback<PaySettlementBean> gotDataCallback);

    /**
     * Get the Alipay payment signature
     *
     * @param orderNumber
     *              Orders number
     * @param callback
     *              Data callback
     */
    void requestAlipaySignature(String orderNumber, DataCallback<AlipayPaySignatureBean> callback);

    /**
     * Request WeChat payment parameters
     *
     * @param orderNumber
     *            Orders number
     * @param gotDataCallback
     *              Data callback
     */
    void requestWeChatParams(String orderNumber, DataCallback<WeChatPaymentParameterBean> gotDataCallback);


    /**
     * errorType is either a local code (100, 101 or 102) or the server's errorCode. onSuccess may
     * receive null for settlement and Alipay data when the response lacks content.
     */
    interface DataCallback<T> {
        /**
         * Get data successfully
         *
         * @param data
         *            The return data
         */
        void onSuccess(T data);

        /**
         * Gets data failed
         *
         * @param errorType
         *            Error type
         * @param message
         *            The return message
         */
        void onError(int errorType, String message);
    }
}
