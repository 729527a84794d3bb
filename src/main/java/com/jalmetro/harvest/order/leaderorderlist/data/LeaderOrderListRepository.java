/*
 * Fetches a leader's order list for an alliance code through NetWorkActions and turns each network
 * item into a LeaderOrderListBean. Each call makes a random double as the request tag, passes it
 * with the request, stores it and returns it so the caller can later hand it to cancleRequest. The
 * callback reports success with a list, success with null when no items came back, or failure with
 * the server's errno or the callback's state code.
 */
package com.jalmetro.harvest.order.leaderorderlist.data;

import okhttp3.Request;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.api.NetWorkActions;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口说明:队长订单列表数据类
 */

public class LeaderOrderListRepository implements ILeaderOrderListRepository {

    /**
     * A new tag is created on every call. Only the most recent one is kept and returned.
     */
    private Object mLeaderOrderListObject;

    /**
     * Collects each tag created, in call order.
     */
    private ArrayList<Double> mRequestTagList = new ArrayList<>();

    @Override
    public Object getLeaderOrderList(String allianceCode, final ILeaderOrderListListener leaderOrderListListener) {
        // Math.random gives a double in [0, 1), boxed here so the same object serves as the
        // request tag, the stored tag and the return value.
        Double random = Math.random();
        mLeaderOrderListObject = random;
        mRequestTagList.add(random);
        NetWorkActions.getInstance().getLeaderOrderList(allianceCode,
                new RequestCallbacks.ResponseCallback<LeaderOrderListNetBean>() {
                    @Override
                    public void onResponse(LeaderOrderListNetBean data, boolean status) {
                        ArrayList<LeaderOrderListBean> leaderOrderListBean = new ArrayList<>();
                        // An errno of 0 means the request succeeded; any other value goes to the
                        // failure callback with the server's errno and errmsg.
                        if (data.getErrno() == 0) {
                            if (data.getData() != null) {
                                List<LeaderOrderListNetBean.DataBean> dataBean = data.getData();
                                // A null or empty data list still counts as success, so the
                                // listener must accept a null list in place of an empty one.
                                if (!dataBean.isEmpty() && dataBean != null) {
                                    for (int i = 0; i < dataBean.size(); i++) {
                                        LeaderOrderListNetBean.DataBean dataBeanTemp = dataBean.get(i);
                                        // Copies each item in the constructor's positional order;
                                        // isReserve and workSchedule are not passed, so those bean
                                        // fields keep their defaults.
                                        leaderOrderListBean.add(new LeaderOrderListBean(
                                                dataBeanTemp.getAddOrderPersonAddress(),
                                                dataBeanTemp.getUserOrderType(),
                                                dataBeanTemp.getUserForOrderPermiss(),
                                                dataBeanTemp.getUnitPrice(),
                                                dataBeanTemp.getTotalPrice(),
                                                dataBeanTemp.getPlotImageUrl(),
                                                dataBeanTemp.getState(),
                                                dataBeanTemp.getOrderId(),
                                                dataBeanTemp.getCropsName(),
                                                dataBeanTemp.getCropsHighly(),
                                                dataBeanTemp.getArea(),
                                                dataBeanTemp.getAddress(),
                                                dataBeanTemp.getWorkTime(),
                                                dataBeanTemp.getWorkData(),
                                                dataBeanTemp.getIsShowFlag(),
                                                dataBeanTemp.getOrderPayPercentage(),
                                                dataBeanTemp.getCashSubsidies(),
                                                dataBeanTemp.getDesignatedPerson(),
                                                dataBeanTemp.getCity(),
                                                dataBeanTemp.getCounty(),
                                                dataBeanTemp.getDetailsAddress(),
                                                dataBeanTemp.getProvince()  )
                                        );
                                    }

                                    leaderOrderListListener.getLeaderOrderListDataSusseed(leaderOrderListBean);

                                } else {
                                    leaderOrderListListener.getLeaderOrderListDataSusseed(null);
                                }
                            } else {
                                leaderOrderListListener.getLeaderOrderListDataSusseed(null);
                            }
                        } else {
                            leaderOrderListListener.getLeaderOrderListDataFauil(data.getErrno(), data.getErrmsg());
                        }
                    }

                    @Override
                    public void onFailure(int stateCode, Request e) {
                        // Transport failures pass the callback's state code together with a fixed
                        // network-error message instead of a server message.
                        leaderOrderListListener.getLeaderOrderListDataFauil(stateCode, "网络异常,请检查网络");
                    }
                }, random);

        return mLeaderOrderListObject;
    }

    @Override
    public void cancleRequest(Object lfrObject) {
        // A null tag is ignored; any other tag is handed to NetWorkActions.cancelRequest.
        if (lfrObject != null) {
            NetWorkActions.cancelRequest(lfrObject);
        }
    }
}
