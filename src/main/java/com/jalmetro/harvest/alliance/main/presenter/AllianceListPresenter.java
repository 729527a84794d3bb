/*
 * Loads the alliance list for the main alliance page and passes it to the view. loadAllianceList
 * shows progress and asks the data source. On success or failure it hides progress and shows the
 * list, an empty state or the error.
 */
package com.jalmetro.harvest.alliance.main.presenter;

import android.support.annotation.NonNull;

import com.jalmetro.harvest.alliance.data.IAllianceDataSource;
import com.jalmetro.harvest.alliance.data.bean.AllianceDigestBean;
import com.jalmetro.harvest.alliance.main.view.AllianceMainView;

import java.util.List;

/**
 * 联盟列表页面
 */

public class AllianceListPresenter implements AllianceListPresenterContract {

    private IAllianceDataSource dataSource;

    private AllianceMainView view;

    public AllianceListPresenter(@NonNull IAllianceDataSource dataSource, @NonNull AllianceMainView view) {
        this.dataSource = dataSource;
        this.view = view;

        // The presenter registers itself with the view during construction, so the view holds its
        // presenter as soon as this object exists.
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
        // Leaving the page cancels every pending request of the data source.
        dataSource.cancelAllNetRequest();
    }

    @Override
    public void loadAllianceList(String searchKeyword) {
        view.showProgress();

        dataSource.getAllianceList(searchKeyword, new IAllianceDataSource.IAllianceDataListener() {
            @Override
            public void onSuccess(Object data) {
                // The listener delivers an Object, which is cast unchecked to a digest list; a
                // value that is not a List fails here with ClassCastException.
                handleAllianceList((List<AllianceDigestBean>) data);
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                view.hideProgress();
                view.showError(errorCode, errorInfo);
            }
        });
    }

    private void handleAllianceList(List<AllianceDigestBean> list) {
        view.hideProgress();

        // Null and empty results both show the empty state rather than an empty list.
        if (list == null || list.isEmpty()) {
            view.showEmpty();
            return;
        }

        view.showAllianceList(list);
    }

}
