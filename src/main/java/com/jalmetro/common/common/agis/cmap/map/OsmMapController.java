/*
 * Implements MapCamera on top of an osmdroid MapView. Each call checks the view, converts between
 * the app's GeoPoint2 types and osmdroid points, and forwards to the view or its controller. Zoom
 * requests are first clamped to the view's minimum and maximum level, and fitBounds frames a box
 * and then steps one level further out.
 */
package com.jalmetro.common.common.agis.cmap.map;

import com.jalmetro.common.common.agis.api.GeoBounds;
import com.jalmetro.common.common.agis.api.GeoPoint2;
import com.jalmetro.common.common.agis.api.MapCamera;
import com.jalmetro.common.common.agis.api.impl.GeoBoundsImpl;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * 基于Osmdroid的MapView实现的MapCamera。
 */
public class OsmMapController implements MapCamera{
    private MapView mapView = null;

    /**
     * 构造函数，将Osmdroid的MapView Object绑定到了这个类的mapView上。
     */
    public OsmMapController(MapView mapView) {
        if(mapView == null)
            throw new NullPointerException("map is null");
        this.mapView = mapView;
    }

    /**
     * Osmdroid的map对于地图的ZoomLevel有一定的限制。
     */
    @Override
    public void setZoom(int level) {
        if(mapView == null)
            throw new NullPointerException("map is null");
        //这里进行核查
        level = clampZoom(mapView, level);
        // Note the pairing: setZoom forwards to the controller's zoomTo, while zoomTo below
        // forwards to the controller's setZoom.
        mapView.getController().zoomTo(level);
    }

    @Override
    public int getZoom() {
        if(mapView == null)
            throw new NullPointerException("map is null");
        return mapView.getZoomLevel(false);
    }

    @Override
    public GeoPoint2 getCenter() {
        if(mapView == null)
            throw new NullPointerException("map is null");
        IGeoPoint point = mapView.getMapCenter();
        // A new GeoPointImpl is built on each call, so changing it does not move the map.
        return new GeoPointImpl(point.getLatitude(), point.getLongitude());
    }

    @Override
    public void setCenter(GeoPoint2 center) {
        if(mapView == null)
            throw new NullPointerException("map is null");
        if(center == null)
            throw new NullPointerException("parameter is null");
        // Only latitude and longitude are copied into the osmdroid point.
        mapView.getController().setCenter(new GeoPoint(center.getLatitude(), center.getLongitude()));
    }

    @Override
    public void zoomTo(int level) {
        if(mapView == null)
            throw new NullPointerException("map is null");
        level = clampZoom(mapView, level);
        mapView.getController().setZoom(level);
    }

    @Override
    public void fitBounds(GeoBounds bounds, boolean smooth) {
        if(mapView == null)
            throw new NullPointerException("map is null");
        if(bounds == null) {
            // With null bounds, a fixed default box from south-west (15, 72) to north-east (55,
            // 136) is fitted instead.
            bounds = new GeoBoundsImpl(new GeoPointImpl(15d,72d), new GeoPointImpl(55d,136d));
        }
        //将地图缩放到能包含传入范围的级别
        GeoPoint2 southWest = bounds.getSouthWest();
        GeoPoint2 northEast = bounds.getNorthEast();

        // osmdroid's BoundingBox takes north, east, south and west in that order, which is why the
        // north-east values come first.
        BoundingBox boundingBox = new BoundingBox(northEast.getLatitude(), northEast.getLongitude(), southWest.getLatitude(), southWest.getLongitude());
        // The box is fitted with the animation flag set to false, and then one level is taken
        // away, so a fit landing on 12 ends at 11. smooth only chooses the controller's zoomTo
        // over setZoom for that last step, and that step is not clamped.
        mapView.zoomToBoundingBox(boundingBox, false);
        //再缩小一级
        if(smooth)
            mapView.getController().zoomTo(mapView.getZoomLevel() - 1);
        else
            mapView.getController().setZoom(mapView.getZoomLevel() - 1);
    }

    /**
     * Raises a level below the minimum up to the minimum and lowers a level above the maximum down
     * to the maximum; for example, with limits 2 and 19, 25 becomes 19 and 0 becomes 2.
     */
    private int clampZoom(MapView mapView, int level) {
        if(level < mapView.getMinZoomLevel())
            level = mapView.getMinZoomLevel();
        else if(level > mapView.getMaxZoomLevel())
            level = mapView.getMaxZoomLevel();
        return level;
    }
}
