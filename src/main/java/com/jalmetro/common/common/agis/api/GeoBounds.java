/*
 * Geographic rectangle defined by its south-west and north-east corners, which can be extended by
 * points.
 */
package com.jalmetro.common.common.agis.api;

public interface GeoBounds {
	public GeoPoint2 getSouthWest();
	public GeoPoint2 getNorthEast();
	public GeoBounds extend(GeoPoint2 point);
}
