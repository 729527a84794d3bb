/*
 * Presenter contract for the apply-to-join screen: search a team by phone, list applied teams,
 * send a join request and redisplay a restored team state.
 */
package com.jalmetro.harvest.management.team.apply.presenter;

import android.support.annotation.NonNull;

import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.harvest.management.team.data.bean.ApplyTeamStateBean;

public interface ApplyTeamPresenter extends PageLifecycle {
    void applyToJoin(String phoneNumber, ApplyTeamStateBean team);

    void loadApplyingTeams();

    void onTeamStateChanged(@NonNull ApplyTeamStateBean team);

    void searchTeam(String phoneNumber);
}
