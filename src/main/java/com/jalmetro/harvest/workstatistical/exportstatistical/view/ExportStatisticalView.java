package com.jalmetro.harvest.workstatistical.exportstatistical.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.workstatistical.exportstatistical.presenter.ExportStatisticalPresenterImpl;

/**
 * The contract the presenter drives. It is typed with the concrete presenter, which setPresenter
 * receives.
 */
public interface ExportStatisticalView extends BaseView<ExportStatisticalPresenterImpl> {

    void showLoading();

    void dismissLoading();

    void showError(int errorCode , String errorMsg);

    /**
     * Called by the presenter to close the page once the export result is shown.
     */
    void finishPage();

}
