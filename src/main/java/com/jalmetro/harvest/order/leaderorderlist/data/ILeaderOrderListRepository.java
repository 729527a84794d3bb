/*
 * Declares a fetch of the leader order list by alliance code that returns a tag for later
 * cancellation, with results arriving through the nested listener.
 */
package com.jalmetro.harvest.order.leaderorderlist.data;

import java.util.ArrayList;

/**
 * 接口说明:队长订单列表数据接口
 */

public interface ILeaderOrderListRepository {

    Object getLeaderOrderList(String allianceCode, ILeaderOrderListListener leaderOrderListListener);

    void cancleRequest(Object lfrObject);

    interface ILeaderOrderListListener {

        void getLeaderOrderListDataSusseed(ArrayList<LeaderOrderListBean> orderBean);

        void getLeaderOrderListDataFauil(int errorCode, String errorMessage);
    }
}
