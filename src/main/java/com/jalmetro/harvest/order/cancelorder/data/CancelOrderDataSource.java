/*
 * Declares how cancel-order data is fetched and submitted asynchronously: each request reports
 * back through Callback, and releaseRequests cancels outstanding work.
 */
package com.jalmetro.harvest.order.cancelorder.data;

import com.jalmetro.harvest.order.cancelorder.view.CancelReasonAdapter;

import java.util.ArrayList;

/**
 * @Description 数据源
 */

public interface CancelOrderDataSource {

    /**
     * 拉取取消订单的理由列表
     */
    void fetchCancelReasons(String orderNumber, Callback<ArrayList<CancelReasonAdapter.CancelReasonBean>> callback);

    /**
     * 取消订单
     */
    void cancelOrder(String orderNumber, String reasonsJson, Callback callback);

    /**
     * 释放请求资源
     */
    void releaseRequests();

    /**
     * onSuccess carries the typed result; onError carries a numeric code and a message that may be
     * null.
     */
    interface Callback<T> {

        void onSuccess(T t);

        void onError(int code, String message);

    }

}
