/*
 * Presenter operations for the team info screen: loading a team's details and leaving the
 * alliance, plus page lifecycle hooks.
 */
package com.jalmetro.harvest.alliance.teaminfo.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface TeamInfoPresenterContract extends PageLifecycle {
    void loadTeamInfo(String teamId, String allianceId);

    void exitAlliance(String teamId, String allianceId);
}
