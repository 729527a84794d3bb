/*
 * Base for map elements shown as AMap markers. It builds MarkerOptions from marker data before any
 * SDK marker exists, then holds the Marker once attached. AMapFragment.addElement creates the SDK
 * marker from getOptions and passes it back through setMarker. The context must be non-null
 * because setIcon needs it to render the label bitmap.
 */
package com.jalmetro.common.common.agis.amap.marker;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.jalmetro.common.common.agis.api.GeoPoint2;
import com.jalmetro.common.common.agis.api.MapElement;
import com.jalmetro.common.common.agis.api.MapMarker;
import com.jalmetro.common.common.agis.geo.GeoUtils;

public abstract class AMapMarker implements MapElement {
	private MarkerOptions options = null;
	private MapMarker data = null;
	private Context context = null;
	private Marker marker = null;

	public AMapMarker(Context context, MapMarker data) {
		options = new MarkerOptions();
		if (context == null) {
			throw new NullPointerException("context is null");
		}
		this.context = context;
		// With null data, the options get no position or icon until setPosition and setIcon are
		// called. A null position in the data fails inside setPosition.
		if (data != null) {
			setPosition(data.getPosition());
			setIcon(data.getIconResId(), data.getLabel());
		}
		this.data = data;
	}

	public void setIcon(@DrawableRes int resid, String label) {
		options.icon(BitmapDescriptorFactory.fromBitmap(GeoUtils
				.createLabelBitmap(context, resid, label)));
	}

	public void setPosition(GeoPoint2 point) {
		options.position(new LatLng(point.getLatitude(), point.getLongitude()));
	}

	public MarkerOptions getOptions() {
		return this.options;
	}

	@Override
	public String getId() {
		// Valid only after setMarker. Before the element is added to a map, marker is null and
		// this call throws a NullPointerException.
		return marker.getId();
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}
}
