/*
 * Contract for converting each flight's geographic track into screen points and reporting the list
 * back through ProjectionCallback. The requestTime it was given is passed back as well, so callers
 * can match each result to its request.
 */
package com.jalmetro.common.common.aircraftpath.data.projector;

import com.jalmetro.common.common.aircraftpath.data.bean.AircraftTimeBean;

import java.util.List;

public interface AircraftPathProjector {
    public interface ProjectionCallback {
        /**
         * 时间列表投影完成之后调用
         */
        void onProjected(List<AircraftTimeBean> timeBeans, long requestTime);
    }
    /**
     * 将时间列表经纬坐标转换成屏幕坐标
     */
    void projectTimes(List<AircraftTimeBean> aircraftTimeBeans, long requestTime);
    void setListener(ProjectionCallback listener);
}
