/*
 * Page actions for approving or rejecting teams that want to join an alliance.
 */
package com.jalmetro.harvest.alliance.audit.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface TeamAuditActions extends PageLifecycle {

    void agreeJoin(String teamId, int position);

    void refuseJoin(String teamId, int position);

}
