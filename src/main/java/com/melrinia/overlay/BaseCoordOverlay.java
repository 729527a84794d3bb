/*
 * Abstract osmdroid Marker built on a required MelriNiaMapView; setPoint positions it from a point
 * in a given coordinate system, and subclasses implement changeCoordType to re-project an existing
 * position.
 */
package com.melrinia.overlay;

import com.melrinia.geo.CoordTransform;
import com.melrinia.tiles.CoordSystem;
import com.melrinia.view.MelriNiaMapView;

import org.osmdroid.util.GeoPoint;

/*
添加控制坐标系,转换入口,子类继承
 */
public abstract class BaseCoordOverlay extends org.osmdroid.views.overlay.Marker {

    private MelriNiaMapView mapView;

    public BaseCoordOverlay(MelriNiaMapView mapView) {
        super(mapView);

        if (mapView == null)
            throw new IllegalArgumentException("mapView must not null");

        this.mapView = mapView;

    }

    //设置和地图匹配的经纬度
    public void setPoint(GeoPoint point, CoordSystem fromType) {

        // WGS84 input goes through convertGeoPoint with GCJ02, which runs gcj02ToWgs84; any other
        // system is set as given.
        if (fromType.equals(CoordSystem.WGS84)) {

            GeoPoint tempNew_gcjP = (GeoPoint) CoordTransform.convertGeoPoint(
                point, CoordSystem.GCJ02);

            setPosition(tempNew_gcjP);

        }
        else {
            setPosition(point);
        }
    }



    public abstract void changeCoordType(CoordSystem fromType, CoordSystem toType);

    }
