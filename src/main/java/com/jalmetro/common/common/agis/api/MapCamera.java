/*
 * Map-independent camera operations: integer zoom, center point, and fitting a bounding box.
 */
package com.jalmetro.common.common.agis.api;

public interface MapCamera {
	public int getZoom();
	public void setZoom(int zoom);
	public GeoPoint2 getCenter();
	public void setCenter(GeoPoint2 point);
	public void zoomTo(int zoom);
	public void fitBounds(GeoBounds bounds, boolean smooth);
}
