/*
 * Sits between the page view and the data source. It checks form input, encodes the chosen reason
 * as JSON, and forwards load and submit calls to the repository, turning their callbacks into view
 * updates. The constructor registers this presenter with the view through setPresenter, so the
 * view already holds it when construction ends. Of the lifecycle methods, only release does any
 * work.
 */
package com.jalmetro.harvest.order.changeworktime.presenter;

import android.text.TextUtils;

import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.harvest.order.changeworktime.data.ChangeWorkTimeDataSource;
import com.jalmetro.harvest.order.changeworktime.data.bean.ChangeWorkTimeLabelNetBean;
import com.jalmetro.harvest.order.changeworktime.view.ChangeWorkTimeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ChangeWorkTimePresenter implements ChangeWorkTimeContract{

    private ChangeWorkTimeView view;
    private ChangeWorkTimeDataSource repository;

    public ChangeWorkTimePresenter(ChangeWorkTimeView view, ChangeWorkTimeDataSource repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public boolean validateInput(List<ChangeWorkTimeLabelNetBean.ChangeReasons> reasons, boolean isOtherReason, String otherReason, String newTime, String newCycle) {
        // Checks run in order and stop at the first failure, so each tap shows one error. For
        // example, an empty reason list with the other box closed reports 4902 even when the date
        // is also empty.
        boolean valid = false;
        if (reasons.isEmpty() && !isOtherReason) {
            view.showError(4902 ,null);
        } else if (isOtherReason && TextUtils.isEmpty(otherReason)) {
            view.showError(4905, null);
        } else if (TextUtils.isEmpty(newTime)) {
            view.showError(4900, null);
        } else if (TextUtils.isEmpty(newCycle)) {
            view.showError(4901, null);
        } else if ("0".equals(newCycle)) {
            view.showError(4903, null);
        } else if (!TextUtils.isEmpty(newCycle) && Integer.parseInt(newCycle) > 30) {
            view.showError(4906, null);
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public String buildReasonsJson(boolean isOtherReason, String id, String reason, String otherText) {
        List<ChangeWorkTimeLabelNetBean.ChangeReasons> list = new ArrayList<>();
            // A list reason keeps its id parsed to an int, while a free-text reason uses id 0 and
            // the typed text. Either way the result is a one-element JSON array with the check
            // flag false.
            if (!isOtherReason){
                list.add(new ChangeWorkTimeLabelNetBean.ChangeReasons(Integer.parseInt(id),reason,false));
            }else {
                list.add(new ChangeWorkTimeLabelNetBean.ChangeReasons(0, otherText, false));
            }
        return new Gson().toJson(list).toString();
    }

    @Override
    public void loadReasons() {
        view.showLoading();
        repository.fetchReasons(new ChangeWorkTimeDataSource.ResultCallback<List<ChangeWorkTimeLabelNetBean.ChangeReasons>>() {
            @Override
            public void onSuccess(List<ChangeWorkTimeLabelNetBean.ChangeReasons> data) {
                // Null or empty data leaves the reason grid as it was.
                view.hideLoading();
                if (data != null && !data.isEmpty()) {
                    view.showChangeReasons(data);
                }
            }

            @Override
            public void onError(int errno, String errmsg) {
                // Hides the loading indicator that loadReasons showed before it fetched.
                view.hideLoading();
                // On a load failure the page is closed before the error toast is shown.
                view.closePage();
                view.showError(errno, errmsg);
            }
        });
    }

    @Override
    public void submitChange(final String orderNumber, long expectTime, String workPeriod, String reason){
        repository.submitChange(orderNumber,expectTime,workPeriod,reason,new ChangeWorkTimeDataSource.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                view.hideLoading();
                // Only the repository's success value 200 shows message 1108, closes the page and
                // posts an event carrying the order number on the app event bus.
                if (data.equals(200)) {
                    view.showError(1108, "");
                    view.closePage();
                    Event event = new Event(1048597, orderNumber);
                    EventBusHelper.post(event);
                }
            }

            @Override
            public void onError(int errno,String errmsg) {
                // Errors leave the page open so the user can correct the input and submit again.
                view.hideLoading();
                view.showError(errno, errmsg);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        // Cancels the repository's recorded requests; the activity calls this from onDestroy.
        repository.releaseRequests();
    }
}
