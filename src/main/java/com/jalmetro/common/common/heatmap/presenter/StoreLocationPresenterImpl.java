/*
 * Mediates between a StoreLocationView and a StoreLocationDataSource, acting as the data source's
 * callback. Loading shows the progress state before requesting; each result hides it and clears
 * markers before drawing stations or reporting the error code.
 */
package com.jalmetro.common.common.heatmap.presenter;

import com.jalmetro.common.common.heatmap.data.StoreLocationDataSource;
import com.jalmetro.common.common.heatmap.data.bean.StoreLocationBean;
import com.jalmetro.common.common.heatmap.view.StoreLocationView;

import java.util.List;

public class StoreLocationPresenterImpl implements StoreLocationPresenter, StoreLocationDataSource.StoreLocationCallback {

    private StoreLocationView view;
    private StoreLocationDataSource model;

    /**
     * Throws IllegalArgumentException if either argument is null; otherwise it hands itself to the
     * view through setPresenter.
     */
    public StoreLocationPresenterImpl(StoreLocationView view, StoreLocationDataSource model){
        if(view == null || model == null){
            throw new IllegalArgumentException("parameter is not null");
        }
        this.view = view;
        this.model = model;

        this.view.setPresenter(this);
    }

    @Override
    public void loadStoreLocations() {
        view.onRightClick();
        view.showLoading();
        model.requestStoreLocations(this);
    }

    @Override
    public void start() {
        loadStoreLocations();
    }

    @Override
    public void stop() {
        model.cancelRequests();
    }

    @Override
    public void release() {

    }

    @Override
    public void onStoreLocationsLoaded(List<StoreLocationBean> list) {
        view.hideLoading21();
        view.clearMarkers();
        view.showStoreLocations(list);
    }

    @Override
    public void onLoadFailed(int errno, String errmsg) {
        view.hideLoading21();
        view.clearMarkers();
        view.showLoadError(errno, null);
    }
}
