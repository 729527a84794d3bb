/*
 * Callbacks the team summary presenter drives: loading on and off, then one of summary, empty or
 * error.
 */
package com.jalmetro.harvest.workstatistical.teamsummary.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.workstatistical.data.bean.rummary.SummaryBean;
import com.jalmetro.harvest.workstatistical.teamsummary.presenter.SummaryPresenterImpl;

public interface SummaryView extends BaseView<SummaryPresenterImpl> {

    /**
     * 显示loading
     */
    void showLoadingView();

    /**
     * 显示异常信息
     */
    void showError(int errorCode, String msg);

    /**
     * 显示统计信息
     */
    void showSummary(SummaryBean summary);

    /**
     * 隐藏loading
     */
    void hideLoading();

    /**
     * Shown when there is no summary, or when it has neither crops nor joined orders.
     */
    void showEmpty();

}
