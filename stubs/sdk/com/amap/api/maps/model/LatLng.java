/*
 * Stores both values exactly as given, whereas the AMap LatLng clamps latitude to -90..90 and
 * wraps longitude into -180..180.
 */
package com.amap.api.maps.model;

/** Stand-in for the AMap latitude/longitude pair. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
