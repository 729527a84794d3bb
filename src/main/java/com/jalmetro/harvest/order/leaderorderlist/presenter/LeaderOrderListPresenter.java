/*
 * Presenter contract for the leader order list page: loading the list, binding chosen orders to
 * the alliance in one batch, and the PageLifecycle hooks.
 */
package com.jalmetro.harvest.order.leaderorderlist.presenter;

import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;

import java.util.List;

/**
 * 接口说明:队长订单列表P接口
 */
public interface LeaderOrderListPresenter extends PageLifecycle {

    void loadLeaderOrderList();

    /**
     * 将订单列表中的部分订单批量绑定到联盟中。
     *
     * @param mOrderBeans 要绑定的订单
     */
    void relateOrders(List<OrderTaskDigestBean> mOrderBeans);
}
