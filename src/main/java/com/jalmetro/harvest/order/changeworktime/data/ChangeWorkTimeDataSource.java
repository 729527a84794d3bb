/*
 * Declares the data contract for the change-work-time page: load the list of change reasons,
 * submit a changed time for an order, and cancel outstanding requests. Results come back through a
 * two-method callback.
 */
package com.jalmetro.harvest.order.changeworktime.data;

import com.jalmetro.harvest.order.changeworktime.data.bean.ChangeWorkTimeLabelNetBean;

import java.util.List;

public interface ChangeWorkTimeDataSource {
    public void fetchReasons(ResultCallback<List<ChangeWorkTimeLabelNetBean.ChangeReasons>> callback);

    public void submitChange(final String orderNumber, long expectTime, String workPeriod, String reason, ResultCallback callback);

    public void releaseRequests();

    interface ResultCallback<T> {
        void onSuccess(T data);
        void onError(int tipsCode, String tipsText);
    }
}
