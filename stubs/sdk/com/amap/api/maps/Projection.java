package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/** Stand-in for the AMap projection: Web Mercator, 256 px tiles, camera target at the view centre. */
public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double x(double lng, float zoom) {
        return (lng + 180) / 360 * worldSize(zoom);
    }

    static double y(double lat, float zoom) {
        double s = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize(zoom);
    }

    /**
     * Ignores the camera's tilt and bearing, which the AMap SDK's projection takes into account,
     * so points come out as on a flat, north-up map.
     */
    public Point toScreenLocation(LatLng latLng) {
        float z = camera.zoom;
        return new Point((int) Math.round(x(latLng.longitude, z) - x(camera.target.longitude, z) + width / 2.0),
                (int) Math.round(y(latLng.latitude, z) - y(camera.target.latitude, z) + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        float z = camera.zoom;
        double px = point.x - width / 2.0 + x(camera.target.longitude, z);
        double py = point.y - height / 2.0 + y(camera.target.latitude, z);
        double lng = px / worldSize(z) * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / worldSize(z)))));
        return new LatLng(lat, lng);
    }
}
