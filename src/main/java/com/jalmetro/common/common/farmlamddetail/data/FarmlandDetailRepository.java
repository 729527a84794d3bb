package com.jalmetro.common.common.farmlamddetail.data;

import com.jalmetro.common.common.farmlamddetail.data.bean.FarmlandDetailBean;

import java.util.List;

/**
 * 订单田块数据
 */
public interface FarmlandDetailRepository {

    /**
     * Loads the farmlands of the order from queryUrl; the result arrives through callback.
     */
    void fetchFarmlandDetail(String orderNumber, String queryUrl, FarmlandDetailCallback callback);

    interface FarmlandDetailCallback {
        void onDetailLoaded(List<FarmlandDetailBean> farmlands);

        void onDetailError(int errorCode, String errorString);
    }
}
