/*
 * Callback-based contract for loading the rating choices and sending one order's rating, with a
 * way to cancel requests still outstanding.
 */
package com.jalmetro.harvest.order.estimate.data;

import com.jalmetro.harvest.order.estimate.data.bean.EstimateInfoBean;

import java.util.List;

/**
 * EstimateRepository implements it and OrderEstimatePresenter calls it.
 */
public interface EstimateDataSource {
    /**
     * Each request should end in exactly one of these two calls.
     */
    interface Callback<T> {
        void onSuccess(T t);
        void onError(int errorCode, String errorMsg);
    }

    void fetchEstimates(Callback<List<EstimateInfoBean.Star>> callback);

    void submitEstimate(String orderNumber, int starId,
                               String marks, String words, Callback callback);

    void cancelRequests();
}
