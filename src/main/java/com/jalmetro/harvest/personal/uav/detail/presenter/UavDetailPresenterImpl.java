/*
 * Drives the UAV detail view by passing each user action to a data source and turning the callback
 * into view calls. The constructor stores its data sources and the view, then registers itself
 * with the view. Most requests wrap the call in showLoading and hideLoading, hiding it on success
 * and on error alike. Update results, success or failure, go to showError, either with a fixed
 * code or with the code and message from the data source, while loads pass their data to a
 * dedicated show method.
 */
package com.jalmetro.harvest.personal.uav.detail.presenter;

import com.jalmetro.common.common.aircraft.data.UavDataSource;
import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.common.common.flowmeter.date.AircraftDateSource;
import com.jalmetro.common.common.plot.data.PhotoDataSource;
import com.jalmetro.common.common.plot.data.PhotoUploader;
import com.jalmetro.harvest.personal.uav.data.HarvestUavDataSource;
import com.jalmetro.harvest.personal.uav.detail.view.UavDetailView;

import java.util.List;

public class UavDetailPresenterImpl implements UavDetailPresenter {

    /**
     * Set once in the constructor and never replaced; the callbacks read them when responses
     * arrive.
     */
    private HarvestUavDataSource uavRepository;
    private UavDetailView uavView;
    private PhotoDataSource plotRepository;
    private AircraftDateSource flowmeterDateRepository;

    public UavDetailPresenterImpl(HarvestUavDataSource uavRepository, UavDetailView uavView, PhotoDataSource plotRepository, AircraftDateSource flowmeterDateRepository) {
        this.uavRepository = uavRepository;
        this.uavView = uavView;
        this.plotRepository = plotRepository;
        this.flowmeterDateRepository = flowmeterDateRepository;
        // Registration comes last, after every field is set, so any call the view makes back into
        // the presenter finds them initialized.
        uavView.setPresenter(this);
    }

    @Override
    public void loadUavDetail(int id) {
        // Both callbacks hide the loading indicator, so a completed request always clears it.
        uavView.showLoading();
        uavRepository.getUavById(id, new UavDataSource.Callback<UavBean>() {

            @Override
            public void onSuccess(UavBean data) {
                uavView.hideLoading();
                // The editable flag picks the edit display or the read-only one; data must be
                // non-null, since isEditable is called on it.
                if (data.isEditable()) {
                    uavView.showUavEditInfo(data);
                } else {
                    uavView.showUavInfo(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                uavView.hideLoading();
                uavView.showError(code, msg);
            }
        });
    }

    @Override
    public void uploadPhotos(List<String> photos) {
        // Null or empty input returns at once, with no loading indicator and no call to the view.
        if (photos == null || photos.isEmpty()) {
            return;
        }
        uavView.showLoading();
        plotRepository.compressAndUploadWithoutParams(photos, new PhotoUploader.UploadCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> photos) {
                uavView.hideLoading();
                // An upload that succeeds but returns a null or empty list is reported as code
                // 1203 instead of showing photos.
                if (photos == null || photos.isEmpty()) {
                    uavView.showError(1203, null);
                } else {
                    uavView.showPhotos(photos);
                }
            }

            @Override
            public void onError(int code, String msg) {
                uavView.hideLoading();
                uavView.showError(code, msg);
            }
        });
    }

    @Override
    public void updateUavPictures(int Id, List<String> photos) {
        // Same early return as uploadPhotos: nothing reaches the repository or the view for null
        // or empty photos.
        if (photos == null || photos.isEmpty()) {
            return;
        }

        // This request shows no loading indicator, unlike uploadPhotos and updateUavModel.
        uavRepository.uploadPictures(Id, photos, new UavDataSource.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                // Success goes through showError with code 1206 and no message, the same code
                // updateNamePlate uses.
                uavView.showError(1206, null);
            }

            @Override
            public void onError(int code, String msg) {
                uavView.showError(code, msg);
            }
        });
    }

    @Override
    public void loadUavBrandModels() {
        uavView.showLoading();
        uavRepository.loadBrandModels(new UavDataSource.Callback<List<UavBean.UavBrandModelBean>>() {
            @Override
            public void onSuccess(List<UavBean.UavBrandModelBean> data) {
                uavView.hideLoading();
                uavView.showBrandModels(data);
            }

            @Override
            public void onError(int code, String msg) {
                uavView.hideLoading();
                uavView.showError(code, msg);
            }
        });
    }

    @Override
    public void updateUavModel(int uavId, UavBean.UavBrandModelBean brandModelBean, int brandModelId, String cuttingAmplitude) {
        uavView.showLoading();
        // brandModelBean and brandModelId are both forwarded as given; nothing here checks that
        // they agree.
        uavRepository.updateUav(uavId, brandModelBean, brandModelId, cuttingAmplitude, new UavDataSource.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                uavView.hideLoading();
                // Success is reported as code 1207 through showError.
                uavView.showError(1207, null);
            }

            @Override
            public void onError(int code, String msg) {
                uavView.hideLoading();
                uavView.showError(code, msg);
            }
        });
    }

    @Override
    public void openFlightPath(String flowMeterId) {
        // No request is made. A null or empty id reports 1211.
        if (flowMeterId == null || flowMeterId.isEmpty()) {
            uavView.showError(1211, null);
        } else {
            uavView.showFlightPath(flowMeterId);
        }
    }

    @Override
    public void updateUavUser(String uavId, String memberId, String userName) {
        uavView.showLoading();
        // The user change goes through bindToolMember, and success reports 1207, the same code
        // as updateUavModel.
        uavRepository.bindToolMember(uavId, memberId, userName, new UavDataSource.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                uavView.hideLoading();
                uavView.showError(1207, null);
            }

            @Override
            public void onError(int code, String msg) {
                uavView.hideLoading();
                uavView.showError(code, msg);
            }
        });
    }

    @Override
    public void updateNamePlate(int deviceId, String namePlateUrl) {
        // Like updateUavPictures, this request never touches the loading indicator; success
        // reports 1206.
        uavRepository.setNamePlateUrl(deviceId, namePlateUrl, new UavDataSource.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                uavView.showError(1206, null);
            }

            @Override
            public void onError(int code, String msg) {
                uavView.showError(code, msg);
            }
        });
    }

    @Override
    public void updateProduceTime(int deviceId, long produceTime) {
        // produceTime has no null or range check and goes to the data source as given.
        uavRepository.setProduceDate(deviceId, produceTime, new UavDataSource.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                // Success reports code 1223, which no other method here uses.
                uavView.showError(1223, null);
            }

            @Override
            public void onError(int code, String msg) {
                uavView.showError(code, msg);
            }
        });
    }

    /**
     * Lifecycle hooks do nothing: no in-flight request is cancelled and the view reference is
     * kept.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {

    }
}
