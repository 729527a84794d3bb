/*
 * Declares how one module's flight records for a date are loaded, with results delivered
 * asynchronously through a LoadCallback whose four methods report a success code, an error, a
 * single trajectory position, or the converted flight list with its summary.
 */
package com.jalmetro.common.common.aircraftpath.data;

import com.jalmetro.common.common.aircraftpath.data.bean.AircraftPathAmountBean;
import com.jalmetro.common.common.aircraftpath.data.bean.AircraftPathNetBean;
import com.jalmetro.common.common.aircraftpath.data.bean.AircraftTimeBean;

import java.util.List;

public interface AircraftPathModel {
    void loadFlyTimes(String moduleId, String date, LoadCallback callback);

    public interface LoadCallback {
        void onSuccess(int code);
        void onError(int errorCode, String description);
        void onTrajectory(AircraftPathNetBean.DataBean.OriginTrajectoryXY originTrajectoryXY);
        void onFlyTimes(List<AircraftTimeBean> aircraftTimeBeans, AircraftPathAmountBean amountBean);
    }
}
