/*
 * Fetches station locations from a remote endpoint and maps them into StoreLocationBean lists for
 * a StoreLocationCallback. Each request gets a random double id, which serves as the network tag
 * and as an entry in pendingRequestIds, and results are delivered only while that id is listed.
 * Unlike the car source, a successful response with no data yields an empty list rather than an
 * error, and any nonzero errno is forwarded unchanged.
 */
package com.jalmetro.common.common.heatmap.data;

import okhttp3.FormBody;
import okhttp3.Request;

import com.jalmetro.common.common.heatmap.data.bean.StoreLocationBean;
import com.jalmetro.common.common.heatmap.data.bean.StoreLocationNetBean;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.network.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务站信息网络数据请求类
 */

public class StoreLocationRemoteDataSource implements StoreLocationDataSource {

    /**
     * Shared by all outstanding requests; each call to requestStoreLocations replaces it.
     */
    private StoreLocationCallback callback;
    private ArrayList<Double> pendingRequestIds = new ArrayList<>();

    @Override
    public void requestStoreLocations(StoreLocationCallback callback) {
        this.callback = callback;

        // No form fields are added, so no parameters are sent.
        FormBody params = new FormBody.Builder().build();

        // Tags the network call so cancelRequests can cancel it, and marks the request live until
        // a result arrives.
        final double requestId = Math.random();
        pendingRequestIds.add(requestId);
        new BaseTransRequest<>("http://api.agriservice.example/flyHandApp/api/reserve/getStorePoint",
                requestId,
                new RequestCallbacks.ResponseCallback<StoreLocationNetBean>(){
                    @Override
                    public void onResponse(StoreLocationNetBean response, boolean fromDiskCache) {
                        handleResponse(response, fromDiskCache);
                    }

                    public void handleResponse(StoreLocationNetBean response, boolean fromDiskCache){
                        if(pendingRequestIds.contains(requestId)){
                            pendingRequestIds.remove(requestId) ;
                            // A null response or a nonzero errno reports a failure to the callback;
                            // the id is still removed.
                            if(response == null){
                                StoreLocationRemoteDataSource.this.callback.onLoadFailed(13, "");
                            } else if(response.getErrno() != 0){
                                if (response.getErrno() == 100002){
                                    StoreLocationRemoteDataSource.this.callback.onLoadFailed(100002, "");
                                }else if(response.getErrno() == 100001){
                                    StoreLocationRemoteDataSource.this.callback.onLoadFailed(100001, "");
                                } else {
                                    StoreLocationRemoteDataSource.this.callback.onLoadFailed(response.getErrno(), "");
                                }
                            } else {
                                // Errno 0 always produces a list; when data is null the callback
                                // still receives an empty list.
                                List<StoreLocationBean> list = new ArrayList<>();
                                if(response.getData() != null){
                                    for(StoreLocationNetBean.DataBean netBean:response.getData()){
                                        StoreLocationBean storeLocationBean = new StoreLocationBean();
                                        // Only longitude, latitude and id are copied from each
                                        // entry.
                                        storeLocationBean.setmLon(netBean.getLon());
                                        storeLocationBean.setmLat(netBean.getLat());
                                        storeLocationBean.setmId(netBean.getId());
                                        list.add(storeLocationBean);
                                    }
                                }
                                StoreLocationRemoteDataSource.this.callback.onStoreLocationsLoaded(list);
                            }
                        }
                    }
                    @Override
                    public void onFailure(int errno,  Request request){
                        if(pendingRequestIds.contains(requestId)){
                            pendingRequestIds.remove(requestId) ;
                            StoreLocationRemoteDataSource.this.callback.onLoadFailed(errno, "");
                        }
                    }
                },
                false,
                StoreLocationNetBean.class,
                StoreLocationNetBean.class).performNetwork(1, params);
    }

    @Override
    public void cancelRequests() {
        if (pendingRequestIds == null || pendingRequestIds.isEmpty()) {
            return;
        }
        // Each boxed id is passed to HttpUtils.cancel; an exception for one id is swallowed and
        // does not stop the others from being cancelled.
        for (Object requestId : pendingRequestIds) {
            try {
                HttpUtils.cancel(requestId);
            } catch (Exception e) {
                // ignore
            }
        }
        // With the list empty, callbacks that still arrive fail the contains check and are
        // ignored.
        pendingRequestIds.clear();
    }
}
