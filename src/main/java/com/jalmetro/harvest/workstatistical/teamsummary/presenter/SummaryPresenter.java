/*
 * Contract for loading a user's team summary at a given time, alongside the page lifecycle hooks.
 */
package com.jalmetro.harvest.workstatistical.teamsummary.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface SummaryPresenter extends PageLifecycle {

    void loadSummary(String userId, long time);
}
