/*
 * Defines an asynchronous contract for loading a team's completion report and submitting a work
 * report. Each start method returns a token object, and passing that same token to the matching
 * cancel method stops the request. Results arrive through the listener as either a success or an
 * integer error code plus a message that may be null.
 */
package com.jalmetro.harvest.order.workconfirm.data;

import android.support.annotation.NonNull;

import com.jalmetro.harvest.order.workconfirm.data.bean.MissionCompletenessReportBean;

/**
 * 表示数据存取源,对于作业团队成员完成情况
 */
public interface WorkConfirmDataSource {
    // 加载成员完成情况上报监听
    interface ReportLoadListener {
        void onLoadSuccess(MissionCompletenessReportBean report);
        /**
         * The error text may be null; the repository passes null with its own local codes.
         */
        void onLoadError(int errorCode, String error);
    }

    /**
     * 加载作业任务完成情况详情
     */
    Object loadMemberReport(@NonNull String orderNumber,  String userTaskId,int orderType, @NonNull ReportLoadListener listener);

    /**
     * 取消请求，token为每一次加载任务时创建的对象
     */
    void cancelLoad(Object token);

    /**
     * On success, isOrderToRate tells the caller whether the order should go on to rating.
     */
    interface SubmitResultListener {
        void onSubmitSuccess(boolean isOrderToRate);
        void onSubmitError(int errorCode, String error);
    }

    /**
     * 提交作业上报数据
     */
    Object submitServiceReport(double lat, double lon, int flightCount, int sprayArea, boolean isComplete, @NonNull String orderNumber,
                               String unit,
                               int orderType,
                               String startTime,
                               String endTime,
                               String serviceSheet,
                               String medicalInfo,
                               @NonNull SubmitResultListener listener);
    /**
     * The token must be the one returned by submitServiceReport; null is ignored by the
     * repository.
     */
    void cancelSubmit(Object token);
}
