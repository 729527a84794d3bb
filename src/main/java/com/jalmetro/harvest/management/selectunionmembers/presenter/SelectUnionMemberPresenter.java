/*
 * Contract for the team selection page: load an alliance's teams for one order, then submit the
 * chosen ids for that order.
 */
package com.jalmetro.harvest.management.selectunionmembers.presenter;

import com.jalmetro.common.base.PageLifecycle;

/**
 * 选择联合作业成员的presenter
 */

public interface SelectUnionMemberPresenter extends PageLifecycle{

    void loadAllianceDetail(String allianceId , String orderNumber);

    void assignMembers(String memberIds,String orderNumber ,String orderType);
}
