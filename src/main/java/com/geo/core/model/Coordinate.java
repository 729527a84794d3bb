/*
 * Holds an immutable point: both fields are final and set once by the constructor, which accepts
 * any double with no range check.
 */
package com.geo.core.model;

/**
 * A latitude/longitude pair in degrees.
 */
public class Coordinate {
    private final double latitude;
    private final double longitude;

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
