/*
 * Latitude and longitude pair used throughout the map abstraction.
 */
package com.jalmetro.common.common.agis.api;

public interface GeoPoint2 {
	public double getLatitude();
	public double getLongitude();
}
