/*
 * Presenter contract for loading the orders a team has joined.
 */
package com.jalmetro.harvest.management.team.managent.joinorder.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface JoinOrderPresenter extends PageLifecycle  {
    void loadJoinOrders(String teamId);
}
