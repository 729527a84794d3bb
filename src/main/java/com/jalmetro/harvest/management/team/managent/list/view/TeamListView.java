/*
 * Screen operations the team list presenter calls: loading indicator on and off, errors, one of
 * three layouts (no team, admin, member), members, apply count, sharing and opening the
 * apply-to-join page.
 */
package com.jalmetro.harvest.management.team.managent.list.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamInfoBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamListBean;
import com.jalmetro.harvest.management.team.managent.list.presenter.TeamListPresenter;

import java.util.ArrayList;

public interface TeamListView extends BaseView<TeamListPresenter> {
    void showLoading();

    void showError(int errorCode, String msg);

    void showNoTeam(String path);

    void showAdminView(String teamName, String captainPhone);

    void showMemberView(String teamName, String captainPhone);

    void showMembers(ArrayList<TeamListBean.MemberInfo> list);

    void showShare(TeamInfoBean bean);

    /**
     * The implementation parses number with Integer.parseInt.
     */
    void showApplyCount(String number);

    void dismissLoading();

    void openApplyToJoin();
}
