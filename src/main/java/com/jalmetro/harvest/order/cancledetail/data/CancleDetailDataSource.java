/*
 * Contract for fetching an order's cancellation detail asynchronously, returning either a built
 * bean or an error code and message, and for cancelling outstanding requests.
 */
package com.jalmetro.harvest.order.cancledetail.data;

import com.jalmetro.harvest.order.cancledetail.data.bean.CancleDetailBean;

public interface CancleDetailDataSource {
    void requestDetail(String orderNumber, DetailCallback callback);

    interface DetailCallback {
        void onSuccess(CancleDetailBean response);

        void onError(int errorCode, String error);
    }

    void releaseTokens();
}
