/*
 * Declares the actions the progress page asks for (load, delete and update a report) on top of the
 * page lifecycle calls.
 */
package com.jalmetro.harvest.management.showreportprogress.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface ShowReportProgressPresenter extends PageLifecycle {
    /**
     * 初始化请求获取用户填报进度的数据
     */
    void loadReportProgress();

    /**
     * 删除详情页的进度
     */
    void deleteReportProgress();

    /**
     * The last argument is forwarded as the report area.
     */
    void updateReportProgress(String orderNumber, String scheduleId, String orderForm,String taskId,String orderAddress,String cropName,double mPercent);
}
