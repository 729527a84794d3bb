/*
 * Display operations the car-location presenter drives: loading state, marker clearing, showing
 * car positions, and error reporting with a code and a message that may be null.
 */
package com.jalmetro.common.common.heatmap.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.common.common.heatmap.data.bean.CarLocationBean;

import java.util.List;

public interface CarLocationView extends BaseView<PageLifecycle> {

    void showLoadError(int errno, String message);

    void showCarLocations(List<CarLocationBean> list);

    void clearMarkers();

    void hideLoading21();

    void showLoading();
    void onRightClick();
}
