/*
 * Pairs an order number with its Alipay payment signature string; both are set once in the
 * constructor, without null checks, and are only read afterwards.
 */
package com.jalmetro.harvest.payment.ordersettlement.data;

public class AlipayPaySignatureBean {
    private String mOrderNum;
    private String mPaySignature;

    public AlipayPaySignatureBean(String orderNum, String paySignature) {
        mOrderNum = orderNum;
        mPaySignature = paySignature;
    }

    public String getOrderNum() {
        return mOrderNum;
    }

    public String getPaySignature() {
        return mPaySignature;
    }
}
