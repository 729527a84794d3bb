/*
 * Loads an alliance work summary and drives the view's progress, summary and error states.
 * Construction attaches the presenter to the view. A load shows progress, requests the summary for
 * the given id and date, and on either callback hides progress first. A null summary counts as
 * failure: it shows error 1100 with no message and closes the view. release cancels all network
 * requests the data source has open.
 */
package com.jalmetro.harvest.alliance.statistical.presenter;

import com.jalmetro.harvest.alliance.data.IAllianceDataSource;
import com.jalmetro.harvest.alliance.statistical.view.AllianceStatisticalView;
import com.jalmetro.harvest.workstatistical.data.bean.rummary.SummaryBean;

public class AllianceStatisticalPresenterImpl implements AllianceStatisticalPresenter {

    private IAllianceDataSource dataSource;
    private AllianceStatisticalView view;

    public AllianceStatisticalPresenterImpl(IAllianceDataSource dataSource, AllianceStatisticalView view) {
        this.dataSource = dataSource;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override public void start() {

    }

    @Override public void stop() {

    }

    @Override public void release() {
        // Call this when the page goes away so callbacks stop reaching a closed view.
        dataSource.cancelAllNetRequest();
    }

    @Override public void loadWorkStatistical(String guid, long date) {
        view.showProgress();
        dataSource.getAllianceWorkStatistical(guid, date, new IAllianceDataSource.IAllianceDataListener() {
            @Override public void onSuccess(Object t) {
                // The listener delivers an Object; a non-null result of any other type would fail
                // this cast.
                handleSummary((SummaryBean) t);
            }

            public void handleSummary(SummaryBean bean) {
                view.hideProgress();

                if(bean != null) {
                    view.showSummary(bean);
                }else {
                    // No summary returned: report the error and close the page
                    view.showError(1100, null);
                    view.closeView();
                }

            }

            @Override public void onFail(int code, String msg) {

                view.hideProgress();
                // The code and message go straight to the view, which decides between the message
                // and a lookup by code.
                view.showError(code, msg);
            }
        });
    }
}
