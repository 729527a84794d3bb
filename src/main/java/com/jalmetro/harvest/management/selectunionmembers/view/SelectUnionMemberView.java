/*
 * Callbacks the presenter uses to drive the selection page: the loading indicator, the team list,
 * errors, closing with a result, and a Context for resources and statistics. setPresenter comes
 * from BaseView.
 */
package com.jalmetro.harvest.management.selectunionmembers.view;

import android.content.Context;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.alliance.data.bean.AllianceDetailBean;
import com.jalmetro.harvest.management.selectunionmembers.presenter.SelectUnionMemberPresenter;

import java.util.ArrayList;

/**
 * 选择联合作业成员的view
 *
 */

public interface SelectUnionMemberView extends BaseView<SelectUnionMemberPresenter> {


    void showLoadingView();

    void showTeams(ArrayList<AllianceDetailBean.AllincaeTeamInfo> teamInfos);

    void showError(int errorCode, String errorMessage);

    void hideLoadingView();

    void closePage();

    Context getViewContext();

    /**
     * Called just before closePage after a successful submit.
     */
    void setOkResult();

}
