/*
 * Declares what the ranking screen asks of its presenter, along with the lifecycle hooks inherited
 * from PageLifecycle.
 */
package com.jalmetro.harvest.workstatistical.teamrank.presenter;

import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.harvest.workstatistical.data.bean.rank.TeamRankListBean;

import java.util.ArrayList;

public interface TeamRankPresenter extends PageLifecycle{

    /**
     * Despite its name, the fragment passes monthMillis as the month start in seconds.
     */
    void loadTeamRank(String userId, long monthMillis);
    TeamRankListBean findSelfRank(ArrayList<TeamRankListBean> list);
}
