/*
 * Fetches an order's farmlands by sending orderNumber as a form field to the given URL through
 * BaseTransRequest, then translates the response for the caller. errorCode 0 passes the farmland
 * list on, and any other code goes to onDetailError with the server's info. A transport failure
 * passes its failure type with an empty message.
 */
package com.jalmetro.common.common.farmlamddetail.data;

import com.jalmetro.common.common.farmlamddetail.data.bean.FarmlandDetailNetBean;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 从服务器获取订单田块
 */
public class FarmlandDetailRepositoryImpl implements FarmlandDetailRepository {

    @Override
    public void fetchFarmlandDetail(String orderNumber, String queryUrl, final FarmlandDetailCallback callback) {
        FormBody params = new FormBody.Builder()
                .add("orderNumber", orderNumber)
                .build();
        new BaseTransRequest<>(queryUrl, new Object(), new RequestCallbacks.ResponseCallback<FarmlandDetailNetBean>() {
            @Override
            public void onResponse(FarmlandDetailNetBean response, boolean fromCache) {
                if (response.getErrorCode() == 0) {
                    callback.onDetailLoaded(response.getDatas().getFarmlands());
                } else {
                    callback.onDetailError(response.getErrorCode(), response.getInfo());
                }
            }

            @Override
            public void onFailure(int type, Request request) {
                // The failure type is reported in the errorCode slot, so callers cannot tell it
                // apart from a server errorCode by its value alone.
                callback.onDetailError(type, "");
            }
        }, false, FarmlandDetailNetBean.class, FarmlandDetailNetBean.class).performNetwork(1, params);
    }
}
