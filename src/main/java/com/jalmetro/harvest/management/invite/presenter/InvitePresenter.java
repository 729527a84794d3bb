/*
 * Invite screen actions: loading the team member list or team info, plus PageLifecycle hooks.
 */
package com.jalmetro.harvest.management.invite.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface InvitePresenter extends PageLifecycle {

    void loadMemberList(String personalId, boolean fromReservationPage);

    void loadTeamInfo(String creatorPersonId);
}
