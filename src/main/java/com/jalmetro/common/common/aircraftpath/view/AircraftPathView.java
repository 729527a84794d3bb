package com.jalmetro.common.common.aircraftpath.view;

import com.vividsolutions.jts.geom.Geometry;
import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.common.aircraftpath.data.bean.AircraftPathAmountBean;
import com.jalmetro.common.common.aircraftpath.data.bean.AircraftTimeBean;
import com.jalmetro.common.common.aircraftpath.presenter.AircraftPathPresenter;

import java.util.List;

/**
 * Uses presenter.AircraftPathPresenter. PathOverlayView uses presenter.path.AircraftPathPresenter,
 * which is a distinct type, so one presenter cannot serve both.
 */
public interface AircraftPathView extends BaseView<AircraftPathPresenter> {

    /**
     * 地图界面的中间秒表的标签列表
     */
    void showTimeList(List<String> dateStrings, boolean update);

    /**
     * 轨迹数据展示
     */
    void showPathData(List<AircraftTimeBean> mAircraftTimeBeans, AircraftPathAmountBean aircraftPathAmountData);

    /**
     * Ends the loading that showProgress started.
     */
    void hideProgress();

    /**
     * Ends the loading that showRefreshing started.
     */
    void hideRefreshing();

    /**
     * Shows the progress layer while a trajectory loads.
     */
    void showProgress();

    void setOriginTrajectoryPoint(String lat, String lon);

    /**
     * Clears the shown flight figures, list and overlays.
     */
    void clearPathData();

    /**
     * 显示轨迹 geometry collection
     */
    void showGeometries(List<Geometry> geometrys);

    void showMessage(int code, String msg);

    /**
     * Shows the refresh spinner while the flight times load.
     */
    void showRefreshing();
}
