/*
 * Holds one scan-to-pay order as fixed values: an order number, its amount and the QR code string.
 * The constructor checks all three, and they are only read back through getters.
 */
package com.jalmetro.harvest.payment.qrcodepayment.data.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * 文件名:QrCodePaymentBean
 * <p/>
 * 描述: 扫码付的相关数据
 */
public class QrCodePaymentBean {

    /**
     * 订单号
     */
    private String mOrderNumber;

    /**
     * 订单金额
     */
    private double mOrderMoney;

    /**
     * 二维码
     */
    private String mQrCode;

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public double getOrderMoney() {
        return mOrderMoney;
    }

    public String getQrCode() {
        return mQrCode;
    }

    public QrCodePaymentBean(@NonNull String orderNumber, double orderMoney, @NonNull String qr_code) {
        if (TextUtils.isEmpty(orderNumber)) {
            throw new NullPointerException("The orderNumber in QrCodePaymentBean is null");
        }

        if (orderMoney < 0) {
            throw new IllegalArgumentException("OrderMoney in QrCodePaymentBean is less than 0");
        }

        if (TextUtils.isEmpty(qr_code)) {
            throw new NullPointerException("The qrCode in QrCodePaymentBean is null");
        }
        this.mOrderNumber = orderNumber;
        this.mOrderMoney = orderMoney;
        this.mQrCode = qr_code;
    }
}
