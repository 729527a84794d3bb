/*
 * Drives the fleet map screen. loadBigMap closes any dialog, shows loading and asks the repository
 * for UAV locations with this presenter as the callback. onSuccess or onError then hides loading
 * and always hands the view a list and an amount bean, both empty on error. The constructor
 * rejects null collaborators and wires itself into the view, and start, stop and release do
 * nothing.
 */
package com.jalmetro.common.common.bigmap.presenter;

import com.jalmetro.common.common.bigmap.data.BigMapRepository;
import com.jalmetro.common.common.bigmap.data.bean.BigMapAmountBean;
import com.jalmetro.common.common.bigmap.data.bean.BigMapUAVBean;
import com.jalmetro.common.common.bigmap.view.BigMapView;

import java.util.ArrayList;
import java.util.List;

public class BigMapPresenterImpl implements BigMapPresenter, BigMapRepository.BigMapLoadCallback{

    private BigMapView view;
    private BigMapRepository dataSource;

    public BigMapPresenterImpl(BigMapView view, BigMapRepository dataSource){
        if(view == null || dataSource == null){
            throw new IllegalArgumentException("parameter is not null");
        }
        this.view = view;
        this.dataSource = dataSource;

        // Registers with the view during construction, so the view may call back into this
        // presenter before the constructor returns.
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

    }

    @Override
    public void loadBigMap(String userIds, String startDate, String endDate) {
        // dismiss the dialog
        view.dismissDialog();

        // show the loading view
        view.showLoadingView();

        // request for the data
        dataSource.loadUavLocations(userIds, startDate, endDate, this);
    }

    @Override
    public void onSuccess(List<BigMapUAVBean> uavLocationDataList, BigMapAmountBean bigMapAmountBean) {
        view.hideLoadingView();

        view.showEmptyView();

        // show the uav location data on map
        view.showUavData(uavLocationDataList, bigMapAmountBean);

        // report an error code when there is no data
        if(uavLocationDataList.isEmpty()){
            // A successful but empty load still reaches the view as error 104, raised after the
            // empty data has been drawn.
            view.showError(104, null);
        }
    }

    @Override
    public void onError(int code, String errMsg) {
        view.hideLoadingView();

        view.showEmptyView();

        // show empty uav data
        view.showUavData(new ArrayList<BigMapUAVBean>(), new BigMapAmountBean());

        // show the error
        view.showError(code, null);
    }
}
