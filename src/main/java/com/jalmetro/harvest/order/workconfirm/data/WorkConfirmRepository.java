/*
 * Fulfils the data source by issuing NetWorkActions requests and translating each response into
 * exactly one listener call. Loading fetches the report DTO, converts it with
 * MissionReportConverter, then fills in the current user's name from AccountSettings and the task
 * id from the caller. Submitting sends non-service orders to submitOrderTask, while service orders
 * (types 32 and 36) go to updateOrderProgress when complete or updateOrderWorkDetails when not.
 * Every request is tagged with a new Object token that is returned for cancelRequest. Code 102
 * marks transport failures and rejected submits, and 106 marks a response that failed conversion.
 */
package com.jalmetro.harvest.order.workconfirm.data;

import android.support.annotation.NonNull;

import okhttp3.Request;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.order.workconfirm.data.bean.MemberCompletenessReportNetBean;
import com.jalmetro.harvest.order.workconfirm.data.bean.MissionCompletenessReportBean;
import com.jalmetro.harvest.order.workconfirm.data.bean.OrderUpdateResultNetBean;
import com.jalmetro.harvest.task.data.TaskState;

/**
 * 作业确认数据仓库，不保存数据，进行网络交互
 */

public class WorkConfirmRepository implements WorkConfirmDataSource {
    /**
     * Type 32 or 36 sets the service flag, only 36 sets the second flag and only 8 sets the third.
     * These three flags select the request that NetWorkActions sends.
     */
    @Override
    public Object loadMemberReport(@NonNull String orderNumber, String userTaskId, int orderType, @NonNull final ReportLoadListener
                                                                                                               listener) {
        if (StringUtils.isEmpty(orderNumber)) {
            throw new IllegalArgumentException("order number must not be empty!");
        }

        if (listener == null) {
            throw new IllegalArgumentException("listener must not be empty!");
        }

        // A new Object per call makes each token unique by identity, so cancelling one request
        // leaves the others running.
        Object requestToken = new Object();
        boolean isService = isServiceOrderType(orderType);
        boolean isServiceNonConsignment = (orderType == 36);
        boolean isDriver = (orderType == 8);
        NetWorkActions.getInstance().getMemberCompletenessReport(orderNumber,isService,isServiceNonConsignment,isDriver, new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object response, boolean error) {
                handleMemberReport((MemberCompletenessReportNetBean) response, error);
            }

            public void handleMemberReport(MemberCompletenessReportNetBean dto, boolean error) {
                // A non-zero errno is forwarded unchanged with the server message, and conversion
                // is skipped.
                if (dto.getErrno() != 0) {
                    listener.onLoadError(dto.getErrno(), dto.getErrmsg());
                } else {
                    // 检验并转化为本地对象
                    MissionCompletenessReportBean missionReport;
                    try {
                        // Validation failures from the converter are logged with the full DTO and
                        // reported as code 106 with no message. Returning here stops the
                        // placeholder fields from being patched.
                        missionReport = MissionReportConverter.toMissionReport(dto);
                    } catch (IllegalArgumentException | NullPointerException e) {
                        AppLog.error("MemberCompletenessReportRepository", "illegal dto " + dto.toString() + ", " + e.toString());
                        listener.onLoadError(106, null);
                        return;
                    }
                    // 返回登录用户昵称
                    missionReport.getCurrentUserReport().setUserName(AccountSettings.getInstance().getUserName());
                    missionReport.getCurrentUserReport().setTaskId(userTaskId);

                    listener.onLoadSuccess(missionReport);
                }
            }

            @Override
            public void onFailure(int status, Request errorInfo) {
                // Every transport failure maps to 102 whatever the status is.
                listener.onLoadError(102, null);
            }
        },requestToken);
        return requestToken;
    }

    /**
     * 取消请求，token为每一次加载任务时创建的对象
     */
    @Override
    public void cancelLoad(Object token) {
        // A null token is ignored, so callers may cancel before any request started.
        if (token != null) {
            NetWorkActions.cancelRequest(token);
        }
    }

    @Override
    public Object submitServiceReport(
            double lat,
            double lon,
            int flightCount,
            int sprayArea,
            boolean isComplete,
            @NonNull String serviceOrderNumber,
            String unit,
            int orderType,
            String startTime,
            String endTime,
            String serviceSheet,
            String medicalInfo,
            @NonNull final SubmitResultListener listener) {

        Object requestToken = new Object();
        if (!isServiceOrderType(orderType)) { // 非服务
            // For example, isComplete true sends progress "1" and false sends "2". The task-state
            // argument is always the COMPLETED_TASK value, so only this progress string tells the
            // two cases apart.
            String orderProgress = isComplete ?  // 是否完成
                    "1" : "2";
            NetWorkActions.getInstance().submitOrderTask(Integer.toString(TaskState.COMPLETED_TASK.getValue()),
                    serviceOrderNumber,
                    orderType==8,
                    lat,
                    lon,
                    flightCount,
                    sprayArea,
                    serviceSheet,
                    medicalInfo,
                    orderProgress,
                    new RequestCallbacks.ResponseCallback() {
                        @Override
                        public void onResponse(Object response, boolean error) {
                            handleSubmitResult((ReturnBean) response, error);
                        }

                        public void handleSubmitResult(ReturnBean returnBean, boolean error) {
                            // Non-service submits never lead to rating, so success always reports
                            // false.
                            if (returnBean.getErrorCode() == 0) {
                                listener.onSubmitSuccess(false);
                            } else {
                                listener.onSubmitError(102, returnBean.getInfo());
                            }
                        }

                        @Override
                        public void onFailure(int status, Request errorInfo) {
                            listener.onSubmitError(102, null);
                        }
                    },requestToken);
        } else {   // 服务订单
            // One callback serves both service branches, so complete and incomplete submits report
            // results the same way.
            RequestCallbacks.ResponseCallback callback = new RequestCallbacks.ResponseCallback() {
                @Override
                public void onResponse(Object response, boolean error) {
                    handleRateResult((OrderUpdateResultNetBean) response, error);
                }

                public void handleRateResult(OrderUpdateResultNetBean dto, boolean error) {
                    // Rating is requested only when datas is present and its flag equals "1"; a
                    // missing datas counts as no.
                    if (dto.getErrorCode() == 0) {
                        // 是否需要去评价
                        boolean isOrderToRate = dto.getDatas() != null && "1".equals(dto.getDatas().isOrderToRate());
                        listener.onSubmitSuccess(isOrderToRate);
                    } else {
                        listener.onSubmitError(102, dto.getInfo());
                    }
                }

                @Override
                public void onFailure(int status, Request errorInfo) {
                    listener.onSubmitError(102, null);
                }
            };
            // A complete service order sends progress "3"; an incomplete one sends its work details
            // with state 4.
            if (isComplete) {  // 完成作业
                NetWorkActions.getInstance().updateOrderProgress(
                        serviceOrderNumber,
                        "3",
                        lon,
                        flightCount,
                        sprayArea,
                        startTime,
                        endTime,
                        callback,requestToken);
            } else {  // 未完成作业
                NetWorkActions.getInstance().updateOrderWorkDetails(serviceOrderNumber,
                        lat,
                        lon,
                        flightCount,
                        sprayArea,
                        unit,
                        4,
                        startTime,
                        endTime,
                        serviceSheet,
                        medicalInfo,
                        callback,requestToken);
            }
        }
        return requestToken;
    }

    @Override
    public void cancelSubmit(Object token) {
        if (token != null) {
            NetWorkActions.cancelRequest(token);
        }
    }

    // 是否为服务类型订单
    private boolean isServiceOrderType(int orderType) {
        // Only 32 and 36 are service orders; every other value, 8 included, takes the non-service
        // path.
        return (32 == orderType)
                || (36 == orderType);
    }
}
