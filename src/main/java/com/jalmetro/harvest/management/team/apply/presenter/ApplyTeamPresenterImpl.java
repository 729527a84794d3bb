/*
 * Drives the apply-to-join screen by turning view requests into TeamDataSource calls and routing
 * each result to a single ApplyToJoinTeamView method. Constructing it registers it with the view,
 * so creating the object is all the wiring needed. The list load and the join request show the
 * loading indicator first and hide it in both the success and the error callback. searchTeam
 * validates the phone number locally before making any request. The lifecycle hooks do nothing,
 * and no state is kept beyond the two collaborators.
 */
package com.jalmetro.harvest.management.team.apply.presenter;

import android.support.annotation.NonNull;

import com.jalmetro.harvest.management.team.apply.view.ApplyToJoinTeamView;
import com.jalmetro.harvest.management.team.data.TeamDataSource;
import com.jalmetro.harvest.management.team.data.bean.ApplyTeamStateBean;
import com.jalmetro.harvest.management.team.data.bean.ApplyTeamStateBean.SearchTeamState;
import com.jalmetro.common.common.utils.FormatUtils;

import java.util.List;

public class ApplyTeamPresenterImpl implements ApplyTeamPresenter {
    private TeamDataSource repository;
    private ApplyToJoinTeamView view;

    public ApplyTeamPresenterImpl(TeamDataSource repository, ApplyToJoinTeamView view) {
        this.repository = repository;
        this.view = view;
        // This runs after both fields are assigned, so the view receives a fully set-up presenter.
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
    }

    @Override
    public void searchTeam(String phoneNumber) {
        // An empty number yields error 1700 and one failing the phone check yields 1701. In both
        // cases no repository call is made. A null phoneNumber skips the first test and goes
        // straight to the phone check.
        if ("".equals(phoneNumber)) {
            this.view.showError(1700, null);
        } else if (!FormatUtils.isValidPhone(phoneNumber)) {
            this.view.showError(1701, null);
        } else {
            this.repository.getApplyTeamState(phoneNumber, null, new TeamDataSource.Callback<ApplyTeamStateBean>() {
                @Override
                public void onSuccess(ApplyTeamStateBean bean) {
                    // For an enum, compareTo returns zero only for the same constant. A state
                    // matching none of the four leaves the view untouched. A null state throws
                    // NullPointerException from compareTo.
                    if (SearchTeamState.APPLY_TO_JOIN.compareTo(bean.getApplyTeamState()) == 0) {
                        ApplyTeamPresenterImpl.this.view.onApplyCancel(bean);
                    } else if (SearchTeamState.APPLYING.compareTo(bean.getApplyTeamState()) == 0) {
                        ApplyTeamPresenterImpl.this.view.showApplyTeamState(bean);
                    } else if (SearchTeamState.FAIL.compareTo(bean.getApplyTeamState()) == 0) {
                        ApplyTeamPresenterImpl.this.view.onApplySuccess(bean);
                    } else if (SearchTeamState.SUCCESS.compareTo(bean.getApplyTeamState()) == 0) {
                        ApplyTeamPresenterImpl.this.view.onApplyReject(bean);
                    }
                }

                @Override
                public void onError(int errorCode, String serverErrorMessage) {
                    ApplyTeamPresenterImpl.this.view.showError(errorCode, serverErrorMessage);
                }
            });
        }
    }

    @Override
    public void loadApplyingTeams() {
        this.view.showLoadingIndicator();
        // The list goes to the view as received. The indicator is hidden before either the list or
        // the error is shown.
        this.repository.getApplyJoinTeams(new TeamDataSource.Callback<List<ApplyTeamStateBean>>() {
            @Override
            public void onSuccess(List<ApplyTeamStateBean> teams) {
                ApplyTeamPresenterImpl.this.view.hideLoadingIndicator();
                ApplyTeamPresenterImpl.this.view.showApplyTeams(teams);
            }

            @Override
            public void onError(int errorCode, String serverErrorMessage) {
                ApplyTeamPresenterImpl.this.view.hideLoadingIndicator();
                ApplyTeamPresenterImpl.this.view.showError(errorCode, serverErrorMessage);
            }
        });
    }

    @Override
    public void onTeamStateChanged(@NonNull ApplyTeamStateBean state) {
        // Redisplays a state without any request. The activity uses this for a team restored from
        // saved instance state.
        showTeamState(state);
    }

    @Override
    public void applyToJoin(String phoneNumber, final ApplyTeamStateBean bean) {
        this.view.showLoadingIndicator();
        // Only the phone number goes to the repository. On success the server's response text is
        // passed to showError with code -1, which the activity shows as a toast when the text is
        // non-empty. The caller's bean is then set to APPLYING and redisplayed, so the activity's
        // teamBean reflects the new state.
        this.repository.applyToJoinTeam(phoneNumber, null, new TeamDataSource.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                ApplyTeamPresenterImpl.this.view.hideLoadingIndicator();
                ApplyTeamPresenterImpl.this.view.showError(-1, response);
                bean.setApplyTeamState(SearchTeamState.APPLYING);
                ApplyTeamPresenterImpl.this.view.showApplyTeamState(bean);
            }

            @Override
            public void onError(int errorCode, String serverErrorMessage) {
                ApplyTeamPresenterImpl.this.view.hideLoadingIndicator();
                ApplyTeamPresenterImpl.this.view.showError(errorCode, serverErrorMessage);
            }
        });
    }

    /**
     * States are compared by their int values rather than as constants. Only the three listed
     * states produce a view call; any other value produces none. A null state throws
     * NullPointerException at getValue.
     */
    private void showTeamState(@NonNull ApplyTeamStateBean state) {
        int stateValue = state.getApplyTeamState().getValue();
        if (stateValue == SearchTeamState.APPLY_TO_JOIN.getValue()) {
            this.view.onApplyCancel(state);
        } else if (stateValue == SearchTeamState.APPLYING.getValue()) {
            this.view.showApplyTeamState(state);
        } else if (stateValue == SearchTeamState.FAIL.getValue()) {
            this.view.onApplySuccess(state);
        }
    }
}
