/*
 * Loads the order tasks offered for progress reporting and hands them to a selection callback as
 * OrderTaskDigestBean lists. getAllSelectionOptions checks the network, sends one NetWorkActions
 * request tagged with a fresh random UUID, and turns every outcome into exactly one onSuccess or
 * onError call. A successful response goes through the converter, which builds one digest per
 * DataBean row and uses getOrderTaskType to derive the task type. Errors arrive as integer codes
 * rather than exceptions, so callers must switch on the code.
 */
package com.jalmetro.harvest.management.reportingprogress.selection.data;

import okhttp3.Request;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.alliance.selection.options.SelectionOptionsProvider;
import com.jalmetro.harvest.api.NetWorkActions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ReportProgressOrderSelectionDataSource implements SelectionOptionsProvider{

    private static final String TAG = "ReportProgressOrderSelectionDataSource";
    /**
     * Reported for any response whose errno is nonzero, together with the server's errmsg.
     */
    private static final int IS_NOT_SUBSCRIBE_ORDER = -1;
    @Override
    public void getAllSelectionOptions(final SelectionCallback<List<OrderTaskDigestBean>> dataListener, String... currentSelectionIds) {
        // With no network the request is never sent and code 100 is reported, the same code a
        // transport failure with errorCode 1 gives.
        if (!DeviceUtils.isNetworkAvailable()) {
            dataListener.onError(100,null);
            return;
        }
        NetWorkActions.getInstance().getReportProgressOrderTasks(new RequestCallbacks.ResponseCallback<ReportProgressOrderTaskListNetBean>() {
            @Override
            public void onResponse(ReportProgressOrderTaskListNetBean taskListNetBean, boolean fromCache) {
                if (taskListNetBean.getErrno() == 0) {
                    List<OrderTaskDigestBean> orderTaskDigestBeen = convertReportProgressOrderTaskListNetBean2OrderTaskDigestList(taskListNetBean);
                    // The bean was already read for errno, so only a null data list lands here as
                    // 103; an empty list still succeeds with an empty result.
                    if (orderTaskDigestBeen == null) {
                        dataListener.onError(103, null);
                    } else {
                        dataListener.onSuccess(orderTaskDigestBeen);
                    }
                } else {
                    dataListener.onError(IS_NOT_SUBSCRIBE_ORDER, taskListNetBean.getErrmsg());
                }
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                // Transport codes map as 0 to 101, 1 to 100 and anything else to 102; the Request
                // itself is not passed on.
                if (errorCode == 0) {
                    dataListener.onError(101, null);
                } else if (errorCode == 1) {
                    dataListener.onError(100, null);
                } else {
                    dataListener.onError(102, null);
                }
            }
        }, UUID.randomUUID());

    }

    /**
     * Returns null only when the bean or its data list is null. A row that throws
     * NumberFormatException or NullPointerException is logged and dropped, and the rest keep
     * server order. IllegalArgumentException from getOrderTaskType also drops the row.
     */
    private ArrayList<OrderTaskDigestBean> convertReportProgressOrderTaskListNetBean2OrderTaskDigestList(ReportProgressOrderTaskListNetBean taskListNetBean) {
        if (taskListNetBean == null || taskListNetBean.getData() == null) {
            // null 为出错
            return null;
        }

        ArrayList<OrderTaskDigestBean> orderTaskDigestBeans = new ArrayList<>();

        for (ReportProgressOrderTaskListNetBean.DataBean dataBean : taskListNetBean.getData()) {
            try {
                // Per row, a null taskId becomes -1, orderForm 0 becomes true, and workStartTime
                // is parsed as an int, so "8" gives 8 while null or "8:00" drops the row. The
                // empty string fills a fixed argument slot between detailsAddress and the
                // completion percentage.
                orderTaskDigestBeans.add(new OrderTaskDigestBean(dataBean.getOrderNumber(), getOrderTaskType(dataBean.getOrderType()
                        , dataBean.getTaskId()), dataBean.getTaskId() == null ? -1 : dataBean.getTaskId(), dataBean.getPictureUrl(),
                        dataBean.getOrderAddress(), dataBean.getCropName(), dataBean.getOrderState()
                        , dataBean.getOrderArea(), dataBean.getUnitPrice(), dataBean.getFinalPrice(),
                        Integer.valueOf(dataBean.getWorkStartTime()), dataBean.getWorkDays(), dataBean.getOrderForm() == 0
                        , dataBean.getOrderPayPercentage(), dataBean.getCashSubsidies(), dataBean.getIsShowFlag(),
                        dataBean.getDesignatedPerson(),dataBean.getCity(),dataBean.getCounty(),dataBean.getProvince(),dataBean.getDetailsAddress(),
                        "",dataBean.getCompleteAreaPercentage(),dataBean.isSubscribeOrder()));
            } catch (IllegalArgumentException | NullPointerException e) {
                e.printStackTrace();
                AppLog.debug(TAG, "DTO　format error >> data is>>" + new Gson().toJson(dataBean));
            }
        }

        return orderTaskDigestBeans;
    }
    /**
     * Maps the server order type to the digest task type: 0 gives 1 whatever the taskId; 1 or 2
     * give 2 only with a nonzero taskId, so type 2 with taskId 7 gives 2 while type 1 with taskId
     * 0 or null throws; any other type, such as 3, throws.
     */
    private static int getOrderTaskType(int dtoOrderType, Integer taskId) {
        int orderTaskType;
        switch (dtoOrderType) {
            case 0:
                orderTaskType = 1;
                break;
            case 1:
            case 2:
                if (taskId == null || taskId == 0) {
                    throw new IllegalArgumentException("invalid dtoOrderType " + dtoOrderType + " and taskId " + taskId);
                } else {
                    orderTaskType = 2;
                }
                break;
            default:
                throw new IllegalArgumentException("invalid dtoOrderType " + dtoOrderType);
        }
        return orderTaskType;
    }

}
