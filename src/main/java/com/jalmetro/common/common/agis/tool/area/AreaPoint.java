/*
 * A vertex of the edited shape: a Coordinate, with x as longitude and y as latitude, or with
 * screen pixels when projectPoints builds it, plus its PointType.
 */
package com.jalmetro.common.common.agis.tool.area;

import com.vividsolutions.jts.geom.Coordinate;

public class AreaPoint {
    public Coordinate geoPoint = null;
    public PointType pointType = null;

    public AreaPoint(Coordinate geoPoint, PointType pointType) {
        this.geoPoint = geoPoint;
        this.pointType = pointType;
    }

    public Coordinate getGeoPoint() {
        return geoPoint;
    }

    public PointType getPointType() {
        return pointType;
    }

    public void setGeoPoint(Coordinate geoPoint) {
        this.geoPoint = geoPoint;
    }
}
