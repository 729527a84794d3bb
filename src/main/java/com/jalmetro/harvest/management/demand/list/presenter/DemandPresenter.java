/*
 * Presenter contract: lifecycle hooks plus loading demands for a user and type.
 */
package com.jalmetro.harvest.management.demand.list.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface DemandPresenter extends PageLifecycle {
    void loadDemands(String userId, String type);
}
