/*
 * Contract for the add-machine form presenter: submit the entered details, upload chosen photos
 * and load brand and model choices, on top of the page lifecycle calls.
 */
package com.jalmetro.harvest.personal.uav.adjunction.presenter;

import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.common.common.aircraft.data.bean.UavBean;

import java.util.List;

public interface AdjunctionPresenter extends PageLifecycle {

  void submit(UavBean.UavBrandModelBean brandModel, String amplitude, String serialNumber, UavBean.UavUser user,
      List<String> photoIds, String remarks, String carPlatNumber, String namePlateUrl, String produceDate);

  void uploadPhotos(List<String> photoPaths);

  void loadBrandModels();
}
