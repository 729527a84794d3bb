/*
 * Fetches a module's dates with trajectory data from the backend and reports them to a
 * DateCallback. Both request methods check that module id, start time and end time are non-empty
 * and the callback non-null, store the callback in a field, and send those three values as a form.
 * Both hand the reply to the shared handler mGetAircraftList. That handler merges traffic and
 * origin dates without duplicates, sorts them, and maps each server errno to the app's own error
 * codes.
 */
package com.jalmetro.common.common.flowmeter.date.bean;

import okhttp3.FormBody;
import okhttp3.Request;

import com.jalmetro.common.common.flowmeter.date.AircraftDateSource;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 获取飞行器作业日期后台接口
 */

public class AircraftDateRepository implements AircraftDateSource {

    /**
     * Written by each request before it is sent and read by the response handler, so a reply is
     * reported to the callback of the most recent call.
     */
    private DateCallback mCallback = null;

    /**
     * 获取作业日期
     */

    @Deprecated
    public void getAircraftDateFormNet(String moduleId, String startTime, String endTime, DateCallback callback) {
        // Fails fast with IllegalArgumentException instead of sending a request when any argument
        // is missing; StringUtils.anyEmpty checks the three strings.
        if (StringUtils.anyEmpty(moduleId, startTime, endTime) || callback == null) {
            throw new IllegalArgumentException(
                    "parameter must not be null, flower=" + moduleId + ", startTime=" + startTime + ", endTime=" +
                            endTime + ", callback=" + callback);
        }

        mCallback = callback;

        // Form keys start_time, moduleid and end_time; the values are sent as given, without
        // reformatting.
        final FormBody urlParams = new FormBody.Builder()
                .add("start_time", startTime)
                .add("moduleid", moduleId)
                .add("end_time", endTime)
                .build();

        BaseTransRequest<AircraftDateNetBean, AircraftDateNetBean> baseTransRequest = new BaseTransRequest<AircraftDateNetBean, AircraftDateNetBean>("http://api.service.example/flowcounter_web/flowcount/v1/getworkdate", new Object(), mGetAircraftList, false, AircraftDateNetBean.class,
                AircraftDateNetBean.class);

        baseTransRequest.performNetwork(1, urlParams);
    }


    @Override
    public void getOriginAndFlowTrajectoryDate(String moduleId, String startTime, String endTime, DateCallback callback) {
        // The same argument checks as getAircraftDateFormNet.
        if (StringUtils.anyEmpty(moduleId, startTime, endTime) || callback == null) {
            throw new IllegalArgumentException(
                    "parameter must not be null, flower=" + moduleId + ", startTime=" + startTime + ", endTime=" +
                            endTime + ", callback=" + callback);
        }

        mCallback = callback;

        final FormBody urlParams = new FormBody.Builder()
                .add("start_time", startTime)
                .add("moduleid", moduleId)
                .add("end_time", endTime)
                .build();

        // Asks getworkdateFull for both date sets, with FlightTrajectoryDataNetBean as the
        // response class, and hands the reply to mGetAircraftList.
        BaseTransRequest<FlightTrajectoryDataNetBean, FlightTrajectoryDataNetBean> baseTransRequest = new BaseTransRequest<FlightTrajectoryDataNetBean, FlightTrajectoryDataNetBean>("http://api.service.example/flowcounter_web/flowcount/v1/getworkdateFull", new Object(), mGetAircraftList, false, FlightTrajectoryDataNetBean.class,
                FlightTrajectoryDataNetBean.class);

        baseTransRequest.performNetwork(1, urlParams);
    }

    /**
     * A raw-typed field shared by both requests; it reads the callback from mCallback when the
     * reply arrives rather than capturing it per call.
     */
    RequestCallbacks.ResponseCallback mGetAircraftList = new RequestCallbacks.ResponseCallback<FlightTrajectoryDataNetBean>() {
        @Override
        public void onResponse(FlightTrajectoryDataNetBean aircraftDateNetBean, boolean fromCache) {
            // On errno 0, traffic dates go in first, then origin dates not already present; a null
            // list is skipped. Example: traffic [B, A] and origin [A, C] give [B, A, C], sorted to
            // [A, B, C].
            if (aircraftDateNetBean.getErrno() == 0) {
                List<String> allDateList = new ArrayList<>();
                List<String> flowList = aircraftDateNetBean.getData().getTraffic();
                List<String> originList = aircraftDateNetBean.getData().getOrigin();
                if (flowList != null) {
                    allDateList.addAll(flowList);
                }
                if (originList != null) {
                    for (String flowDate : originList) {
                        // Only origin entries are checked, so duplicates inside the traffic list
                        // itself are kept.
                        if (!allDateList.contains(flowDate)) {
                            allDateList.add(flowDate);
                        }
                    }
                }
                // Sorting uses natural String order, so dates come out in time order only if they
                // all share one fixed-width format.
                Collections.sort(allDateList);

                // A successful reply with no dates at all becomes error 13000 with the server's
                // message, not an empty success.
                if (allDateList != null && !allDateList.isEmpty()) {
                    mCallback.onSuccess(allDateList);
                } else {
                    mCallback.onError(13000, aircraftDateNetBean.getErrorMessage());
                }

            // server error codes are mapped to the app's own error codes
            } else if (aircraftDateNetBean.getErrno() == 13) {
                // errno 13 maps to 10092 and keeps the server's message; the 20000x branches pass
                // an empty message.
                mCallback.onError(10092, aircraftDateNetBean.getErrorMessage());
            } else if (aircraftDateNetBean.getErrno() == 200001) {
                mCallback.onError(130001, "");
            } else if (aircraftDateNetBean.getErrno() == 200002) {
                mCallback.onError(130002, "");
            } else if (aircraftDateNetBean.getErrno() == 200003) {
                mCallback.onError(130004, "");
            } else if (aircraftDateNetBean.getErrno() == 200004) {
                // 200004 is the one non-zero errno reported as success, with an empty list.
                mCallback.onSuccess(new ArrayList<String>());
            } else if (aircraftDateNetBean.getErrno() == 200005) {
                mCallback.onError(130006, "");
            } else if (aircraftDateNetBean.getErrno() == 200006) {
                mCallback.onError(130003, "");
            } else {
                // Any errno not listed above is reported as code 0 with an empty message.
                mCallback.onError(0, "");
            }
        }

        @Override
        public void onFailure(int type, Request error) {
            // Transport failure also uses 10092, so by code alone a caller cannot tell it apart
            // from errno 13.
            mCallback.onError(10092, "");
        }
    };
}
