package com.jalmetro.common.common.aircraftpath.presenter;

import com.jalmetro.common.base.PageLifecycle;

/**
 * 无人机飞行路径Presenter
 */

public interface AircraftPathPresenter extends PageLifecycle {

    /**
     * Both times must be non-empty; the implementation throws IllegalArgumentException otherwise.
     */
    void loadPath(String startTime, String endTime);


    void loadTrajectory(String planeSn, String flyTimeId, String dataFlag, boolean b);

    void loadFarmlandDetail(String orderNumber, String queryFarmlandUrl);


}
