package com.jalmetro.harvest.personal.uav.detail.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.harvest.personal.uav.detail.presenter.UavDetailPresenter;

import java.util.List;

/**
 * The contract the detail presenter drives: loading state, errors, UAV info, flight path, photos,
 * editable info and brand model choices.
 */
public interface UavDetailView extends BaseView<UavDetailPresenter> {
    void showLoading();

    void showError(int type, String msg);

    void showUavInfo(UavBean toolBean);

    void showFlightPath(String flowMeterId);

    void showPhotos(List<String> photos);

    void hideLoading();

    void showUavEditInfo(UavBean toolBean);

    void showBrandModels(List<UavBean.UavBrandModelBean> models);
}
