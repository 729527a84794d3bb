/*
 * Display operations the station-location presenter drives: loading state, marker clearing,
 * drawing station positions, and error reporting by code.
 */
package com.jalmetro.common.common.heatmap.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.common.common.heatmap.data.bean.StoreLocationBean;

import java.util.List;

public interface StoreLocationView extends BaseView<PageLifecycle> {

    void onRightClick();
    void showLoadError(int i, String e);

    void clearMarkers();

    void showStoreLocations(List<StoreLocationBean> list);

    void hideLoading21();

    void showLoading();

}
