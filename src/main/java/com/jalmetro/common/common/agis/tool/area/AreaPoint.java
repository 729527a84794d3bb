package com.jalmetro.common.common.agis.tool.area;

import com.e.a.b.a_2;

/**
 * geoPoint holds map coordinates inside PointManager, but screen pixels in the lists built by
 * projectPoints.
 */
public class AreaPoint {
    public a_2 geoPoint = null;
    public PointType pointType = null;

    public AreaPoint(a_2 geoPoint, PointType pointType) {
        this.geoPoint = geoPoint;
        this.pointType = pointType;
    }

    public a_2 getGeoPoint() {
        return geoPoint;
    }

    public PointType getPointType() {
        return pointType;
    }

    public void setGeoPoint(a_2 geoPoint) {
        this.geoPoint = geoPoint;
    }
}
