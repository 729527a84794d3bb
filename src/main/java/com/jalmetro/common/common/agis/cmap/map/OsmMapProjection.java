/*
 * Converts between geographic coordinates and screen pixels through the osmdroid view's
 * projection, wrapping the results in the app's own point types.
 */
package com.jalmetro.common.common.agis.cmap.map;

import android.graphics.Point;
import android.util.Log;

import com.jalmetro.common.common.agis.api.GeoPoint2;
import com.jalmetro.common.common.agis.api.MapProjection;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * 一共有Map表示世界，Screen代表我们能看到的屏幕上的区域，这个类在两者的坐标之间转换。
 */
public class OsmMapProjection implements MapProjection {
    private MapView mapView = null;

    public OsmMapProjection(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public Point toScreen(GeoPoint2 geoPoint) {
        Point point;
        // A null point or view, or a NullPointerException raised by the projection, yields a Point
        // at (0, 0) instead of an exception.
        if(geoPoint != null && mapView != null) {
            GeoPoint clPoint = new GeoPoint(geoPoint.getLatitude(), geoPoint.getLongitude());
            point = new Point();
            try {
                point = mapView.getProjection().toPixels(clPoint, new Point());
            } catch (NullPointerException ex) {
                Log.e("convertToScreen", ex.toString());
            }
        }
        else {
            point = new Point();
        }
        return point;
    }

    @Override
    public GeoPoint2 fromScreen(Point screenPoint) {
        // Screen x and y go straight to fromPixels, and the result's latitude and longitude are
        // copied into a new GeoPointImpl.
        IGeoPoint point = mapView.getProjection().fromPixels(screenPoint.x, screenPoint.y);
        return new GeoPointImpl(point.getLatitude(), point.getLongitude());
    }
}
