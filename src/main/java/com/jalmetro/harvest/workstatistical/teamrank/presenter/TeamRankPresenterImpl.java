/*
 * Loads one month's team ranking through the repository and turns the outcome into view calls:
 * loading on, then loading off plus either a list, the empty state or an error. It also picks the
 * signed-in user's entry out of a ranking list. The constructor registers itself on the view
 * through setPresenter, so creating it is enough to connect the pair. The start and stop hooks do
 * nothing, and release cancels the repository's pending requests.
 */
package com.jalmetro.harvest.workstatistical.teamrank.presenter;

import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.workstatistical.data.StatisticalDataSource;
import com.jalmetro.harvest.workstatistical.data.StatisticalRepository;
import com.jalmetro.harvest.workstatistical.data.bean.rank.TeamRankListBean;
import com.jalmetro.harvest.workstatistical.teamrank.view.TeamRankView;

import java.util.ArrayList;

public class TeamRankPresenterImpl implements TeamRankPresenter {
    private TeamRankView view;
    private StatisticalRepository repository;
    public TeamRankPresenterImpl(TeamRankView view, StatisticalRepository repository) {
        this.view = view;
        this.repository = repository;
        // The fragment does not keep the constructed object, so this call is its only way of
        // getting the presenter reference.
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
        repository.cancelRequests();
    }

    @Override
    public void loadTeamRank(String userId, long monthMillis) {
        view.showLoadingView();
        repository.loadTeamRankList(userId, monthMillis, new StatisticalDataSource.DataCallback<ArrayList<TeamRankListBean>>() {
            @Override
            public void onSuccess(ArrayList<TeamRankListBean> teamRankListBeen) {
                // Loading is hidden before any outcome branch, so each success path ends with the
                // indicator gone.
                view.hideLoading();
                // A null result and an empty result both end in showEmpty, so showTeamRank only
                // ever receives a list with at least one entry.
                if (teamRankListBeen != null) {
                    if (teamRankListBeen.size() == 0 || teamRankListBeen.isEmpty()) {
                        view.showEmpty();

                    } else {
                        view.showTeamRank(teamRankListBeen);
                    }
                } else {
                    view.showEmpty();

                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The code and the message are both forwarded, and the view chooses which one to
                // display.
                view.hideLoading();
                view.showError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public TeamRankListBean findSelfRank(ArrayList<TeamRankListBean> list) {
        TeamRankListBean selfRank = null;

        // The loop does not break, so if several entries carry the signed-in user's id, the last
        // one wins. The result is null when none match, and the list itself must not be null.
        for (int i = 0; i < list.size(); i++) {
            if (AccountSettings.getInstance().getUserId().equals(list.get(i).getUserId())) {
                selfRank = list.get(i);
            }
        }
        return selfRank;
    }
}
