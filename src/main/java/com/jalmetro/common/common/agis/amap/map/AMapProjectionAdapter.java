package com.jalmetro.common.common.agis.amap.map;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.jalmetro.common.common.agis.api.GeoPoint2;
import com.jalmetro.common.common.agis.api.MapProjection;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;

/**
 * Projection over a fixed AMap instance. A null map fails on the first conversion.
 */
public class AMapProjectionAdapter implements MapProjection {
	private AMap map = null;

	public AMapProjectionAdapter(AMap map) {
		this.map = map;
	}

	@Override
	public Point toScreen(GeoPoint2 point) {
		return map.getProjection().toScreenLocation(
				new LatLng(point.getLatitude(), point.getLongitude()));
	}

	@Override
	public GeoPoint2 fromScreen(Point point) {
		LatLng latlng = map.getProjection().fromScreenLocation(point);
		return new GeoPointImpl(latlng.latitude, latlng.longitude);
	}
}
