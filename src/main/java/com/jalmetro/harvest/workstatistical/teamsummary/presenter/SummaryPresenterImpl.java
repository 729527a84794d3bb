/*
 * Loads a team summary from the data source and turns the result into one of the view's states:
 * summary, empty or error. The constructor registers the presenter with its view, so the view can
 * call loadSummary afterwards. Each load shows the loader first, and both callback paths hide it
 * before showing an outcome.
 */
package com.jalmetro.harvest.workstatistical.teamsummary.presenter;

import com.jalmetro.harvest.workstatistical.data.StatisticalDataSource;
import com.jalmetro.harvest.workstatistical.data.bean.rummary.SummaryBean;
import com.jalmetro.harvest.workstatistical.teamsummary.view.SummaryView;

public class SummaryPresenterImpl implements SummaryPresenter {

    private SummaryView view;
    private StatisticalDataSource repository;

    public SummaryPresenterImpl(SummaryView view, StatisticalDataSource repository) {
        this.view = view;
        this.repository = repository;

        // The view keeps this reference; without it the view has no presenter to call.
        view.setPresenter(this);
    }

    @Override
    public void loadSummary(String userId, long time) {
        view.showLoadingView();

        repository.loadTeamSummary(userId, time, new StatisticalDataSource.DataCallback<SummaryBean>() {
            @Override
            public void onSuccess(SummaryBean s) {
                view.hideLoading();
                // A null bean, or one whose crop and order lists are both null or empty, shows the
                // empty state instead of the summary.
                if (s != null) {
                    if ((s.getCropsList() != null && s.getCropsList().size() != 0)
                            || (s.getJoinOrderList() != null && s.getJoinOrderList().size() != 0)) {
                        view.showSummary(s);
                    } else {
                        view.showEmpty();
                    }
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                view.hideLoading();
                view.showError(errorCode, msg);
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

    }

}
