/*
 * Drives the demand list screen. loadDemands records a start time, asks the repository for data
 * and routes the outcome to the view, showing the list or the empty placeholder straight away. The
 * end of the refresh is posted on a main-looper Handler after a delay derived from the elapsed
 * time, and runs stopRefreshing, then an optional error, then onRefreshEnd. release drops any
 * finish that is still pending.
 */
package com.jalmetro.harvest.management.demand.list.presenter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalmetro.harvest.management.demand.list.data.DemandDataSource;
import com.jalmetro.harvest.management.demand.list.data.DemandRepository;
import com.jalmetro.harvest.management.demand.list.data.bean.DemandBean;
import com.jalmetro.harvest.management.demand.list.view.DemandListView;
import com.jalmetro.harvest.util.AppUtils;

import java.util.ArrayList;

public class DemandPresenterImpl implements DemandPresenter {
    private DemandListView view;
    private DemandRepository repository;
    private long startTime, endTime;
    private Handler handler = new Handler(Looper.getMainLooper());

    public DemandPresenterImpl(@NonNull DemandListView view, @NonNull DemandRepository repository) {
        this.view = view;
        this.repository = repository;
        // Registration comes last, so the view receives a presenter whose fields are already set.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        // Clears pending delayed finishes so that none reaches the view after release.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void loadDemands(String userId, String type) {
        view.dismissProgress();
        // A nonzero startTime is what lets showResult schedule the finish.
        startTime = System.currentTimeMillis();
        repository.loadDemands(userId, type, new DemandDataSource.LoadCallback<DemandBean>() {
            @Override
            public void onSuccess(DemandBean bean) {
                if (bean.getErrorCode() == 0) {
                    showResult("");
                    ArrayList<DemandBean.DatasEntity.DemandEntity> data = bean.getDatas().getDemand();
                    // A null or empty list shows the empty placeholder.
                    if (data == null || data.size() == 0) {
                        view.showEmptyView();
                    } else {
                        view.showDemandList(data);
                    }
                } else {
                    showResult(bean.getInfo());
                }

            }

            @Override
            public void onFailure(int errorCode, String info) {
                // Failure always shows the placeholder and reports only the code; the info text is
                // not shown.
                view.showEmptyView();
                showResult(String.valueOf(errorCode));
            }
        });
    }

    public void showResult(String code) {
        // Example: startTime 1000 and endTime 1300 pass 300 to AppUtils.getRemainingWaitMillis,
        // and its result becomes the posting delay.
        if (startTime != 0) {
            endTime = System.currentTimeMillis();
            showResultDelayed(AppUtils.getRemainingWaitMillis(endTime - startTime), code);
        }
    }

    private void showResultDelayed(long delayMillis, final String code) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.stopRefreshing();
                // An empty code, as sent on success, skips the error; any other code must be
                // decimal text, or parseInt throws NumberFormatException.
                if (!TextUtils.isEmpty(code)){
                    view.showError(Integer.parseInt(code), null);
                }
                view.onRefreshEnd();
            }
        }, delayMillis);
    }
}
