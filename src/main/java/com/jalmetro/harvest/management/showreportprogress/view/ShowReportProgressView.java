package com.jalmetro.harvest.management.showreportprogress.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.management.showreportprogress.presenter.ShowReportProgressPresenter;

/**
 * Contract through which the presenter fills in the report screen and toggles the loading
 * indicator.
 */
public interface ShowReportProgressView extends BaseView<ShowReportProgressPresenter> {

    String getOrderNumber();

    /**
     * The meaning of position is defined by the implementing screen.
     */
    void setOrderType(int position);
    //UI数据展示
    void setItemValue(int timeItemCount, String mTimeText);
    //接收data
    void setTimeText(String mTimeText);

    void loadReportData();

    void setWorkPersonCount(int count);
    //设置工单编号数据
    void setWorkOrderText(String orderNumber);

    void setWorkMuText(String groundType);

    void setPlaneNumberText(String planeNumbers);

    void setWorkPersonText(String personNumbers);

    void setWorkCarText(String cars);

    void setRemarks(String remarks);

    void setTimeDisplay(String dateForDis);
    //隐藏loading
    void hideLoading();
    //显示loading
    void showLoading(String s);
}
