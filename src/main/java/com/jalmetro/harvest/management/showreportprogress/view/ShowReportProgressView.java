/*
 * Declares what a report-progress screen offers its ShowReportProgressPresenter: reading a
 * schedule id, filling display texts, setting order type, task id and order number, showing errors
 * and loading, and closing the page.
 */
package com.jalmetro.harvest.management.showreportprogress.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.management.showreportprogress.presenter.ShowReportProgressPresenter;

public interface ShowReportProgressView extends BaseView<ShowReportProgressPresenter> {

    /**
     * The only method here that hands data back to the caller. Every other one pushes state into
     * the view.
     */
    String getScheduleId();

    void setOrderType(int position);

    void showError(int errorCode, String msg);

    void setWorkOrderText(String orderInfo);

    void closePage();

    void setTaskId(int taskId);

    void setWorkMuText(String orderArea);

    void setPlaneNumberText(String planeNumber);

    void setWorkPersonText(String person);

    void setWorkCarText(String car);

    void setRemarks(String remarks);

    void setTimeText(String time);

    void setOrderNumber(String orderNumber);
    //隐藏loading
    void hideLoading();
    //显示loading
    void showLoading(String s);
}
