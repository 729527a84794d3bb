package com.jalmetro.common.common.aircraftpath.view.overlay;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.common.aircraftpath.data.bean.AircraftTimeBean;
import com.jalmetro.common.common.aircraftpath.presenter.path.AircraftPathPresenter;

import java.util.List;

/**
 * Takes the presenter from the presenter.path package, not the one AircraftPathView uses.
 */
public interface PathOverlayView extends BaseView<AircraftPathPresenter> {
    void setPathBeans(List<AircraftTimeBean> mPathBeans) ;
}
