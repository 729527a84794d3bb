/*
 * Projects each flight's track onto the screen with a MapProjection, stores the resulting points
 * on the same beans, and then notifies the listener.
 */
package com.jalmetro.common.common.aircraftpath.data.projector;

import android.graphics.Point;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.jalmetro.common.common.agis.api.MapProjection;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;
import com.jalmetro.common.common.aircraftpath.data.bean.AircraftTimeBean;

import java.util.List;

public class AircraftPathProjectorImpl implements AircraftPathProjector {
    /**
     * Required; the constructor rejects null.
     */
    private MapProjection map = null;
    private ProjectionCallback listener = null;

    public AircraftPathProjectorImpl(MapProjection map) {
        if (map == null) {
            throw new RuntimeException("Parameter is empty");
        }
        this.map = map;
    }

    @Override
    public void projectTimes(List<AircraftTimeBean> aircraftTimeBeans, long requestTime) {
        // Runs on the caller's thread; the presenter calls it from its executor. Null entries are
        // skipped, and points[k] matches coordinates[k] one for one.
        for (int i = 0; i < aircraftTimeBeans.size(); i++) {
            AircraftTimeBean bean = aircraftTimeBeans.get(i);
            if (bean != null) {
                Geometry geometry = bean.getGeometry();
                Point[] points = new Point[geometry.getCoordinates().length];
                Coordinate[] coordinates = geometry.getCoordinates();
                for (int k = 0; k < coordinates.length; k++) {
                    Coordinate coordinate = coordinates[k];
                    if (map == null) {
                        return;
                    }
                    // Coordinates are passed as (y, x), the same order used when they were
                    // converted.
                    points[k] = map.toScreen(new GeoPointImpl(coordinate.y, coordinate.x));
                }
                // The beans in the passed list are updated in place, so the listener receives the
                // same objects with their points set.
                bean.setPoints(points);
            }
        }
        // Called once after every bean is processed, with requestTime passed through unchanged;
        // without a listener the points are still set.
        if (listener != null) {
            listener.onProjected(aircraftTimeBeans, requestTime);
        }
    }

    @Override
    public void setListener(ProjectionCallback listener) {
        this.listener = listener;
    }
}
