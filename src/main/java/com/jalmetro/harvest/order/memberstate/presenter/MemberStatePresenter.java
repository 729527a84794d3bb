package com.jalmetro.harvest.order.memberstate.presenter;

import com.jalmetro.common.base.PageLifecycle;

/**
 * Presenter
 */
public interface MemberStatePresenter extends PageLifecycle {

  /**
   * 加载用户信息和状态列表
   *
   * @param teamId 小组ID
   * @param orderNumber 订单编号
   * @param selfOperatingOrder 是否自营
   * @param workType 作业类型
   * @param msgType 消息类型
   */
  void loadMemberState(String teamId, String orderNumber, boolean selfOperatingOrder, int workType,
      String msgType);
}
