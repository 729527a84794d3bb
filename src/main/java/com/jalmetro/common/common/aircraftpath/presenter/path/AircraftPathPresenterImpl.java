package com.jalmetro.common.common.aircraftpath.presenter.path;

import com.jalmetro.common.common.aircraftpath.data.bean.AircraftTimeBean;
import com.jalmetro.common.common.aircraftpath.data.projector.AircraftPathProjector;
import com.jalmetro.common.common.aircraftpath.view.overlay.PathOverlayView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Sends flight time lists to the projector on a pool of five threads and passes only the newest
 * projection to the view.
 */
public class AircraftPathPresenterImpl implements AircraftPathPresenter, AircraftPathProjector.ProjectionCallback {
    private List<AircraftTimeBean> flyTimes = null;
    private PathOverlayView view = null;
    private long requestTime = 0;

    private Executor executor = null;
    private AircraftPathProjector model = null;

    public AircraftPathPresenterImpl(PathOverlayView view, AircraftPathProjector model) {
        if (view == null || model == null) {
            throw new RuntimeException("parameter is not null");
        }
        this.view = view;
        this.model = model;
        this.model.setListener(this);
        executor = Executors.newFixedThreadPool(5);
        view.setPresenter(this);
    }

    /**
     * 显示空列表
     */
    private void showEmptyList() {
        flyTimes = new ArrayList<AircraftTimeBean>();
        view.setPathBeans(flyTimes);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void onTimesLoaded(List<AircraftTimeBean> aircraftTimeBeans) {
        flyTimes = aircraftTimeBeans;
        // Null or empty input shows a fresh empty list, so the view never receives null.
        if (flyTimes == null || flyTimes.isEmpty()) {
            showEmptyList();
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The task reads flyTimes when it runs and stamps requestTime first, so
                    // onProjected can match the result to this request.
                    requestTime = System.currentTimeMillis();
                    model.projectTimes(flyTimes, requestTime);
                }
            });
        }
    }

    @Override
    public void refresh() {
        onTimesLoaded(flyTimes);
    }

    @Override
    public void onProjected(List<AircraftTimeBean> result, long requestTime) {
        // Runs on the pool thread that did the projection. Results with an older stamp are
        // dropped, so a late projection cannot replace a newer one.
        if (this.requestTime == requestTime) {
            view.setPathBeans(result);
        }
    }

    @Override
    public void release() {
        if (flyTimes != null) {
            // Clears the list in place, which also empties the list passed to onTimesLoaded.
            flyTimes.clear();
        }
        flyTimes = null;
        view = null;
    }
}
