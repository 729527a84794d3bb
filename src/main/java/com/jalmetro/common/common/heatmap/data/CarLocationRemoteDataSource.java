/*
 * Fetches car locations from a remote endpoint and turns them into CarLocationBean lists for a
 * CarLocationCallback. Each request gets a random double id. That id is both the network tag and
 * an entry in pendingRequestIds. A response or failure is delivered only while its id is still
 * listed, so cancelRequests, which cancels and clears the ids, silences late results. The callback
 * field is shared, so each new request replaces the receiver for every request still outstanding.
 */
package com.jalmetro.common.common.heatmap.data;

import okhttp3.FormBody;
import okhttp3.Request;

import com.jalmetro.common.common.heatmap.data.bean.CarLocationBean;
import com.jalmetro.common.common.heatmap.data.bean.CarLocationNetBean;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.network.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆信息网络数据请求类
 */

public class CarLocationRemoteDataSource implements CarLocationDataSource {
    /**
     * Last callback passed to requestCarLocations; responses to any outstanding request are
     * delivered here.
     */
    private CarLocationCallback callback;
    private ArrayList<Double> pendingRequestIds = new ArrayList<>();

    @Override
    public void requestCarLocations(CarLocationCallback callback) {
        this.callback = callback;

        // An empty form, so the request carries no parameters.
        FormBody params = new FormBody.Builder().build();

        // The random id lets a result be matched to its request and lets cancelRequests cancel it
        // through HttpUtils.
        final double requestId = Math.random();
        pendingRequestIds.add(requestId);
        new BaseTransRequest<>("http://api.agriservice.example/flyHandApp/api/reserve/getOperateCarLocation",
                requestId,
                new RequestCallbacks.ResponseCallback<CarLocationNetBean>(){

                    @Override
                    public void onResponse(CarLocationNetBean response, boolean fromDiskCache) {
                        handleResponse(response, fromDiskCache);
                    }

                    public void handleResponse(CarLocationNetBean response, boolean fromDiskCache){
                        if(pendingRequestIds.contains(requestId)){
                            // The double argument is boxed to Double, so this calls remove(Object)
                            // and removes the id itself rather than an element at an index.
                            pendingRequestIds.remove(requestId) ;
                            // Errno 13 and a missing data list both surface as error 13, so errno
                            // 0 with null data also fails with 13; errno 0 with data becomes a
                            // list, and any other errno is passed through unchanged.
                            if( response.getErrno() == 13 || response.getData() == null ){
                                CarLocationRemoteDataSource.this.callback.onLoadFailed(13, "");
                            } else if(response.getErrno() == 0){
                                List<CarLocationBean> list = new ArrayList<>();
                                 for(CarLocationNetBean.DataBean netBean:response.getData()){
                                    CarLocationBean carLocationBean = new CarLocationBean();
                                    carLocationBean.setmLon(netBean.getLongitude());
                                    carLocationBean.setmLat(netBean.getLatitude());
                                    carLocationBean.setmCarName(netBean.getCarName());
                                    list.add(carLocationBean);
                                }
                                CarLocationRemoteDataSource.this.callback.onCarLocationsLoaded(list);
                            } else {
                                CarLocationRemoteDataSource.this.callback.onLoadFailed(response.getErrno(), "");
                            }

                        }

                    }
                    @Override
                    public void onFailure(int errno,  Request request){
                        if(pendingRequestIds.contains(requestId)){
                            pendingRequestIds.remove(requestId) ;
                            CarLocationRemoteDataSource.this.callback.onLoadFailed(errno, "");
                        }
                    }
                },
                false,
                CarLocationNetBean.class,
                CarLocationNetBean.class).performNetwork(1, params);
    }

    @Override
    public void cancelRequests() {
        if (pendingRequestIds == null || pendingRequestIds.isEmpty()) {
            return;
        }
        for (Object requestId : pendingRequestIds) {
            try {
                HttpUtils.cancel(requestId);
            } catch (Exception e) {
                // ignore
            }
        }
        // With the ids cleared, any response that still arrives fails the contains check and is
        // dropped.
        pendingRequestIds.clear();
    }

}
