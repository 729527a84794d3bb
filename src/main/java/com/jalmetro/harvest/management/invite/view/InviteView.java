/*
 * Display callbacks that InvitePresenterImpl drives for the invite screen. A loading indicator is
 * shown before each request and dismissed after it, followed by the member list, the team share or
 * an error, and the reservation tips header is toggled.
 */
package com.jalmetro.harvest.management.invite.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.management.invite.presenter.InvitePresenter;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamInfoBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamListBean;

import java.util.ArrayList;

public interface InviteView extends BaseView<InvitePresenter> {
    void dismissProgress();

    void showMemberList(ArrayList<TeamListBean.MemberInfo> memberList);

    void showTeamShare(TeamInfoBean teamInfoBean);

    void showError(int code, String message);

    void hideReservationTips();

    void showReservationTips();

    void showLoading();
}
