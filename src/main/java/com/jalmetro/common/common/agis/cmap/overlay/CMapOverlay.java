/*
 * Abstract base for the custom map overlays. It keeps the map view and that view's context from
 * construction, and holds a name. MapOverlayController uses the name to find the overlay that was
 * tapped.
 */
package com.jalmetro.common.common.agis.cmap.overlay;

import android.content.Context;

import com.melrinia.overlay.CoordChangeOverlay;
import com.melrinia.view.MelriNiaMapView;

/**
 * 自定义地图图层
 *
 */
public abstract class CMapOverlay extends CoordChangeOverlay {

    private boolean visible = true;

    private String key = null;

    private int zoomLimit = 20;
    private String name;
    private int index = 0;
    private Context context = null;
    private MelriNiaMapView mapView;

    /**
     * mapView must not be null, because getContext is called on it right away.
     */
    public CMapOverlay(MelriNiaMapView mapView) {
        this.mapView = mapView;
        this.context = mapView.getContext();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
