/*
 * Connects the aircraft path screen to three data sources: the path model for flight times and
 * trajectory points, a date source for the days that have trajectories, and a farmland repository
 * for field shapes. Each load call first updates the view's progress or refresh state, then hands
 * itself or an anonymous callback to the source. Model and farmland callbacks post their view
 * updates to the main looper, while the date callbacks call the view directly on whatever thread
 * the source uses. Failures from all three sources reach the view through showMessage with the
 * code and text given.
 */
package com.jalmetro.common.common.aircraftpath.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.io.ParseException;
import com.jalmetro.common.common.agis.geo.GeoUtils;
import com.jalmetro.common.common.aircraftpath.data.AircraftPathModel;
import com.jalmetro.common.common.aircraftpath.data.bean.AircraftPathAmountBean;
import com.jalmetro.common.common.aircraftpath.data.bean.AircraftPathNetBean;
import com.jalmetro.common.common.aircraftpath.data.bean.AircraftTimeBean;
import com.jalmetro.common.common.aircraftpath.view.AircraftPathView;
import com.jalmetro.common.common.farmlamddetail.data.FarmlandDetailRepository;
import com.jalmetro.common.common.farmlamddetail.data.bean.FarmlandDetailBean;
import com.jalmetro.common.common.flowmeter.date.AircraftDateSource;
import com.jalmetro.common.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 无人机飞行路径Presenter
 */

public class AircraftPathPresenterImpl implements
        AircraftPathPresenter,
        AircraftPathModel.LoadCallback,
        FarmlandDetailRepository.FarmlandDetailCallback {
    /**
     * view and dataSource are non-null once any constructor returns; the checks in the
     * constructors keep that rule.
     */
    private AircraftPathView view = null;
    private AircraftPathModel dataSource = null;
    private FarmlandDetailRepository farmlandDataSource = null;
    private AircraftDateSource flowMeterDateSource;

    public AircraftPathPresenterImpl(AircraftPathView view_,
                                     AircraftPathModel dataSource,
                                     FarmlandDetailRepository farmlandDataSource,
                                     AircraftDateSource flowMeterDateSource_) {
        // Delegating first means view and dataSource are checked before farmlandDataSource, so a
        // null view is reported even when the farmland source is also null.
        this(view_, dataSource, flowMeterDateSource_);
        if (farmlandDataSource == null) {
            throw new IllegalArgumentException("parameter is not null");
        }
        this.farmlandDataSource = farmlandDataSource;
    }

    /**
     * Only view and dataSource are checked. flowMeterDateSource is stored as given and used by
     * loadTrajectoryDates. farmlandDataSource stays null, so loadFarmlandDetail needs the
     * four-argument constructor.
     */
    public AircraftPathPresenterImpl(AircraftPathView view,
                                     AircraftPathModel dataSource,
                                     AircraftDateSource flowMeterDateSource_) {
        if (view == null || dataSource == null) {
            throw new IllegalArgumentException("parameter is not null");
        }
        this.view = view;
        this.dataSource = dataSource;
        this.flowMeterDateSource = flowMeterDateSource_;
    }


    /**
     * The lifecycle hooks do nothing; no request is started, paused or cancelled here.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }


    @Override
    public void loadPath(String moduleId, String date) {
        // A null or empty argument throws before the view is touched or a request is made.
        if (StringUtils.anyEmpty(moduleId, date)) {
            throw new IllegalArgumentException("parameter is not null");
        }
        // showRefreshing is paired with hideRefreshing in onFlyTimes, onTrajectory or onError,
        // which the model calls back on this object.
        view.showRefreshing();
        dataSource.loadFlyTimes(moduleId, date, this);

    }

    @Override
    public void release() {

    }

    @Override
    public void loadFarmlandDetail(String orderNumber, String queryFarmlandUrl) {
        // Results come back to onDetailLoaded or onDetailError on this object.
        farmlandDataSource.fetchFarmlandDetail(orderNumber, queryFarmlandUrl, this);
    }

    @Override
    public void loadTrajectoryDates(final String moduleId, String startTime, String endTime, final boolean update) {

        // The progress layer is shown before the trajectory request starts.
        view.showProgress();
        // update is passed unchanged to showTimeList; the presenter never reads it itself.
        flowMeterDateSource.getOriginAndFlowTrajectoryDate(moduleId, startTime, endTime, new AircraftDateSource.DateCallback() {
            @Override
            public void onSuccess(List<String> timeList) {
                view.hideProgress();
                view.showTimeList(timeList, update);
            }

            @Override
            public void onError(int errorCode, String errorString) {
                view.hideProgress();
                view.showMessage(errorCode, errorString);
            }
        });
    }


    @Override
    public void onFlyTimes(final List<AircraftTimeBean> FlyTimes, final AircraftPathAmountBean amount) {
        // Posting to the main looper moves the view calls onto the UI thread, whatever thread the
        // model replies on; both values go to the view as received.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
                view.hideRefreshing();
                view.showPathData(FlyTimes, amount);

            }
        });
    }

    @Override
    public void onTrajectory(final AircraftPathNetBean.DataBean.OriginTrajectoryXY trajectory) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
                view.hideRefreshing();
                // trajectory is read only when the runnable runs; longitude is passed first, then
                // latitude.
                view.setOriginTrajectoryPoint(trajectory.getLongitude(),trajectory.getLatitude());
            }
        });
    }


    @Override
    public void onError(final int errorCode, final String errorString) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
                view.hideRefreshing();
                // This code also triggers clearPathData, and it runs before the message is shown.
                if(errorCode == 130003){
                    view.clearPathData();
                }
                view.showMessage(errorCode, errorString);
            }
        });
    }

    @Override
    public void onSuccess(final int code) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Success reuses showMessage with the code and an empty message.
                view.showMessage(code, "");
            }
        });
    }

    @Override
    public void onDetailLoaded(List<FarmlandDetailBean> farmlands) {
        // The list is built and filled on the callback's thread; only showGeometries is posted to
        // the main looper.
        final List geometries = new ArrayList<>();
        // farmlands must be non-null, because the loop reads it directly; an empty list leads to
        // an empty geometry list being shown.
        for (FarmlandDetailBean bean : farmlands) {
            if (!TextUtils.isEmpty(bean.getFarmlandGeom())) {
                try {
                    // A field whose geometry text fails to parse is logged and skipped, so the
                    // list can hold fewer entries than farmlands has.
                    geometries.add(GeoUtils.parseGeometry(bean.getFarmlandGeom()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    Log.e("AircraftPathPresenter", "田块数据异常");
                }
            } else {
                // 无田块边界时以田块经纬度作为点
                geometries.add(
                        new GeometryFactory().createPoint(
                                new Coordinate(bean.getLatitude(), bean.getLongitude())
                        )
                );
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.showGeometries(geometries);
            }
        });
    }

    @Override
    public void onDetailError(final int errorCode, final String errorString) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Farmland failures only show a message; progress and refresh state are left as
                // they are.
                view.showMessage(errorCode, errorString);
            }
        });
    }


}
