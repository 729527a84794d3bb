/*
 * Mediates between a CarLocationView and a CarLocationDataSource, and is itself the data source's
 * callback: start loads and stop cancels. Each result first hides loading and clears markers, then
 * shows either the list or the error code.
 */
package com.jalmetro.common.common.heatmap.presenter;

import com.jalmetro.common.common.heatmap.data.CarLocationDataSource;
import com.jalmetro.common.common.heatmap.data.bean.CarLocationBean;
import com.jalmetro.common.common.heatmap.view.CarLocationView;

import java.util.List;

public class CarLocationPresenterImpl implements CarLocationPresenter, CarLocationDataSource.CarLocationCallback {

    private CarLocationView view;
    private CarLocationDataSource model;

    /**
     * Both collaborators are required; the constructor throws IllegalArgumentException on null and
     * then registers itself as the view's presenter.
     */
    public CarLocationPresenterImpl(CarLocationView view, CarLocationDataSource model){
        if(view == null || model == null){
            throw new IllegalArgumentException("parameter is not null");
        }
        this.view = view;
        this.model = model;
        this.view.setPresenter(this);
    }

    @Override
    public void loadCarLocations() {
        view.onRightClick();
        view.showLoading();
        model.requestCarLocations(this);
    }

    @Override
    public void start() {
        loadCarLocations();
    }

    @Override
    public void stop() {
        model.cancelRequests();
    }

    @Override
    public void release() {

    }

    @Override
    public void onCarLocationsLoaded(List<CarLocationBean> list) {
        view.hideLoading21();
        view.clearMarkers();
        view.showCarLocations(list);
    }

    @Override
    public void onLoadFailed(int errno, String errmsg) {
        view.hideLoading21();
        view.clearMarkers();
        view.showLoadError(errno, null);
    }
}
