package com.jalmetro.harvest.order.memberstate.presenter;

import com.jalmetro.common.base.PageLifecycle;

/**
 * Presenter
 */
public interface MemberStatePresenter extends PageLifecycle {

  /**
   * 加载用户信息和状态列表
   *
   * @param orderNumber 订单编号
   * @param teamId 小组ID
   * @param selfOperatingOrder 是否自营
   * @param userType 用户类型
   * @param userId 用户ID
   */
  void loadMemberState(String orderNumber, String teamId, boolean selfOperatingOrder, int userType,
      String userId);
}
