/*
 * Fetches the order list over the network, turns each usable entry into an OrderTaskDigestBean,
 * and reports the list or an error code to the selection callback; the params argument is ignored.
 * Errors use fixed codes: 100 when no network is available or the request fails with code 1, 101
 * for failure code 0, 102 for any other failure code, 103 when the response holds no order list,
 * and -1 with the server info when the response error code is non-zero.
 */
package com.jalmetro.harvest.alliance.selection.options;

import android.text.TextUtils;

import okhttp3.Request;

import com.jalmetro.common.common.enums.AuditState;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.fragment.mywork.bean.OrderListNetBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NetworkSelectionProvider implements SelectionOptionsProvider {
    @Override
    public void getAllSelectionOptions(final SelectionCallback<List<OrderTaskDigestBean>> callback, String... params) {
        if (DeviceUtils.isNetworkAvailable()) {
            NetWorkActions.getInstance().getOrderList("1",
                    0, Integer.MAX_VALUE, new RequestCallbacks.ResponseCallback() {
                        @Override
                        public void onResponse(Object o, boolean fromCache) {
                            OrderListNetBean bean = (OrderListNetBean) o;
                            // Only error code 0 counts as success; a present but empty order list
                            // still ends in onSuccess with an empty list.
                            if (bean.getErrorCode() == 0) {
                                List<OrderTaskDigestBean> orderTasks = toTaskDigests(bean);
                                if (orderTasks == null) {
                                    callback.onError(103, null);
                                } else {
                                    callback.onSuccess(orderTasks);
                                }
                            } else {
                                callback.onError(-1, bean.getInfo());
                            }
                        }

                        @Override
                        public void onFailure(int code, Request requestError) {
                            if (code == 0) {
                                callback.onError(101, null);
                            } else if (code == 1) {
                                callback.onError(100, null);
                            } else {
                                callback.onError(102, null);
                            }
                        }
                    }, UUID.randomUUID());
        } else {
            callback.onError(100, null);
        }
    }

    private ArrayList<OrderTaskDigestBean> toTaskDigests(OrderListNetBean netBean) {
        ArrayList<OrderTaskDigestBean> taskDigest;
        // Returns null, not an empty list, when any level of the response is missing; the caller
        // maps that to error 103.
        if (netBean == null || netBean.getDatas() == null || netBean.getDatas().getOrderState() == null) {
            taskDigest = null;
        } else {
            ArrayList<OrderListNetBean.DatasEntity.OrderStateEntity> datas = netBean.getDatas().getOrderState();

            taskDigest = new ArrayList<>();
            for (OrderListNetBean.DatasEntity.OrderStateEntity data : datas) {
                // Entries whose state string equals the TO_RESPRAY value are left out of the
                // result.
                if (String.valueOf(AuditState.TO_RESPRAY.getValue()).equals(
                        data.getState())) {
                    continue;
                }
                try {
                    // Only a user order type of exactly "2" sets this flag; null or any other
                    // value gives false.
                    boolean hasNewScheduleFrmDpm = "2".equals(data.getUserOrderType());
                    // Blank area, price and subsidy strings default to zero, so "" gives 0.0 while
                    // "12.5" gives 12.5; state, start time and work days have no default, so a
                    // null or non-numeric value throws here.
                    taskDigest.add(new OrderTaskDigestBean(data.getOrder_number(),
                            1, -1,
                            data.getPicture_url(), data.getAddress(), data.getCrops_name(),
                            Integer.valueOf(data.getState()),
                            Double.valueOf(TextUtils.isEmpty(data.getArea()) ? "0" : data.getArea()),
                            Double.valueOf(TextUtils.isEmpty(data.getUnit_prices()) ? "0" : data.getUnit_prices()),
                            Double.valueOf(TextUtils.isEmpty(data.getTotal_price()) ? "0" : data.getTotal_price()),
                            Integer.valueOf(data.getSprayingStartTimeStamp()),
                            Integer.valueOf(data.getWorkDays()), hasNewScheduleFrmDpm,
                            data.getOrderPayPercentage(),
                            TextUtils.isEmpty(data.getCash_subsidies()) ? 0 : Double.parseDouble(data.getCash_subsidies()),
                            data.getIsShowFlag(), data.getParticipants(), data.getCity(),
                            data.getCounty(), data.getProvince(), data.getDetailsAddress(), "",
                            data.getCompleteAreaPercentage(), null));
                } catch (NumberFormatException | NullPointerException ex) {
                    // A bad entry is logged and skipped, so one malformed order does not drop the
                    // rest of the list.
                    ex.printStackTrace();
                    AppLog.debug("MultiSelectionOrderTask", "NetBean format error >>data is>>>" + new Gson().toJson(data));
                }
            }
        }
        return taskDigest;
    }
}
