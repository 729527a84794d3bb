/*
 * Checks the fields of a progress report, sends them through NetWorkActions, and turns the reply
 * into exactly one listener call. Each call creates a fresh Object that travels with the request
 * as its cookie and is returned to the caller, who can later pass it to cancelCommitDeletion to
 * cancel that request. A reply with a nonzero errno goes to commitFailure with the server's code
 * and message. A zero errno goes to commitSucceed unless building a bean throws, which becomes
 * failure code 106. A transport failure passes its code with a fixed network message.
 */
package com.jalmetro.harvest.management.reportingprogress.data;

import android.content.Context;
import android.support.annotation.NonNull;

import okhttp3.Request;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.api.NetWorkActions;

/**
 * 进展信息的提交仓库
 */
public class CommitRepository implements ICommitRepository {

    private static final String TAG = "CommitRepository";

    private Context mContext;

    public CommitRepository(Context context) {
        this.mContext = context;
    }

    /**
     * Argument checks run before any request is made, and an empty required string throws
     * IllegalArgumentException; workArea, remark and workTypeStr are passed on unchecked and may
     * be empty.
     */
    @Override
    public Object commitValueData(@NonNull String orderNumber, @NonNull String workArea,
                                  @NonNull String timestamp, @NonNull String planeCount,
                                  @NonNull String carCount, String remark, @NonNull int orderType,
                                  String workTypeStr,@NonNull String peopleCount, @NonNull String orderArea,
                                  @NonNull String orderAddress, @NonNull String cropName,
                                  boolean validateFLag, @NonNull commitValueListener listener) {

        if (StringUtils.isEmpty(orderNumber)) {
            throw new IllegalArgumentException("orderNumber must not be empty!");
        }
        if (StringUtils.isEmpty(orderArea)) {
            throw new IllegalArgumentException("orderArea must not be empty!");
        }
        if (StringUtils.isEmpty(timestamp)) {
            throw new IllegalArgumentException("timestamp must not be empty!");
        }
        if (StringUtils.isEmpty(planeCount)) {
            throw new IllegalArgumentException("planeCount must not be empty!");
        }
        if (StringUtils.isEmpty(carCount)) {
            throw new IllegalArgumentException("carCount must not be empty!");
        }
        if (StringUtils.isEmpty(String.valueOf(orderType))) {
            throw new IllegalArgumentException("orderType must not be empty!");
        }
        if (StringUtils.isEmpty(peopleCount)) {
            throw new IllegalArgumentException("peopleCount must not be empty!");
        }
        if (StringUtils.isEmpty(orderArea)) {
            throw new IllegalArgumentException("orderArea must not be empty!");
        }
        if (StringUtils.isEmpty(orderAddress)) {
            throw new IllegalArgumentException("orderAddress must not be empty!");
        }
        if (StringUtils.isEmpty(cropName)) {
            throw new IllegalArgumentException("cropName must not be empty!");
        }

        // The listener is checked last, so an empty field is reported before a missing listener.
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be empty!");
        }

        // The flag is inverted into the request value: true sends 0 and false sends 1.
        int validateType = validateFLag ? 0 : 1;

        // A new object per call, so each request has its own handle for cancelling it.
        Object cookie = new Object();

        NetWorkActions.getInstance().commitReportingProgress(orderNumber, workArea, timestamp, planeCount, carCount, remark, orderType, workTypeStr,peopleCount, orderArea, orderAddress, cropName, validateType,
                new RequestCallbacks.ResponseCallback<ReportingProgressNetBean>() {

                    @Override
                    public void onResponse(ReportingProgressNetBean result, boolean isCached) {

                        // Any nonzero errno counts as failure, and the server's code and message
                        // reach the listener unchanged.
                        if (result.getErrno() != 0) {
                            listener.commitFailure(result.getErrno(), result.getErrmsg());
                        } else {

                            // Builds a bean from the reply's code and message; if this throws
                            // IllegalArgumentException or NullPointerException, the caller gets
                            // code 106 with a null message.
                            try {

                                ReportingProgressBean.DataBean bean = new ReportingProgressBean.DataBean();

                                new ReportingProgressBean(result.getErrno()
                                        , bean, result.getErrmsg());

                            } catch (IllegalArgumentException | NullPointerException e) {
                                listener.commitFailure(106, null);
                                // Returning here keeps commitSucceed from also running after the
                                // failure call.
                                return;
                            }

                            // The listener receives the raw network bean, not the bean built
                            // above.
                            listener.commitSucceed(result);
                        }
                    }

                    @Override
                    public void onFailure(int i, Request requestError) {

                        // The network layer's code becomes errno, paired with a fixed message
                        // asking the user to check the network settings.
                        listener.commitFailure(i, "网络请求失败，请检查网络设置");
                    }
                },cookie);

        return cookie;
    }

    /**
     * Cancels the request tagged with a cookie from commitValueData; a null cookie is ignored.
     */
    @Override
    public void cancelCommitDeletion(Object cookie) {

        if (cookie != null){

            NetWorkActions.cancelRequest(cookie);
        }
    }
}
