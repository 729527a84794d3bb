/*
 * Posts the order number, date, day flag and order kind as a form to the given URL, then turns the
 * parsed response into Callback results. Each request gets a random id recorded in
 * pendingRequestIds, which cancelRequests later passes to HttpUtils.cancel.
 */
package com.jalmetro.common.common.weather.one_day.repository;

import okhttp3.Request;
import okhttp3.FormBody;

import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.network.util.HttpUtils;
import com.jalmetro.common.common.weather.one_day.bean.OneDayDataNetBean;

import java.util.ArrayList;

public class OneDayWeatherRepositoryImpl implements OneDayWeatherRepository {

    @Override
    public void loadOneDayData(String orderKind, String orderNumber, String dayFlag, String chooseDate, String url, final Callback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("orderNumber", orderNumber)
                .add("chooseDate", chooseDate)
                .add("dayFlag", dayFlag)
                .add("orderKind", orderKind);
        FormBody params = builder.build();
        // The id is recorded before the request starts, so cancelRequests can reach it while the
        // request is still in flight.
        double requestId = Math.random();
        pendingRequestIds.add(requestId);
        BaseTransRequest<OneDayDataNetBean, OneDayDataNetBean> request = new BaseTransRequest<OneDayDataNetBean, OneDayDataNetBean>(url, requestId, new RequestCallbacks.ResponseCallback<OneDayDataNetBean>() {
            @Override
            public void onResponse(OneDayDataNetBean response, boolean fromCache) {
                // An errorno of 0 means success. Any other value goes to onError with the server's
                // code and message.
                if (response.getErrorno() == 0) {
                    if (response.getData() != null) {
                        ArrayList<OneDayDataNetBean.DatasNetBean> dataNetBeens = response.getData();
                        callback.onSuccess(dataNetBeens);
                    } else {
                        // A successful response with no data yields an empty list, so onSuccess
                        // never receives null from this class.
                        callback.onSuccess(new ArrayList<OneDayDataNetBean.DatasNetBean>());
                    }
                } else {
                    callback.onError(response.getErrorno(), response.getErrormsg());
                }
            }

            @Override
            public void onFailure(int error, Request request) {
                // Transport failures carry no message, so receivers must fall back to the error
                // code alone.
                callback.onError(error, null);
            }
        }, false, OneDayDataNetBean.class, OneDayDataNetBean.class);
        request.performNetwork(1, params);
    }
    private ArrayList<Double> pendingRequestIds = new ArrayList<>();
    /**
     * Cancels every request id recorded by loadOneDayData on this instance, whether or not that
     * request has already finished.
     */
    public void cancelRequests() {
        for (double id : pendingRequestIds) {
            HttpUtils.cancel(id);
        }
    }
}
