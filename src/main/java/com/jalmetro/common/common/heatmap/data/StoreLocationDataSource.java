/*
 * Contract for fetching service-station locations asynchronously: a request reports either the
 * loaded list or an error code to its callback, and cancelRequests abandons pending work.
 */
package com.jalmetro.common.common.heatmap.data;

import com.jalmetro.common.common.heatmap.data.bean.StoreLocationBean;

import java.util.List;

/**
 * 服务站信息数据源
 */

public interface StoreLocationDataSource {

    interface StoreLocationCallback {
        void onStoreLocationsLoaded(List<StoreLocationBean> list);

        void onLoadFailed(int errno, String errmsg);
    }

    void requestStoreLocations(StoreLocationCallback callback);

    void cancelRequests();
}
