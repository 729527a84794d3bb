package com.jalmetro.common.common.agis.api.listener;

import com.jalmetro.common.common.agis.location.LocationData;

/**
 * Receives the location fixes that the map's location layer dispatches.
 */
public interface ItemListener {
	public void onMapLocationChanged(LocationData data);
}
