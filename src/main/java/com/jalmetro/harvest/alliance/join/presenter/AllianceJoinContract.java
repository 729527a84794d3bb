/*
 * Declares the join-alliance page's presenter actions on top of the page lifecycle callbacks.
 */
package com.jalmetro.harvest.alliance.join.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface AllianceJoinContract extends PageLifecycle {

    void searchAlliance(String id);

    void applyToJoin(String id, int pos);

    void onCreateTeamClick();
}
