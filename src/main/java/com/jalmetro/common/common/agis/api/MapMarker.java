/*
 * Marker data: an icon drawable resource with a label, and a geographic position.
 */
package com.jalmetro.common.common.agis.api;

import android.support.annotation.DrawableRes;

public interface MapMarker {
	public int getIconResId();
	public void setIcon(@DrawableRes int resid, String label);
	public GeoPoint2 getPosition();
	public void setPosition(GeoPoint2 point);
	public String getLabel();
}
