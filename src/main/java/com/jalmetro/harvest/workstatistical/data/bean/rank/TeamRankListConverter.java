/*
 * Converts a ranking response into a list of display beans. When the response and its data list
 * are both present, each entry becomes one TeamRankListBean built from its user id, rank, head
 * url, user name, work area and order count, in input order.
 */
package com.jalmetro.harvest.workstatistical.data.bean.rank;

import java.util.ArrayList;
import java.util.List;

public class TeamRankListConverter {
    public static ArrayList<TeamRankListBean> TeamRankListNetBeanToTeamRankListBean(TeamRankListNetBean
                                                                                            mTeamRankListNetBean) {
        ArrayList<TeamRankListBean> mTeamRankListBeans = null;
        // If either the response or its list is absent, the result stays null, so callers must
        // check for null. An empty input list gives an empty, non-null list.
        if (mTeamRankListNetBean != null && mTeamRankListNetBean.getData() != null) {
            mTeamRankListBeans = new ArrayList<>();
            List<TeamRankListNetBean.DataEntity> teamRankList = mTeamRankListNetBean.getData();
            for (TeamRankListNetBean.DataEntity netBeanData : teamRankList) {
                TeamRankListBean teamRankListBean = new TeamRankListBean(
                        netBeanData.getFlyUserId(),
                        netBeanData.getRank(),
                        netBeanData.getHeadUrl(),
                        netBeanData.getFlyUserName(),
                        netBeanData.getWorkAreaCount(),
                        netBeanData.getOrderCount());
                mTeamRankListBeans.add(teamRankListBean);
            }
        }
        return mTeamRankListBeans;
    }
}
