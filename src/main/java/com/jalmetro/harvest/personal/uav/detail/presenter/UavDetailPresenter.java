package com.jalmetro.harvest.personal.uav.detail.presenter;

import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.common.common.aircraft.data.bean.UavBean;

import java.util.List;

/**
 * Actions of the device detail screen. Results go to the view through callbacks, never through
 * return values.
 */
public interface UavDetailPresenter extends PageLifecycle {

    void loadUavDetail(int id);

    void loadPlots(List<String> photos);

    /**
     * Id is the device that the given photo URLs are attached to.
     */
    void updateUavPlots(int Id, List<String> photos);

    void loadUavBrandModels();

    void updateUavModel(int uavId, UavBean.UavBrandModelBean brandModelBean, int status, String name);

    void loadUavByCode(String uavCode);

    void updateUavAccount(String uavCode, String account, String password);

    void updateUavInfo(int deviceId, String remark);

    void updateProduceTime(int deviceId, long produceTime);
}
