/*
 * Contract for the team-info screen, which its presenter drives: it receives team data, error
 * codes with messages, progress show and hide calls, and notice that the alliance has been exited.
 */
package com.jalmetro.harvest.alliance.teaminfo.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.alliance.data.bean.AllianceTeamInfoBean;
import com.jalmetro.harvest.alliance.teaminfo.presenter.TeamInfoPresenterContract;

public interface TeamInfoView extends BaseView<TeamInfoPresenterContract> {
    void showTeamInfo(AllianceTeamInfoBean teamInfoBeans);
    void showErrorMessage(int errorCode,String errorInfo);
    void showProgress();
    void hideProgress();
    void onAllianceExited();
}
