/*
 * Contract for fetching the dates that have work or flight trajectory data for a module in a time
 * range, reported back through DateCallback.
 */
package com.jalmetro.common.common.flowmeter.date;

import java.util.List;

/**
 * 获取飞行器所有有轨迹的日期接口
 */

public interface AircraftDateSource {

    /**
     * 获取作业日期和飞行日期
     */

    void getOriginAndFlowTrajectoryDate(String moduleId, String startTime, String endTime, DateCallback callback);

    interface DateCallback {
        void onError(int errorCode, String message);

        void onSuccess(List<String> date);
    }
}
