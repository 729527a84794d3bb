/*
 * Callbacks a presenter uses to drive the add-UAV screen: a loading indicator, the brand-model
 * list, the add result, coded messages, photo saving and a flow-meter warning dialog.
 */
package com.jalmetro.harvest.personal.uav.adjunction.view;

import android.support.annotation.WorkerThread;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.harvest.personal.uav.adjunction.presenter.AdjunctionPresenter;

import java.util.List;

public interface AddUavView extends BaseView<AdjunctionPresenter> {
    void showLoading();

    void showBrandModels(List<UavBean.UavBrandModelBean> list);

    void onUavAdded();

    void showMessage(int code, String message);

    /**
     * The WorkerThread annotation says this is called off the main thread. An implementation must
     * hand any view updates back to the main thread.
     */
    @WorkerThread
    void savePhotos(List<String> photoList);

    void showInvalidFlowMeterDialog();

    void hideLoading();
}
