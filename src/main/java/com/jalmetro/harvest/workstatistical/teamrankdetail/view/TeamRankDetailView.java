/*
 * View contract the presenter drives: a loading indicator pair, an error display taking a type and
 * message, and detail rendering.
 */
package com.jalmetro.harvest.workstatistical.teamrankdetail.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.workstatistical.data.bean.detail.TeamRankListDetailBean;
import com.jalmetro.harvest.workstatistical.teamrankdetail.presenter.TeamRankDetailPresenter;

public interface TeamRankDetailView extends BaseView<TeamRankDetailPresenter> {

    void showLoadingProgress();

    void showError(int errorType, String errorMsg);

    void showDetail(TeamRankListDetailBean data);

    void hideLoadingProgress();

}
