package com.jalmetro.common.common.agis.api.listener;

import com.jalmetro.common.common.agis.location.LocationData;

/**
 * Notified with the LocationData of a map switch.
 */
public interface ItemListener {
	public void onMapSwitched(LocationData data);
}
