/*
 * Asynchronous keyword order search: searchOrders returns a token that cancelSearch accepts, and
 * results or errors arrive through OrderSearchCallback.
 */
package com.jalmetro.harvest.searchtheorder.repository;

import android.support.annotation.NonNull;

import com.jalmetro.harvest.fragment.mywork.bean.OrderListBean;

public interface OrderSearchRepository {
    Object searchOrders(@NonNull String keyWord, @NonNull int task_page, @NonNull OrderSearchCallback orderSearchCallback);

    void cancelSearch(Object pendingRequest);

    interface OrderSearchCallback{
        void onSuccess(OrderListBean netBean);

        void onError(int errorCode,String message);
    }
}
