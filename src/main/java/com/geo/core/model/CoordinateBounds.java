/*
 * Grows a box one coordinate at a time by taking max and min on each edge, and the getters read
 * the edges as they currently stand.
 */
package com.geo.core.model;

/**
 * The smallest latitude/longitude box holding every coordinate included so far; empty until the
 * first include.
 */
public class CoordinateBounds {
    /**
     * The edges start inverted (north -90 below south 90, east -180 below west 180), so the first
     * include sets all four edges to that point.
     */
    private double north = -90;
    private double south = 90;
    private double east = -180;
    private double west = 180;

    public void include(Coordinate coordinate) {
        north = Math.max(north, coordinate.getLatitude());
        south = Math.min(south, coordinate.getLatitude());
        east = Math.max(east, coordinate.getLongitude());
        west = Math.min(west, coordinate.getLongitude());
    }

    public double getNorth() {
        return north;
    }

    public double getEast() {
        return east;
    }

    public double getSouth() {
        return south;
    }

    public double getWest() {
        return west;
    }
}
