/*
 * Defines what the team member detail screen must offer its presenter: loading indicators
 * (optionally cancelable), showing a member's detail and the role list, switching the role and
 * position rows between editable and read-only, toggling menu and check-permission visibility,
 * setting the check and book toggles, reporting errors by code and message, and closing the
 * screen.
 */
package com.jalmetro.harvest.management.team.managent.detail.view;

import android.content.Context;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.management.team.managent.data.bean.RoleListBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamPersonDetailBean;
import com.jalmetro.harvest.management.team.managent.detail.presenter.TeamMemberDetailPresenter;

import java.util.ArrayList;

public interface TeamMemberDetailView extends BaseView<TeamMemberDetailPresenter> {
    void showLoading();

    void showLoading(boolean cancelable);

    void dismissLoading();

    void showRoleName(String roleId);

    void setBookAllowed(boolean allowed);

    void showTeamDetail(TeamPersonDetailBean.DatasEntity.TeamDetailEntity teamDetailBean);

    void showRoles(ArrayList<RoleListBean.DatasEntity.UserRoleListEntity> roles);

    void setMenuVisible(boolean visible);

    void setHasCarCaptionMenu(boolean hasMenu);

    void setPositionEditable(boolean editable);

    void setRoleEditable(boolean editable);

    /**
     * Gives the presenter a Context without it holding a reference to the activity type.
     */
    Context getViewContext();

    void setCheckAuthorityVisible(boolean visible);

    void setCheckAllowed(boolean allowed);

    void showError(int code, String msg);

    void finish();
}
