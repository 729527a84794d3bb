/*
 * Holds a geographic rectangle by its top-left and bottom-right corners, with a containment test
 * and an exact corner comparison that is used to detect whether the map view moved.
 */
package com.melrinia.cluster;

import org.osmdroid.util.GeoPoint;

public class GeoBounds {
    private GeoPoint bottomRight;
    private GeoPoint topLeft;

    public GeoBounds(GeoPoint topLeft, GeoPoint bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }

    /**
     * This expects topLeft to have the larger latitude and the smaller longitude. Edges count as inside, and
     * a null point is outside.
     */
    public boolean contains(GeoPoint coord) {
        return coord == null ? false : coord.getLatitude() <= this.topLeft.getLatitude() && coord.getLatitude() >= this.bottomRight.getLatitude() && coord.getLongitude() >= this.topLeft.getLongitude() && coord.getLongitude() <= this.bottomRight.getLongitude();
    }

    public GeoPoint getBottomRight() {
        return this.bottomRight;
    }

    public GeoPoint getTopLeft() {
        return this.topLeft;
    }

    /**
     * Compares all four coordinates with exact double equality, so any pan or zoom that shifts a
     * corner counts as different; obj must be non-null.
     */
    public Boolean isSameAs(GeoBounds obj) {
        return this.topLeft.getLatitude() == obj.topLeft.getLatitude() && this.topLeft.getLongitude() == obj.topLeft.getLongitude() && this.bottomRight.getLatitude() == obj.bottomRight.getLatitude() && this.bottomRight.getLongitude() == obj.bottomRight.getLongitude();
    }
}
