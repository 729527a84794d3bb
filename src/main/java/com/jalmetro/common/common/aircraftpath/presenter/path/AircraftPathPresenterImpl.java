/*
 * Takes loaded flight lists, projects them to screen points on a pool of worker threads, and hands
 * the newest result to the overlay view. Each request is tagged with a strictly increasing stamp
 * held in requestTime. onProjected drops any result whose stamp is no longer the latest, so a
 * slower, earlier projection cannot replace a newer one.
 */
package com.jalmetro.common.common.aircraftpath.presenter.path;

import com.jalmetro.common.common.aircraftpath.data.bean.AircraftTimeBean;
import com.jalmetro.common.common.aircraftpath.data.projector.AircraftPathProjector;
import com.jalmetro.common.common.aircraftpath.view.overlay.PathOverlayView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AircraftPathPresenterImpl implements AircraftPathPresenter, AircraftPathProjector.ProjectionCallback {
    private List<AircraftTimeBean> flyTimes = null;
    /**
     * Volatile because onProjected reads it on worker threads while release may set it to null.
     */
    private volatile PathOverlayView view = null;
    private volatile long requestTime = 0;

    private Executor executor = null;
    private AircraftPathProjector model = null;

    public AircraftPathPresenterImpl(PathOverlayView view, AircraftPathProjector model) {
        if (view == null || model == null) {
            throw new RuntimeException("parameter is not null");
        }
        this.view = view;
        this.model = model;
        // Registers this presenter as the projector's listener, so projection results come back to
        // onProjected.
        this.model.setListener(this);
        // Up to five projections may run at once, which is why results are matched by stamp.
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
        // Copied so later changes to the caller's list don't affect this one; a null input stays
        // null and is shown as an empty list.
        flyTimes = aircraftTimeBeans == null ? null : new ArrayList<AircraftTimeBean>(aircraftTimeBeans);
        if (flyTimes == null || flyTimes.isEmpty()) {
            showEmptyList();
        } else {
            final List<AircraftTimeBean> times = new ArrayList<AircraftTimeBean>(flyTimes);
            final long stamp;
            synchronized (this) {
                // Stamps grow even within one millisecond: if requestTime is 1000 and the clock
                // reads 1000, the stamp is 1001. The lock makes the read and the update one step.
                stamp = Math.max(System.currentTimeMillis(), requestTime + 1);
                requestTime = stamp;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The list and stamp are taken when the request is queued, so
                    // onProjected can match the result to this request.
                    model.projectTimes(times, stamp);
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
        PathOverlayView currentView = view;
        // The view is read once into a local, so a concurrent release cannot null it between the
        // check and the call. Results with an older stamp are dropped.
        if (this.requestTime == requestTime && currentView != null) {
            currentView.setPathBeans(result);
        }
    }

    @Override
    public void release() {
        if (flyTimes != null) {
            // Clears the presenter's own copy; the list passed to onTimesLoaded is left as it is.
            flyTimes.clear();
        }
        flyTimes = null;
        view = null;
        // shutdown lets already queued projections finish but accepts no new ones.
        if (executor instanceof ExecutorService) {
            ((ExecutorService) executor).shutdown();
        }
    }
}
