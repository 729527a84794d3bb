/*
 * Mutable bounding box of two corner points; extend grows the box to include a point.
 */
package com.jalmetro.common.common.agis.api.impl;

import com.jalmetro.common.common.agis.api.GeoBounds;
import com.jalmetro.common.common.agis.api.GeoPoint2;

public class GeoBoundsImpl implements GeoBounds {
	private GeoPoint2 southWest = null;
	private GeoPoint2 northEast = null;

	public GeoBoundsImpl(GeoPoint2 southWest, GeoPoint2 northEast) {
		this.southWest = southWest;
		this.northEast = northEast;
	}

	public GeoBoundsImpl() {
		this(null, null);
	}

	@Override
	public GeoPoint2 getSouthWest() {
		return southWest;
	}

	@Override
	public GeoPoint2 getNorthEast() {
		return northEast;
	}

	@Override
	public GeoBounds extend(GeoPoint2 point) {
		// A null point returns a copy with the same corners and leaves this instance unchanged.
		if (point == null) {
			return new GeoBoundsImpl(this.southWest, this.northEast);
		}

		// An empty box takes the point as both corners, so the first extend produces a zero-size
		// box at that point.
		if (northEast == null) {
			northEast = point;
		}

		if (southWest == null) {
			southWest = point;
		}

		// Each coordinate is widened on its own, and this instance is updated in place as well as
		// returned as a new object. Example: SW(30,110) and NE(40,120) extended by (45,105) become
		// SW(30,105) and NE(45,120).
		southWest = point.getLatitude() < southWest.getLatitude() ? new GeoPointImpl(
				point.getLatitude(), southWest.getLongitude()) : southWest;
		southWest = point.getLongitude() < southWest.getLongitude() ? new GeoPointImpl(
				southWest.getLatitude(), point.getLongitude()) : southWest;

		northEast = point.getLatitude() > northEast.getLatitude() ? new GeoPointImpl(
				point.getLatitude(), northEast.getLongitude()) : northEast;
		northEast = point.getLongitude() > northEast.getLongitude() ? new GeoPointImpl(
				northEast.getLatitude(), point.getLongitude()) : northEast;

		return new GeoBoundsImpl(southWest, northEast);
	}

}
