package com.jalmetro.common.common.aircraftpath.presenter;

import com.jalmetro.common.base.PageLifecycle;

/**
 * 无人机飞行路径Presenter
 */

public interface AircraftPathPresenter extends PageLifecycle {

    /**
     * Both arguments must be non-empty; the implementation throws IllegalArgumentException
     * otherwise.
     */
    void loadPath(String moduleId, String date);


    void loadTrajectoryDates(String moduleId, String startTime, String endTime, boolean update);

    void loadFarmlandDetail(String orderNumber, String queryFarmlandUrl);


}
