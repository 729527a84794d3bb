package com.melrinia.overlay2;

import org.osmdroid.util.GeoPoint;

/**
 * Rectangle stored as its top-left and bottom-right corners.
 */
public class GeoBounds {
    private GeoPoint bottomRight;
    private GeoPoint topLeft;

    public GeoBounds(GeoPoint topLeft, GeoPoint bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }

    /**
     * This expects topLeft to have the larger a() and the smaller b(). Edges count as inside, and
     * a null point is outside.
     */
    public boolean contains(GeoPoint coord) {
        return coord == null ? false : coord.a() <= this.topLeft.a() && coord.a() >= this.bottomRight.a() && coord.b() >= this.topLeft.b() && coord.b() <= this.bottomRight.b();
    }

    public GeoPoint getBottomRight() {
        return this.bottomRight;
    }

    public GeoPoint getTopLeft() {
        return this.topLeft;
    }

    /**
     * Compares exact doubles. A null argument throws.
     */
    public Boolean isSameAs(GeoBounds obj) {
        return this.topLeft.a() == obj.topLeft.a() && this.topLeft.b() == obj.topLeft.b() && this.bottomRight.a() == obj.bottomRight.a() && this.bottomRight.b() == obj.bottomRight.b();
    }
}
