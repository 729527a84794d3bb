/*
 * Runs the keyword order search through NetWorkActions and tags each request with a fresh Object,
 * which is returned to the caller and later passed to cancelSearch. Responses with error code 0
 * are converted to OrderListBean and handed to onSuccess. Any other code, or a transport failure,
 * goes to onError.
 */
package com.jalmetro.harvest.searchtheorder.repository;

import android.content.Context;
import android.support.annotation.NonNull;

import okhttp3.Request;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.fragment.mywork.bean.OrderListBean;
import com.jalmetro.harvest.fragment.mywork.bean.OrderListBeanConverter;
import com.jalmetro.harvest.fragment.mywork.bean.OrderListNetBean;

import java.util.ArrayList;

public class OrderSearchRepositoryImpl implements OrderSearchRepository {
    private Context context;
    private ArrayList<Double> prices=new ArrayList<>();

    public OrderSearchRepositoryImpl(Context context){
        this.context = context;
    }

    @Override
    public Object searchOrders(@NonNull String keyWord, int task_page, @NonNull OrderSearchCallback orderSearchCallback) {
        // An empty keyword throws before any request is sent, so callers must check it first.
        if (StringUtils.isEmpty(keyWord))
            throw new IllegalArgumentException("orderNumber must not be empty!");
        // A fresh Object serves as the request tag; the same instance is returned so cancelSearch
        // can match it.
        Object pendingRequest = new Object();
        NetWorkActions.getInstance().searchOrderList(keyWord,"0",task_page,10, new RequestCallbacks.ResponseCallback<OrderListNetBean>() {
            @Override
            public void onResponse(OrderListNetBean response, boolean hasSync) {
                   handleResponse(response,hasSync);
            }

            private void handleResponse(OrderListNetBean response, boolean hasSync) {
                // Error code 0 means success and the response is converted to an OrderListBean;
                // any other code goes to onError with the server's info text.
                if (response.getErrorCode()==0){
                    OrderListBean orderListBean=OrderListBeanConverter.orderListNetBeanToOrderListBean(response);
                    orderSearchCallback.onSuccess(orderListBean);
                } else {
                    orderSearchCallback.onError(response.getErrorCode(),response.getInfo());
                }
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                // Transport failures report the localized network_err string instead of details
                // from the failed Request.
                orderSearchCallback.onError(errorCode, context.getString(R.string.network_err));
            }
        }, pendingRequest);
        return pendingRequest;
    }

    @Override
    public void cancelSearch(Object pendingRequest) {
        // A null token is ignored, so cancelling before any search does nothing.
        if (pendingRequest!=null){
            NetWorkActions.cancelRequest(pendingRequest);
        }
    }
}
