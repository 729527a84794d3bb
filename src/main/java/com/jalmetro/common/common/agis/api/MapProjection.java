/*
 * Converts between geographic points and screen pixel positions, in both directions.
 */
package com.jalmetro.common.common.agis.api;

import android.graphics.Point;

public interface MapProjection {
	public Point toScreen(GeoPoint2 point);
	public GeoPoint2 fromScreen(Point point);
}
