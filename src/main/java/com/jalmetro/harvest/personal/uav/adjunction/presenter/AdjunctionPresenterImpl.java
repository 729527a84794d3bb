/*
 * Drives the add-machine form: loads brand models, compresses and uploads chosen photos, then
 * validates the form and submits a HarvesterBean through the UAV data source. Each request shows
 * loading on the view and hides it in both the success and error callbacks before reporting,
 * either through showMessage with a numeric code or through a dedicated view callback. The
 * constructor registers itself with the view, and the lifecycle methods do nothing. Photo ids
 * delivered to the view through savePhotos are what submit later expects in photoIds.
 */
package com.jalmetro.harvest.personal.uav.adjunction.presenter;

import com.jalmetro.common.common.aircraft.data.UavDataSource;
import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.common.common.plot.data.PhotoDataSource;
import com.jalmetro.common.common.plot.data.PhotoUploader;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.personal.uav.adjunction.view.AddUavView;
import com.jalmetro.harvest.personal.uav.data.HarvestUavDataRepository;
import com.jalmetro.harvest.personal.uav.data.bean.HarvesterBean;

import java.util.List;

public class AdjunctionPresenterImpl implements AdjunctionPresenter {

  private UavDataSource aircraftRepo;
  private AddUavView view;
  private PhotoDataSource plotRepo;

  public AdjunctionPresenterImpl(UavDataSource aircraftRepo, AddUavView view, PhotoDataSource plotRepo) {
    this.aircraftRepo = aircraftRepo;
    this.view = view;
    this.plotRepo = plotRepo;

    // Constructing the presenter is what connects it to the view, so the view has no presenter
    // until this runs.
    view.setPresenter(this);
  }

  @Override public void start() {

  }

  @Override public void stop() {

  }

  @Override public void release() {

  }

  @Override public void submit(UavBean.UavBrandModelBean brandModel, String amplitude, String serialNumber,
      UavBean.UavUser user, List<String> photoIds, String remarks, String carPlatNumber, String namePlateUrl,
      String produceDate) {
    // Failed validation shows a message and sends nothing; loading is not shown in that case.
    if (validateInput(brandModel, amplitude, photoIds)) {
      view.showLoading();
      HarvesterBean harvesterBean = new HarvesterBean(brandModel, null, serialNumber, user, photoIds, null, remarks);
      // Validation already rejected an empty amplitude, so length() - 1 cannot go below zero;
      // input ending in a dot is padded, e.g. "3." becomes "3.00".
      amplitude = amplitude.charAt(amplitude.length() - 1) == '.' ? amplitude + "00" : amplitude;
      harvesterBean.setCuttingAmplitude(amplitude);
      if (!StringUtils.isEmpty(produceDate)) {
        // The date text is parsed with a year年month月day日 pattern into milliseconds and divided by
        // 1000 to get seconds, e.g. 1700000000000 ms becomes 1700000000; an empty date leaves it
        // unset.
        harvesterBean.setProduceData(DateUtils.parseTimeMillis(produceDate, "yyyy年MM月dd日") / 1000L);
      }
      harvesterBean.setNamePlateUrl(namePlateUrl);
      harvesterBean.setCarPlatNumber(carPlatNumber);
      aircraftRepo.addUav(harvesterBean, new UavDataSource.Callback<String>() {
        @Override
        public void onSuccess(String data) {
          view.hideLoading();
          // Success shows code 1204 with the returned string, then tells the view the machine was
          // added.
          view.showMessage(1204, data);
          view.onUavAdded();
        }

        @Override
        public void onError(int code, String msg) {
          view.hideLoading();
          // The repository's duplicate code gets its own dialog instead of the plain error
          // message.
          if (code == HarvestUavDataRepository.DUPLICATE_ERROR_CODE) {
            view.showInvalidFlowMeterDialog();
          } else {
            view.showMessage(code, msg);
          }
        }
      });
    }
  }

  /**
   * Checks run in order and stop at the first failure, each with its own message code: missing
   * brand model or empty model name, empty amplitude, amplitude that parses to zero, then no photo
   * ids.
   */
  private boolean validateInput(UavBean.UavBrandModelBean brandModel, String amplitude, List<String> photoIds) {
    boolean result = false;
    if (brandModel == null || "".equals(brandModel.getBrandModelName())) {
      view.showMessage(1200, null);
    } else if (StringUtils.isEmpty(amplitude)) {
      view.showMessage(1224, null);
    } else if (parseAmplitude(amplitude) == 0) {
      view.showMessage(1225, null);
    } else if (photoIds == null || photoIds.isEmpty()) {
      view.showMessage(1201, null);
    } else {
      result = true;
    }
    return result;
  }

  /**
   * Any NumberFormatException yields 0, which folds unparseable text into the zero-amplitude case.
   */
  private static double parseAmplitude(String amplitude) {
    try {
      return Double.parseDouble(amplitude);
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  @Override public void uploadPhotos(List<String> photoPaths) {
    // A null or empty list returns at once, with no loading indicator and no message.
    if (photoPaths == null || photoPaths.isEmpty()) {
      return;
    }
    view.showLoading();
    plotRepo.compressAndUploadWithoutParams(photoPaths, new PhotoUploader.UploadCallback<List<String>>() {
      @Override public void onSuccess(List<String> data) {
        view.hideLoading();
        // An upload that succeeds but returns no ids is reported as code 1203 instead of saving an
        // empty list.
        if (data == null || data.isEmpty()) {
          view.showMessage(1203, null);
        } else {
          view.savePhotos(data);
        }
      }

      @Override public void onError(int code, String message) {
        view.hideLoading();
        view.showMessage(code, message);
      }
    });
  }

  @Override public void loadBrandModels() {
    view.showLoading();
    // The loaded list is passed to the view unchanged; errors go through showMessage with the
    // repository's code.
    aircraftRepo.loadBrandModels(new UavDataSource.Callback<List<UavBean.UavBrandModelBean>>() {
      @Override
      public void onSuccess(List<UavBean.UavBrandModelBean> data) {
        view.hideLoading();
        view.showBrandModels(data);
      }

      @Override
      public void onError(int code, String msg) {
        view.hideLoading();
        view.showMessage(code, msg);
      }
    });
  }
}
