/*
 * Drives the team list screen: each public call shows the view's loading indicator, asks one of
 * two repositories for data, and on either callback hides the indicator before forwarding a result
 * or an error to the view. The constructor registers the instance as the view's presenter, so
 * building one is all the wiring needed. On a loaded list it picks one of three layouts from the
 * current role, then pushes the members and the pending apply count.
 */
package com.jalmetro.harvest.management.team.managent.list.presenter;

import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.management.team.managent.data.TeamMemberRepository;
import com.jalmetro.harvest.management.team.managent.data.TeamDataSource;
import com.jalmetro.harvest.management.team.managent.data.TeamCallbacks;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamInfoBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamListBean;
import com.jalmetro.harvest.management.team.managent.list.view.TeamListView;

public class TeamListPresenterImpl implements TeamListPresenter {

    private TeamListView view;
    private TeamMemberRepository dataManager;
    /**
     * Release cancels pending requests on this repository only.
     */
    private TeamDataSource joinRepository;

    public TeamListPresenterImpl(TeamListView view, TeamMemberRepository dataManager, TeamDataSource joinRepository) {
        this.view = view;
        this.dataManager = dataManager;
        this.joinRepository = joinRepository;
        // Runs last, so the view only receives a presenter whose fields are already set.
        this.view.setPresenter(this);
    }

    @Override
    public void loadTeamList(final String personid) {
        view.showLoading();
        dataManager.loadTeamList(personid, false, new TeamCallbacks.TeamListCallback() {
            @Override
            public void onSuccess(TeamListBean teamBean) {
                view.dismissLoading();
                // A null bean only clears the loading indicator, and the view keeps its previous
                // layout.
                if (null != teamBean) {
                    String teamName = teamBean.getTeamName();
                    String captainPhone = teamBean.getCaptainPhone();
                    boolean isPersonal = RoleManager.getInstance().isPersonalOrTourist();
                    boolean isBoss = RoleManager.getInstance().isBoss();
                    // Personal or tourist roles get the no-team layout even when a bean arrives.
                    // Otherwise a boss sees the admin layout and anyone else the member layout.
                    // The team name goes to showNoTeam, which loads it as an image path.
                    if (isPersonal) {
                        view.showNoTeam(teamBean.getTeamName());
                    } else {
                        if (isBoss) {
                            view.showAdminView(teamName, captainPhone);
                        } else {
                            view.showMemberView(teamName, captainPhone);
                        }

                    }
                    // Members and apply count are pushed whatever layout was chosen. The count is
                    // turned into a string, e.g. 3 becomes "3", which the view parses back to an
                    // int.
                    view.showMembers(teamBean.getTeamList());
                    view.showApplyCount("" + teamBean.getTeamApplyCount());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                view.dismissLoading();
                view.showError(errorCode, errorMsg);
            }
        });

    }

    @Override
    public void verifyTeamCode(String personId) {
        view.showLoading();
        // Sends the user's id to removeTeamMember. The String result is not read, and any success
        // opens the apply-to-join screen.
        joinRepository.removeTeamMember(personId, new TeamDataSource.ResultCallback<String>() {

            @Override
            public void onSuccess(String result) {
                view.dismissLoading();
                view.openApplyToJoin();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                view.dismissLoading();
                view.showError(errorCode, errorMsg);
            }

        });
    }

    @Override
    public void loadTeamInfo(String personid) {
        view.showLoading();
        dataManager.loadTeamInfo(personid, new TeamCallbacks.ValueCallback<TeamInfoBean>() {
            @Override
            public void onSuccess(TeamInfoBean bean) {
                view.dismissLoading();
                // The bean goes to the view unchecked, and showShare ignores a null one.
                view.showShare(bean);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                view.dismissLoading();
                view.showError(errorCode, errorMsg);
            }
        });
    }

    /**
     * No work on start or stop, because loading is driven from the activity's onResume.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        // Cancels pending requests made through joinRepository, which only verifyTeamCode uses
        // here. Loads through dataManager are not cancelled.
        joinRepository.cancelAll();
    }
}
