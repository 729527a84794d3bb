package com.jalmetro.harvest.management.team.managent.detail.view;

import android.content.Context;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.management.team.managent.data.bean.RoleListBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamPersonDetailBean;
import com.jalmetro.harvest.management.team.managent.detail.presenter.TeamMemberDetailPresenter;

import java.util.ArrayList;

/**
 * This is the contract the team member detail screen offers its presenter, which drives every
 * visible state through these calls.
 */
public interface TeamMemberDetailView extends BaseView<TeamMemberDetailPresenter> {
    void showLoading();

    void showLoading(boolean cancelable);

    void dismissLoading();

    void showName(String showName);

    void setMenuVisible(boolean visible);

    void showTeamDetail(TeamPersonDetailBean.DatasEntity.TeamDetailEntity teamDetailBean);

    void showRoles(ArrayList<RoleListBean.DatasEntity.UserRoleListEntity> roles);

    void setJoinVisible(boolean visible);

    void setPlaneVisible(boolean visible);

    void setBookAllowed(boolean allowed);

    void setCheckAllowed(boolean allowed);

    Context getViewContext();

    /**
     * Although the parameter is named position, it acts as the editable flag for the position row.
     */
    void setPositionEditable(boolean position);

    void setRoleEditable(boolean editable);

    void showError(int code, String msg);

    /**
     * Lets the presenter close the screen itself.
     */
    void finish();
}
