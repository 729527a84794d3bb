/*
 * An osmdroid Marker that carries a JTS geometry and forwards confirmed taps to a listener.
 * MapOverlayController sets the geometry and the listener, and uses them to find the list entry
 * behind a tapped marker.
 */
package com.jalmetro.common.common.agis.cmap.overlay;

import android.view.MotionEvent;

import com.vividsolutions.jts.geom.Geometry;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

/**
 * 点标注图层
 *
 */
public class PointOverlay extends Marker {

    private Geometry geometry;
    private OnTapListener tapListener;

    public PointOverlay(MapView mapView) {
        super(mapView);
    }

    /**
     * A tap is consumed only when hitTest() is true and a listener is set. Otherwise the superclass
     * decides.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        boolean result;
        // hitTest checks whether the touch falls on this marker's icon, so taps elsewhere fall
        // through to the superclass and other overlays.
        if (hitTest(event,mapView) && tapListener != null) {
            tapListener.onTap(this);
            result = true;
        } else
            result = super.onSingleTapConfirmed(event, mapView);

        return result;
    }

    @Override
    protected boolean onMarkerClickDefault(Marker marker, MapView mapView) {
        // Returning false replaces the Marker's default click handling with no action, so only the
        // tap listener reacts to a touch.
        return false;
    }

    public void setTapListener(OnTapListener tapListener) {
        this.tapListener = tapListener;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public interface OnTapListener {
        void onTap(PointOverlay pointOverlay);
    }

}
