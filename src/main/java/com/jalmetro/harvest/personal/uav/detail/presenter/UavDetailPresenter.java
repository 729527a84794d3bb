/*
 * Contract for the UAV detail presenter: loading a device and the brand models, uploading photos,
 * and changing model, user, nameplate and produce time, on top of PageLifecycle's start, stop and
 * release.
 */
package com.jalmetro.harvest.personal.uav.detail.presenter;

import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.common.common.aircraft.data.bean.UavBean;

import java.util.List;

public interface UavDetailPresenter extends PageLifecycle {

    void loadUavDetail(int id);

    void uploadPhotos(List<String> photos);

    void updateUavPictures(int Id, List<String> photos);

    void loadUavBrandModels();

    void updateUavModel(int uavId, UavBean.UavBrandModelBean brandModelBean, int brandModelId, String cuttingAmplitude);

    void openFlightPath(String flowMeterId);

    void updateUavUser(String uavId, String memberId, String userName);

    void updateNamePlate(int deviceId, String namePlateUrl);

    void updateProduceTime(int deviceId, long produceTime);
}
