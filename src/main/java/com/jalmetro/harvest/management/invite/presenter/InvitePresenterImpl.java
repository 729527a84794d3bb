/*
 * Presenter for the invite screen. Each load shows the view's loading state and asks
 * TeamMemberRepository for data. In the callback it dismisses progress before showing either the
 * result or the error. The constructor registers itself on the view, so the view has its presenter
 * as soon as construction returns. release cancels outstanding repository requests, while start
 * and stop do nothing.
 */
package com.jalmetro.harvest.management.invite.presenter;

import com.jalmetro.harvest.management.invite.view.InviteView;
import com.jalmetro.harvest.management.team.managent.data.TeamCallbacks;
import com.jalmetro.harvest.management.team.managent.data.TeamMemberRepository;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamInfoBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamListBean;

public class InvitePresenterImpl implements InvitePresenter {
    private InviteView view;
    private TeamMemberRepository repository;

    public InvitePresenterImpl(InviteView view, TeamMemberRepository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void loadMemberList(String personalId, boolean fromReservationPage) {
        view.showLoading();
        // On success a null bean only dismisses progress. Otherwise the member list is shown, and
        // the reservation tips are shown or hidden by the bean's flag.
        repository.loadTeamList(personalId, fromReservationPage, new TeamCallbacks.TeamListCallback() {
            @Override
            public void onSuccess(TeamListBean teamListBean) {
                view.dismissProgress();
                if (teamListBean != null) {
                    view.showMemberList(teamListBean.getTeamList());
                    if (teamListBean.isShowReservationTips()) {
                        view.showReservationTips();
                    } else {
                        view.hideReservationTips();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {

                view.dismissProgress();
                view.showError(code, message);
            }
        });
    }

    @Override
    public void loadTeamInfo(String creatorPersonId) {
        view.showLoading();
        // A null team info is passed on as is; InviteWorkActivity's showTeamShare then shares
        // nothing.
        repository.loadTeamInfo(creatorPersonId, new TeamCallbacks.ValueCallback<TeamInfoBean>() {
            @Override
            public void onSuccess(TeamInfoBean teamInfoBean) {
                view.dismissProgress();
                view.showTeamShare(teamInfoBean);
            }

            @Override
            public void onError(int code, String message) {
                view.dismissProgress();
                view.showError(code, message);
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
        repository.cancelRequests();
    }
}
