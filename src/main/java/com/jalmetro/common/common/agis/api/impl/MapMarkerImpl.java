/*
 * Plain mutable holder for marker data, read by the AMapMarker constructor.
 */
package com.jalmetro.common.common.agis.api.impl;

import android.support.annotation.DrawableRes;

import com.jalmetro.common.common.agis.api.GeoPoint2;
import com.jalmetro.common.common.agis.api.MapMarker;

public class MapMarkerImpl implements MapMarker {
	private String visibility = "visible";
	/**
	 * -1 means no icon resource has been set yet.
	 */
	private int iconResId = -1;
	private GeoPoint2 position = null;
	/**
	 * Default label until setIcon is called. setIcon turns a null label into an empty string, so
	 * getLabel never returns null.
	 */
	private String label = "0";

	@Override
	public void setIcon(@DrawableRes int resid, String label) {
		this.iconResId = resid;
		if (label == null) {
			label = "";
		}
		this.label = label;
	}

	@Override
	public void setPosition(GeoPoint2 point) {
		this.position = point;
	}

	@Override
	public int getIconResId() {
		return this.iconResId;
	}

	@Override
	public GeoPoint2 getPosition() {
		return this.position;
	}

	@Override
	public String getLabel() {
		return this.label;
	}
}
