/*
 * Implements the data contract on top of the shared network actions singleton. Each call draws a
 * random Double as its request id, records it in a list and passes it to the network call, so
 * releaseRequests can later cancel every recorded id. Network responses and failures become
 * ResultCallback calls: success when the response's error field is zero, otherwise an error with a
 * code and an optional message.
 */
package com.jalmetro.harvest.order.changeworktime.data;

import android.content.Context;

import okhttp3.Request;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.order.changeworktime.data.bean.ChangeWorkTimeLabelNetBean;

import java.util.ArrayList;
import java.util.List;

public class ChangeWorkTimeRepository implements ChangeWorkTimeDataSource {
    // ids of the requests started here, cancelled in releaseRequests()
    private ArrayList<Double> requestIds = new ArrayList<>();
    /**
     * Used only to resolve the generic network error text for unmapped failure codes.
     */
    private Context mContext;

    public ChangeWorkTimeRepository(Context context) {
        this.mContext = context;
    }

    @Override
    public void fetchReasons(final ResultCallback<List<ChangeWorkTimeLabelNetBean.ChangeReasons>> callback) {
        // One random id per request; the same value goes to the network call now and to
        // cancelRequest later.
        Double requestId = Double.valueOf(Math.random());
        requestIds.add(requestId);
        NetWorkActions.getInstance().getChangeWorkTimeLabels(new RequestCallbacks.ResponseCallback<ChangeWorkTimeLabelNetBean>() {
            @Override
            public void onResponse(ChangeWorkTimeLabelNetBean changeWorkTimeLabelNetBean, boolean b) {
                handleResponse(changeWorkTimeLabelNetBean,b);
            }

            public void handleResponse(ChangeWorkTimeLabelNetBean changeWorkTimeLabelNetBean, boolean fromCache) {
                // A null body and a nonzero errno both end in onError with code 0, carrying errmsg
                // only when a body exists.
                if (changeWorkTimeLabelNetBean != null && changeWorkTimeLabelNetBean.getErrno() == 0){
                        callback.onSuccess(changeWorkTimeLabelNetBean.getData());
                }else {
                    callback.onError(0, changeWorkTimeLabelNetBean == null ? null : changeWorkTimeLabelNetBean.getErrmsg());
                }
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                // Failure codes are mapped as follows: 0 gives 101, 1 or 2 give 100, and anything
                // else gives -1 with the localized network error text. Only that last case carries
                // a message, so for the others the activity's showError falls back to looking up
                // the code.
                if (errorCode == 0){
                    callback.onError(101, null);
                }else if (errorCode == 1 || errorCode == 2){
                    callback.onError(100, null);
                }else {
                    callback.onError(-1, mContext.getString(R.string.network_err));
                }
            }
        },requestId);
    }

    @Override
    public void submitChange(String orderNumber, long expectTime, String workPeriod, String reason, final ResultCallback callback) {
        Double requestId = Double.valueOf(Math.random());
        requestIds.add(requestId);
        NetWorkActions.getInstance().requestOrderDelay(orderNumber, expectTime, workPeriod, reason, new RequestCallbacks.ResponseCallback<ReturnBean>() {
            @Override
            public void onResponse(ReturnBean returnBean, boolean b) {
                handleResult(returnBean, b);
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                if (errorCode == 0){
                    callback.onError(101, null);
                }else if (errorCode == 1 || errorCode == 2){
                    callback.onError(100, null);
                }else {
                    callback.onError(-1, mContext.getString(R.string.network_err));
                }
            }

            public void handleResult(ReturnBean returnBean,boolean formCache){
                if (returnBean.getErrorCode() == 0){
                    // Success carries the fixed value 200, which the presenter checks before it
                    // closes the page and posts its event.
                    callback.onSuccess(200);
                }else{
                    // A nonzero error code reaches the view as code 0 plus the server's info text,
                    // which showError prefers when it is non-empty.
                    callback.onError(0, returnBean.getInfo());
                }
            }

        },requestId);
    }

    @Override
    public void releaseRequests() {
        // Cancels every id recorded so far, because ids stay in the list after their request
        // finishes.
        for (Double requestId : requestIds) {
            NetWorkActions.cancelRequest(requestId);
        }
    }



}
