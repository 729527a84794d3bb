/*
 * Converts network response beans for the team list and for joined orders into the beans the rest
 * of the code uses. Both methods are static and keep no state. toTeamListBean turns each team
 * member entry into a MemberInfo and wraps the list with the team-level fields. toJoinOrderBeans
 * maps each order entry one to one.
 */
package com.jalmetro.harvest.management.team.managent.data;

import android.text.TextUtils;

import com.jalmetro.harvest.management.team.managent.data.bean.JoinOrderBean;
import com.jalmetro.harvest.management.team.managent.data.bean.JoinOrderNetBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamListBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamListNetBean;

import java.util.ArrayList;

public class TeamBeanMapper {

    /**
     * Used for applicant and roleId whenever the source string is null or empty, so those two ints
     * always get a value.
     */
    private static final int DEFAULT_INT_VALUE = 6001111;

    public static TeamListBean toTeamListBean(TeamListNetBean teamListNetBean) {
        TeamListBean mTeamListBean = null;
        ArrayList<TeamListBean.MemberInfo> memberInfos = new ArrayList<>();
        // A null argument is rejected at once with a NullPointerException rather than producing a
        // null result.
        if (teamListNetBean == null) throw new NullPointerException("TeamListNetBean not be null !!!");

        // When the team list is null the method returns null, not an empty bean, so callers must
        // handle a null result.
        if (teamListNetBean.getDatas().getTeamList() != null) {
            for (TeamListNetBean.TeamListEntity bean : teamListNetBean.getDatas().getTeamList()) {
                // Non-empty applicant and roleId strings go through Integer.parseInt, so a roleId
                // of "3" gives 3, an empty one gives 6001111, and a non-numeric value such as "a1"
                // throws NumberFormatException and aborts the whole conversion.
                TeamListBean.MemberInfo memberInfo = new TeamListBean.MemberInfo(
                        bean.getApplyForId(),
                        bean.getHeadUrl(),
                        TextUtils.isEmpty(bean.getApplicant()) ? DEFAULT_INT_VALUE : Integer.parseInt(bean.getApplicant()),
                        bean.getLiableName(),
                        bean.getPositionName(),
                        bean.getPhone(),
                        TextUtils.isEmpty(bean.getRoleId()) ? DEFAULT_INT_VALUE : Integer.parseInt(bean.getRoleId()),
                        bean.getUserType(),
                        bean.isbusy());
                memberInfos.add(memberInfo);
            }
            mTeamListBean = new TeamListBean(memberInfos, teamListNetBean.getDatas().getTeamName(),
                    teamListNetBean.getDatas().getChargePhone(), teamListNetBean.getDatas().getApplyCount(),
                    teamListNetBean.getDatas().getUserHeadUrl(), teamListNetBean.getDatas().isReserveH5SwitchOpen());
        }
        return mTeamListBean;
    }

    /**
     * Returns null only for a null argument; a bean whose data list is null or empty gives an
     * empty list.
     */
    public static ArrayList<JoinOrderBean> toJoinOrderBeans(JoinOrderNetBean bean) {
        ArrayList<JoinOrderBean> joinOrderBeans = null;
        if (bean != null) {
            ArrayList<JoinOrderNetBean.DataEntity> dataEntities = bean.getData();
            joinOrderBeans = new ArrayList<>();
            if (dataEntities != null && !dataEntities.isEmpty()) {
                for (JoinOrderNetBean.DataEntity orderBean : dataEntities) {
                    // type and area become strings by concatenation (type 3 becomes "3"), the
                    // boolean flag is true only when orderType equals 2, and the numeric id is
                    // turned into a string last.
                    joinOrderBeans.add(new JoinOrderBean(
                            orderBean.getOrderNumber(),
                            orderBean.getTime(),
                            orderBean.getDays(),
                            orderBean.getCropsName(),
                            orderBean.getTeleAddress(),
                            "" + orderBean.getType(),
                            "" + orderBean.getArea(),
                            orderBean.getState(),
                            orderBean.getOrderType() == 2,
                            orderBean.getOrderBelogPersonId(),
                            String.valueOf(orderBean.getId())));

                }
            }
        }
        return joinOrderBeans;
    }
}
