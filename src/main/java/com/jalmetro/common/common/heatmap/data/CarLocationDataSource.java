/*
 * Contract for fetching car locations asynchronously: a request reports either the loaded list or
 * an error code to its callback, and cancelRequests abandons pending work.
 */
package com.jalmetro.common.common.heatmap.data;

import com.jalmetro.common.common.heatmap.data.bean.CarLocationBean;

import java.util.List;

/**
 * 车辆分布信息数据源
 */

public interface CarLocationDataSource {

    void requestCarLocations(CarLocationCallback callback);
    void cancelRequests();

    interface CarLocationCallback {
        void onCarLocationsLoaded(List<CarLocationBean> list);
        void onLoadFailed(int errno, String errmsg);
    }
}
