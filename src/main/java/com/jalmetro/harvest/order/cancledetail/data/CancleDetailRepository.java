/*
 * Fetches an order's cancellation detail through the shared network actions singleton and turns
 * the network bean into the view bean passed to the callback. Each request is tagged with a random
 * double that is kept in a list, so releaseTokens can later cancel by tag every request this
 * repository issued. Server error numbers are forwarded unchanged with the server's message.
 * Transport failures are mapped to the fixed codes 101, 100 or -1.
 */
package com.jalmetro.harvest.order.cancledetail.data;

import android.content.Context;

import okhttp3.Request;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.order.cancledetail.data.bean.CancleDetailBean;
import com.jalmetro.harvest.order.cancledetail.data.bean.CancleDetailNetBean;

import java.util.ArrayList;
import java.util.List;

public class CancleDetailRepository implements CancleDetailDataSource {

    private Context context;
    // Tags of the issued requests, used to cancel them in releaseTokens()
    private ArrayList<Double> randoms = new ArrayList<Double>();

    public CancleDetailRepository(Context context) {
        this.context = context;
    }

    @Override
    public void requestDetail(String orderNumber, final DetailCallback callback) {
        // The tag is recorded before the call, so releaseTokens can cancel the request while it is
        // still in flight. Tags stay in the list after their request completes.
        double aDouble = Math.random();
        randoms.add(aDouble);
        NetWorkActions.getInstance().getCancelDetail(orderNumber, new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object bodyObject, boolean isNet) {

                handleResponse((CancleDetailNetBean) bodyObject, isNet);
            }

            public void handleResponse(CancleDetailNetBean response, boolean isNet) {

                // Errno 0 means success. Any other value is forwarded together with the server's
                // message as the error text.
                if (response.getErrno() == 0) {

                    CancleDetailNetBean.DataBean data = response.getData();
                    // A success with no data block is reported as code -1 with the localized
                    // network error, not as an empty detail.
                    if (data == null) {
                        callback.onError(-1, context.getString(R.string.network_err));
                        return;
                    }
                    List<CancleDetailNetBean.DataBean.ListBean> list = data.getList();
                    ArrayList<CancleDetailBean.CancleReasonInfo> cancleDetailPorgressInfos = new ArrayList<>();
                    // Each network entry becomes one reason info, in the same order; for example,
                    // two entries give a two-element list. The presenter closes the page when the
                    // list is empty.
                    for (int i = 0; i < list.size(); i++) {
                        CancleDetailNetBean.DataBean.ListBean listBean = list.get(i);
                        CancleDetailBean.CancleReasonInfo cancleDetailProgressInfo = new CancleDetailBean.CancleReasonInfo(listBean.getTitle(), listBean.getContent(), listBean.getCreateTimeUnix());
                        cancleDetailPorgressInfos.add(cancleDetailProgressInfo);
                    }
                    CancleDetailBean cancleDetailBean = new CancleDetailBean(cancleDetailPorgressInfos);
                    callback.onSuccess(cancleDetailBean);
                } else {
                    callback.onError(response.getErrno(), response.getMessage());
                }
            }

            @Override
            public void onFailure(int error, Request requestError) {
                // Failure kind 0 maps to code 101, and kinds 1 and 2 map to code 100. Both carry
                // no message, so the view falls back to text looked up from the code. Any other
                // kind becomes -1 with the localized network error string.
                if (error == 0) {
                    callback.onError(101, null);
                } else if (error == 1 || error == 2) {
                    callback.onError(100, null);
                } else {
                    callback.onError(-1, context.getString(R.string.network_err));
                }
            }
        }, aDouble);
    }

    @Override
    public void releaseTokens() {
        // Cancels every tag issued through this instance, including tags of requests that have
        // already finished.
        for (double random : randoms) {
            NetWorkActions.cancelRequest(random);
        }
    }
}
