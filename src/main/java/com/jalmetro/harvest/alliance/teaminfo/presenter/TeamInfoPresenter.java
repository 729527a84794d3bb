/*
 * Presents the alliance team info screen by running two remote operations through the data source
 * and reporting their results to the view. The constructor hands itself to the view through
 * setPresenter, so the view has a presenter as soon as construction returns. Each operation shows
 * progress first and hides it in both the success and failure callbacks. Failures forward the code
 * and message unchanged, and the lifecycle hooks do nothing.
 */
package com.jalmetro.harvest.alliance.teaminfo.presenter;

import android.support.annotation.NonNull;

import com.jalmetro.harvest.alliance.data.IAllianceDataSource;
import com.jalmetro.harvest.alliance.data.bean.AllianceTeamInfoBean;
import com.jalmetro.harvest.alliance.teaminfo.view.TeamInfoView;
import com.jalmetro.harvest.bean.CommonBean;

public class TeamInfoPresenter implements TeamInfoPresenterContract {
    private IAllianceDataSource dataSource;

    private TeamInfoView view;

    public TeamInfoPresenter(@NonNull IAllianceDataSource dataSource, @NonNull TeamInfoView view) {
        this.view = view;
        this.dataSource = dataSource;

        // Both fields are assigned before this call, so the view may already use the presenter
        // from inside setPresenter.
        view.setPresenter(this);
    }

    @Override
    public void loadTeamInfo(String teamId, String allianceId) {
        view.showProgress();
        dataSource.getAllianceTeamInfo(teamId, allianceId, new IAllianceDataSource.IAllianceDataListener() {
            @Override
            public void onSuccess(Object o) {
                // The listener delivers an untyped result, which is cast here to the bean type
                // this request returns.
                onTeamInfoLoaded((AllianceTeamInfoBean) o);
            }

            public void onTeamInfoLoaded(AllianceTeamInfoBean bean) {
                view.hideProgress();
                // A null bean only ends the progress; nothing is shown and no error is reported.
                if (bean != null) {
                    view.showTeamInfo(bean);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                view.hideProgress();
                view.showErrorMessage(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void exitAlliance(String teamId, String allianceId) {
        view.showProgress();
        dataSource.exitAlliance(teamId, allianceId, new IAllianceDataSource.IAllianceDataListener() {
            @Override
            public void onSuccess(Object o) {
                onExitSuccess((CommonBean) o);
            }

            // The returned bean is not examined; any success goes straight to onAllianceExited.
            public void onExitSuccess(CommonBean bean) {
                view.hideProgress();
                view.onAllianceExited();
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                view.hideProgress();
                view.showErrorMessage(errorCode, errorMessage);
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
