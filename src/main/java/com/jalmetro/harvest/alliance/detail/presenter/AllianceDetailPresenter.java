/*
 * Connects the alliance detail page to its data source. It shows a loading state, asks the source
 * either to load details or to dissolve an alliance, and turns each callback into calls on the
 * view. Both flows reach the view only through the anonymous listeners.
 */
package com.jalmetro.harvest.alliance.detail.presenter;

import com.jalmetro.harvest.alliance.data.IAllianceDataSource;
import com.jalmetro.harvest.alliance.data.bean.AllianceDetailBean;
import com.jalmetro.harvest.alliance.detail.view.AllianceDetailView;

public class AllianceDetailPresenter implements IAllianceDetailPresenter {
    private IAllianceDataSource dataSource;
    private AllianceDetailView view;

    public AllianceDetailPresenter(AllianceDetailView view, IAllianceDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        // Registers this presenter with the view from inside the constructor, so the view must be
        // ready to receive it before construction finishes.
        view.setPresenter(this);
    }

    @Override
    public void loadAllianceDetail(String allianceId, String orderNumber) {
        // Every outcome below calls hideDetailLoading, so the indicator never stays up.
        view.showDetailLoading();
        dataSource.getAllianceDetail(allianceId, orderNumber, new IAllianceDataSource.IAllianceDataListener() {
            @Override
            public void onSuccess(Object obj) {
                // The success payload is cast to AllianceDetailBean. A null payload passes the
                // cast and ends in the 2501 error branch, while any other type throws
                // ClassCastException.
                showAllianceDetail((AllianceDetailBean) obj);
            }

            @Override
            public void onFail(int code, String msg) {
                view.hideDetailLoading();
                view.showError(code, msg);
            }

            public void showAllianceDetail(AllianceDetailBean allianceDetailBean) {
                view.hideDetailLoading();
                if (allianceDetailBean != null) {
                    view.showDetail(allianceDetailBean);
                } else {
                    // no detail returned
                    view.showError(2501, null);
                }
            }
        });
    }

    @Override
    public void dissolveAlliance(String allianceId) {
        view.showDetailLoading();
        dataSource.dissolveAlliance(allianceId, new IAllianceDataSource.IAllianceDataListener() {
            @Override
            public void onSuccess(Object obj) {
                // The success payload is cast to String before it is handed on. onDissolved does
                // not use it when deciding what to show.
                onDissolved((String) obj);
            }

            @Override
            public void onFail(int code, String msg) {
                view.hideDetailLoading();
                view.showError(code, msg);
            }

            public void onDissolved(String msg) {
                // Even on success, the dissolve notice travels through showError with code 2409.
                // The page is then finished.
                view.hideDetailLoading();
                // notice code for a dissolved alliance
                view.showError(2409, null);
                // This call comes last, so the loading indicator is hidden and the notice raised
                // before the page closes.
                view.finishWithResult();
            }
        });
    }

    /**
     * Starting and stopping do no work; loading begins only when loadAllianceDetail is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        // Asks the data source to cancel its outstanding network requests. Call this when the page
        // is torn down.
        dataSource.cancelAllNetRequest();
    }
}
