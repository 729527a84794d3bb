/*
 * Presenter contract for flight paths. It receives loaded flight lists, can recompute screen
 * positions for the current list, and takes part in the page lifecycle through PageLifecycle.
 */
package com.jalmetro.common.common.aircraftpath.presenter.path;

import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.common.common.aircraftpath.data.bean.AircraftTimeBean;

import java.util.List;

public interface AircraftPathPresenter extends PageLifecycle{
    /**
     * 时间列表已加载完成
     * @param aircraftTimeBeans 时间列表
     */
    void onTimesLoaded(List<AircraftTimeBean> aircraftTimeBeans);

    /**
     * 用当前的时间列表重新计算屏幕坐标
     */
    void refresh();
}
