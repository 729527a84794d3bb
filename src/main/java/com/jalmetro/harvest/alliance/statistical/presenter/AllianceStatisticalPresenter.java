/*
 * Presenter contract for loading an alliance work summary by id and time value.
 */
package com.jalmetro.harvest.alliance.statistical.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface AllianceStatisticalPresenter extends PageLifecycle {
    void loadWorkStatistical(String guid, long date);
}
