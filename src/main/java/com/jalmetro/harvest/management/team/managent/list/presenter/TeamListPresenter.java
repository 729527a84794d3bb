/*
 * Presenter contract for the team list page: load the list, run the join check, load team info for
 * sharing.
 */
package com.jalmetro.harvest.management.team.managent.list.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface TeamListPresenter extends PageLifecycle {
    void loadTeamList(String personid);

    void verifyTeamCode(String teamCode);

    void loadTeamInfo(String teamId);
}
