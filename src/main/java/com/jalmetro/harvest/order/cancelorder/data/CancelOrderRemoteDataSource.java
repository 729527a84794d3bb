/*
 * Network implementation of the cancel-order data source. Each request gets a random double as its
 * tag, which is kept in requestTokens so releaseRequests can cancel it through HttpUtils.
 * Responses become callback results: transport failures map to codes 100, 101 or 102, a bad reason
 * response maps to 1100, and a rejected cancellation maps to code 0 with the server message.
 */
package com.jalmetro.harvest.order.cancelorder.data;

import okhttp3.Request;

import com.jalmetro.common.common.network.util.HttpUtils;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.order.cancelorder.data.bean.CancelOrderNetBean;
import com.jalmetro.harvest.order.cancelorder.data.bean.CancelReasonNetBean;
import com.jalmetro.harvest.order.cancelorder.view.CancelReasonAdapter;

import java.util.ArrayList;

public class CancelOrderRemoteDataSource implements CancelOrderDataSource {

    /**
     * Tags are only ever added, so releaseRequests passes every tag this instance has issued to
     * HttpUtils.cancel, whether or not that request has finished.
     */
    private ArrayList<Double> requestTokens = new ArrayList<>();// 请求唯一id（tag）

    /**
     * 获取取消订单的原因列表
     */
    @Override
    public void fetchCancelReasons(String orderNumber, final Callback<ArrayList<CancelReasonAdapter.CancelReasonBean>> callback) {
        // Math.random gives a value in [0, 1), used only as a tag so this request can be found
        // again on cancel.
        double token = Math.random();
        requestTokens.add(token);
        NetWorkActions.getInstance().getCancelReasons(orderNumber, new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object result, boolean isCache) {
                handleReasonResponse((CancelReasonNetBean) result, isCache);
            }

            public void handleReasonResponse(CancelReasonNetBean reasonBean, boolean isCache) {
                // A null body or a nonzero errno both become code 1100; on success the mapper can
                // still return null when the server sent no reasons.
                if (reasonBean == null || reasonBean.getErrno() != 0) {
                    callback.onError(1100, null);
                } else {
                    callback.onSuccess(CancelReasonMapper.toReasonList(reasonBean));
                }
            }

            @Override
            public void onFailure(int reasonCode, Request requestError) {
                // reasonCode 0 maps to 101, 1 or 2 map to 100, and anything else maps to 102;
                // cancelOrder uses the same table.
                if (reasonCode == 0) {
                    callback.onError(101, null);
                } else if (reasonCode == 1 || reasonCode == 2) {
                    callback.onError(100, null);
                } else {
                    callback.onError(102, null);
                }
            }
        }, token);
    }

    /**
     * 取消订单
     */
    @Override
    public void cancelOrder(String orderNumber, String reasonsJson, final Callback callback) {
        double token = Math.random();
        requestTokens.add(token);
        NetWorkActions.getInstance().cancelOrder(orderNumber, reasonsJson, new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object result, boolean isCache) {
                handleCancelResponse((CancelOrderNetBean) result, isCache);
            }

            public void handleCancelResponse(CancelOrderNetBean result, boolean isCache) {
                // errno 0 passes the whole net bean to onSuccess; otherwise the server's errmsg is
                // sent with code 0.
                if (result.getErrno() == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(0, result.getErrmsg());
                }
            }

            @Override
            public void onFailure(int reasonCode, Request requestError) {
                if (reasonCode == 0) {
                    callback.onError(101, null);
                } else if (reasonCode == 1 || reasonCode == 2) {
                    callback.onError(100, null);
                } else {
                    callback.onError(102, null);
                }
            }
        }, token);
    }

    /**
     * 取消所有已发出的请求
     */
    @Override
    public void releaseRequests() {
        for (Double token : requestTokens) {
            HttpUtils.cancel(token);
        }
    }
}
