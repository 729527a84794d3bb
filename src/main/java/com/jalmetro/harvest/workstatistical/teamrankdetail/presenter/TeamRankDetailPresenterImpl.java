/*
 * Fetches one pilot's monthly detail from the data source and forwards the outcome to the view.
 * The constructor registers this presenter with the view, so the view holds its presenter as soon
 * as it is built. loadDetail brackets each request with the loading indicator, and release cancels
 * outstanding requests.
 */
package com.jalmetro.harvest.workstatistical.teamrankdetail.presenter;

import com.jalmetro.harvest.workstatistical.data.StatisticalDataSource;
import com.jalmetro.harvest.workstatistical.data.bean.detail.TeamRankListDetailBean;
import com.jalmetro.harvest.workstatistical.teamrankdetail.view.TeamRankDetailView;

public class TeamRankDetailPresenterImpl implements TeamRankDetailPresenter {

    private TeamRankDetailView view;

    private StatisticalDataSource dataSource;

    public TeamRankDetailPresenterImpl(TeamRankDetailView view, StatisticalDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        // Cancels requests still pending on the data source when the screen is torn down.
        dataSource.cancelRequests();
    }

    @Override
    public void loadDetail(String pilotId, long monthMillis) {
        view.showLoadingProgress();
        dataSource.loadTeamRankDetail(pilotId, monthMillis, new StatisticalDataSource.DataCallback<TeamRankListDetailBean>() {
            @Override
            public void onSuccess(TeamRankListDetailBean data) {
                // Progress is hidden first on both outcomes so the indicator never stays up after
                // a reply.
                view.hideLoadingProgress();
                view.showDetail(data);
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                view.hideLoadingProgress();
                view.showError(errorType, errorMsg);
            }
        });
    }


}
