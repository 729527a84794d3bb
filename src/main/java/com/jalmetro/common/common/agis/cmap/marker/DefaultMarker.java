/*
 * A concrete BaseMarker whose two-argument constructor passes a null marker, so a fresh marker
 * with a random id is built.
 */
package com.jalmetro.common.common.agis.cmap.marker;

import com.jalmetro.common.common.agis.api.MapController;
import com.jalmetro.common.common.agis.api.MapMarker;

import org.osmdroid.views.overlay.Marker;

public class DefaultMarker extends BaseMarker {

    /**
     * marker为null时，BaseMarker的构造函数会创建一个Marker对象，
     * 同时为这个Marker对象设置一个随机id
     */
    public DefaultMarker(MapController controller, MapMarker info, Marker marker) {
        super(controller, info, marker);
    }

    public DefaultMarker(MapController controller, MapMarker info) {
        this(controller, info, null);
    }
}
