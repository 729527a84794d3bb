/*
 * Holds one order's settlement figures: id, product name, service price, area, discounted amount,
 * pending payment, amount receivable, review progress and payment state. The constructor requires
 * a non-empty id and product name and non-negative service price, receivable and pending amounts.
 * Area and discount are not checked. Only the pending payment can change afterwards, through a
 * setter that assigns without the non-negative check.
 */
package com.jalmetro.harvest.payment.ordersettlement.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public class OrderSettlementBean {
    private String mOrderId;  // 订单ID
    private String mProductName; // 商品名称
    private double mServicePrice; // 服务价格
    private double mOperationArea; // 面积
    private double mDiscountedPrice; // 已优惠的金额
    private double mPendingPayment; // 待支付
    private int mReviewProgress; // 审核进度
    private double mAmountReceivable; // 应收金额
    private int mPaymentState; // 支付状态

    public double getAmountReceivable() {
        return mAmountReceivable;
    }

    // 构造
    public OrderSettlementBean(@NonNull String orderId, @NonNull String productName,
                               double servicePrice, double operationArea, double discountedPrice ,double pendingPayment,
                               double amountReceivable , int reviewProgress, int paymentState) {
        // @NonNull is only an annotation, so these runtime checks are what reject the strings.
        // Null and "" both throw NullPointerException.
        if (TextUtils.isEmpty(orderId)) {
            throw new NullPointerException("The orderId in OrderSettlementBean is null");
        }
        if (TextUtils.isEmpty(productName)) {
            throw new NullPointerException("The productName in OrderSettlementBean is null");
        }
        // Zero passes for all three checked amounts, while operationArea and discountedPrice
        // accept any value, including negative ones.
        if (servicePrice < 0) {
            throw new IllegalArgumentException("servicePrice in OrderSettlementBean is less than 0");
        }
        if (amountReceivable < 0) {
            throw new IllegalArgumentException("amountReceivable in OrderSettlementBean is less than 0");
        }
        if (pendingPayment < 0) {
            throw new IllegalArgumentException("pendingPayment in OrderSettlementBean is less than 0");
        }

        // The parameters put pendingPayment before amountReceivable and the two int codes last.
        // Swapping the adjacent double arguments still compiles, so callers must match positions
        // exactly.
        mOrderId = orderId;
        mProductName = productName;
        mServicePrice = servicePrice;
        mOperationArea = operationArea;
        mDiscountedPrice = discountedPrice;
        mPendingPayment = pendingPayment;
        mReviewProgress = reviewProgress;
        mAmountReceivable = amountReceivable;
        mPaymentState = paymentState;
    }

    // getter
    public String getOrderId() {
        return mOrderId;
    }

    public String getProductName() {
        return mProductName;
    }

    public double getServicePrice() {
        return mServicePrice;
    }

    public double getOperationArea() {
        return mOperationArea;
    }

    public double getDiscountedPrice() {
        return mDiscountedPrice;
    }

    public double getPendingPayment() {
        return mPendingPayment;
    }

    public int getReviewProgress() {
        return mReviewProgress;
    }

    public int getPaymentState() {
        return mPaymentState;
    }

    // setter

    public void setPendingPayment(double pendingPayment) {
        mPendingPayment = pendingPayment;
    }
}
