/*
 * Presenter contract for the team rank detail screen: lifecycle calls plus one pilot-and-month
 * detail load.
 */
package com.jalmetro.harvest.workstatistical.teamrankdetail.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface TeamRankDetailPresenter extends PageLifecycle {

    void loadDetail(String pilotId, long monthMillis);
}
