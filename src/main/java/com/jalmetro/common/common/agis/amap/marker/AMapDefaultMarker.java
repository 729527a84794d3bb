/*
 * Concrete AMapMarker that adds nothing of its own. It is built from a context and optional marker
 * data.
 */
package com.jalmetro.common.common.agis.amap.marker;

import android.content.Context;

import com.jalmetro.common.common.agis.api.MapMarker;

public class AMapDefaultMarker extends AMapMarker{

	public AMapDefaultMarker(Context context, MapMarker data) {
		super(context, data);
	}

}
