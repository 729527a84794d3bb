/*
 * Marker overlay whose changeCoordType re-projects its current position in place.
 */
package com.melrinia.overlay;

import com.melrinia.geo.CoordTransform;
import com.melrinia.tiles.CoordSystem;
import com.melrinia.view.MelriNiaMapView;

import org.osmdroid.util.GeoPoint;

//GCJ 有实体的标记点
public class GcjPointOverlay extends BaseCoordOverlay {

    public GcjPointOverlay(MelriNiaMapView mapView) {
        super(mapView);
    }

    @Override
    public void changeCoordType(CoordSystem fromType, CoordSystem toType) {

        // fromType picks the direction by convertGeoPoint's rule: GCJ02 runs gcj02ToWgs84, any
        // other value wgs84ToGcj02.
        GeoPoint tempNew_gcjP = (GeoPoint) CoordTransform.convertGeoPoint(this.getPosition(),
                fromType);

        setPosition(tempNew_gcjP);
    }
}
