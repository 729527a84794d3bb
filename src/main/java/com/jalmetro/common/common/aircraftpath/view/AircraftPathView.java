package com.jalmetro.common.common.aircraftpath.view;

import com.vividsolutions.jts.geom.Geometry;
import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.common.aircraftpath.data.bean.AircraftPathAmountBean;
import com.jalmetro.common.common.aircraftpath.data.bean.AircraftTimeBean;
import com.jalmetro.common.common.aircraftpath.presenter.AircraftPathPresenter;

import java.util.List;

/**
 * Uses presenter.AircraftPathPresenter. PathOverlayView uses presenter.time.AircraftPathPresenter,
 * which is a distinct type, so one presenter cannot serve both.
 */
public interface AircraftPathView extends BaseView<AircraftPathPresenter> {

    /**
     * 地图界面的中间秒表的标签列表
     */
    void showTimeList(List<String> elements, boolean isSprayKeyPoint);

    /**
     * 轨迹数据展示
     */
    void showPathData(List<AircraftTimeBean> mAircraftTimeBeans, AircraftPathAmountBean aircraftPathAmountData);

    /**
     * 动画背景
     */
    void startLoadingAnimation();

    void showLoading();

    /**
     * 彻底释放地图
     */
    void releaseMapFragment();

    void showInfo(String info, String error);

    /**
     * 保存成功提示
     */
    void showSaveResult();

    /**
     * 显示轨迹 geometry collection
     */
    void showGeometries(List<Geometry> geometrys);

    /**
     * The pilot type and title are passed on as given, with no mapping here.
     */
    void showPilotTitle(int pilotType, String pilotTitle);

    /**
     * 保存按钮点击
     */
    void onRightClick();
}
