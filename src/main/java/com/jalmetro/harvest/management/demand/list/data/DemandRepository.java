/*
 * Fetches the demand list through NetWorkActions and turns each outcome into exactly one
 * LoadCallback call. A parsed response with error code 0 goes to onSuccess as the whole
 * DemandBean, and a nonzero code goes to onFailure with the response's own code and info. A
 * transport failure goes to onFailure with a local code and null info.
 */
package com.jalmetro.harvest.management.demand.list.data;

import okhttp3.Request;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.management.demand.list.data.bean.DemandBean;

import java.util.ArrayList;

public class DemandRepository implements DemandDataSource {
    /**
     * Every loadDemands call appends its request id here.
     */
    private ArrayList<Double> requestIds = new ArrayList<>();

    public void loadDemands(String userId, String type, final LoadCallback callback) {
        // A random double tags this request and is handed to getDemandList along with the
        // callback.
        final double requestId = Math.random();
        requestIds.add(requestId);
        NetWorkActions.getInstance().getDemandList(userId, type, new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object object, boolean isFresh) {
                DemandBean response = (DemandBean) object;
                handleResponse(response, isFresh);
            }

            public void handleResponse(DemandBean response, boolean fresh) {
                if (response.getErrorCode() == 0) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(response.getErrorCode(), response.getInfo());
                }
            }

            @Override
            public void onFailure(int code, Request error) {
                // Transport codes map to local ones: 0 becomes 101, 1 becomes 100, and anything
                // else becomes 102.
                if (code == 0) {
                    callback.onFailure(101, null);
                } else if (code == 1) {
                    callback.onFailure(100, null);
                } else {
                    callback.onFailure(102, null);
                }
            }
        }, requestId);
    }
}
