/*
 * Contract for the team-member detail screen's presenter: load a member's detail, roles and
 * reserve flag, change role and permissions, and delete the member. Lifecycle comes from
 * PageLifecycle.
 */
package com.jalmetro.harvest.management.team.managent.detail.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface TeamMemberDetailPresenter extends PageLifecycle {


    void loadPersonDetail(String teamPersonId, String userId);

    void loadRoles(String accountId);

    void updateRole(String roleId, String applyForId, String applicant);

    void updateCheckAuthority(boolean isChecked);

    void loadReserveFlag(String userId);

    void updateBookAuthority(boolean isChecked);

    void deleteMember(String applicant);
}
