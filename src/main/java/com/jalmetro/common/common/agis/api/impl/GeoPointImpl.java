/*
 * Point whose latitude and longitude are fixed at construction and stored as given, without range
 * checks or normalization.
 */
package com.jalmetro.common.common.agis.api.impl;

import com.jalmetro.common.common.agis.api.GeoPoint2;

public class GeoPointImpl implements GeoPoint2 {
	private double latitude;
	private double longitude;

	public GeoPointImpl(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public double getLatitude() {
		return latitude;
	}

	@Override
	public double getLongitude() {
		return longitude;
	}
}
