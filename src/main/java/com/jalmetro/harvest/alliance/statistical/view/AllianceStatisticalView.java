/*
 * Callbacks that a presenter drives to show or hide a loading state, render a monthly summary,
 * report an error by code or message, and close the screen.
 */
package com.jalmetro.harvest.alliance.statistical.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.alliance.statistical.presenter.AllianceStatisticalPresenterImpl;
import com.jalmetro.harvest.workstatistical.data.bean.rummary.SummaryBean;

public interface AllianceStatisticalView extends BaseView<AllianceStatisticalPresenterImpl> {
    void showProgress();

    void showSummary(SummaryBean bean);

    void showError(int errorCode, String errorMessage);

    void hideProgress();

    void closeView();
}
