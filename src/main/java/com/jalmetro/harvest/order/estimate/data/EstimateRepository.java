/*
 * Fetches the rating options and submits a rating through NetWorkActions, and turns each reply or
 * transport failure into one Callback call. Every request gets a random id, which is stored in
 * requestIds so that cancelRequests can pass each id to HttpUtils.cancel. The activity triggers
 * that through the presenter in onDestroy. A reply whose errno is 0 counts as success, and
 * transport failures map to the fixed codes 100, 101 or 102.
 */
package com.jalmetro.harvest.order.estimate.data;

import okhttp3.Request;

import com.jalmetro.common.common.network.util.HttpUtils;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.order.estimate.data.bean.CommitEstimateNetBean;
import com.jalmetro.harvest.order.estimate.data.bean.EstimateInfoBean;

import java.util.ArrayList;
import java.util.List;

public class EstimateRepository implements EstimateDataSource {


    /**
     * Ids of every request this repository has started; cancelRequests walks the whole list.
     */
    private ArrayList<Double> requestIds = new ArrayList<>();

    @Override
    public void fetchEstimates(final Callback<List<EstimateInfoBean.Star>> callback) {

        // The same id goes into requestIds and into the network call, so a later cancel can find
        // this request.
        double requestId = Math.random();
        requestIds.add(requestId);

        RequestCallbacks.ResponseCallback responseCallback = new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object o, boolean fromCache) {
                handleResponse((EstimateInfoBean) o, fromCache);
            }

            public void handleResponse(EstimateInfoBean result, boolean fromCache) {
                // A null reply or a non-zero errno becomes error code 0, with the server message
                // if one exists. Success passes getData() through unchanged, even when it is null
                // or empty; the presenter handles that case.
                if(result != null && result.getErrno() == 0) {
                    callback.onSuccess(result.getData());
                } else {
                    callback.onError(0, result != null ? result.getErrMsg() : null);
                }
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                // Transport failure codes are remapped: 0 becomes 101, 1 or 2 becomes 100, and
                // anything else becomes 102. The message is always null, so the view looks the
                // text up by code.
                if(errorCode == 0) {
                    callback.onError(101, null);
                } else if(errorCode == 1 || errorCode == 2) {
                    callback.onError(100, null);
                } else {
                    callback.onError(102, null);
                }
            }
        };

        NetWorkActions.getInstance().getEstimateInfo(responseCallback, requestId);
    }

    @Override
    public void submitEstimate(String orderNumber, int starId, String marks, String words, final Callback callback) {
        double requestId = Math.random();
        requestIds.add(requestId);

        NetWorkActions.getInstance().commitEstimate(orderNumber, starId, marks, words, new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object o, boolean fromCache) {
                handleResponse((CommitEstimateNetBean) o, fromCache);
            }

            public void handleResponse(CommitEstimateNetBean result, boolean fromCache) {
                // Unlike the fetch path, a failed submit forwards the server's own errno and
                // errmsg to the callback.
                if(result.getErrno() == 0) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(result.getErrno(), result.getErrmsg());
                }
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                if(errorCode == 0) {
                    callback.onError(101, null);
                } else if(errorCode == 1 || errorCode == 2) {
                    callback.onError(100, null);
                } else {
                    callback.onError(102, null);
                }
            }
        }, requestId);
    }

    @Override
    public void cancelRequests() {
        // Ids are not removed after cancelling, so every request ever started is cancelled again
        // on each call.
        for(Double requestId : requestIds) {
            HttpUtils.cancel(requestId);
        }
    }



}
