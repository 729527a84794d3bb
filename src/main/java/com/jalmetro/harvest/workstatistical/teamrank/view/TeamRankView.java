/*
 * Calls the presenter makes on the ranking screen: show or hide loading, report an error, show a
 * non-empty ranking list, or show the empty state.
 */
package com.jalmetro.harvest.workstatistical.teamrank.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.workstatistical.data.bean.rank.TeamRankListBean;
import com.jalmetro.harvest.workstatistical.teamrank.presenter.TeamRankPresenter;

import java.util.ArrayList;

public interface TeamRankView extends BaseView<TeamRankPresenter>{
    void showLoadingView();

    void hideLoading();

    void showError(int errorCode, String errorMessage);

    /**
     * The presenter only calls this with a non-null list that has at least one entry.
     */
    void showTeamRank(ArrayList<TeamRankListBean> teamRankListBeen);

    void showEmpty();


}
