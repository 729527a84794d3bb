package com.jalmetro.common.common.agis.api.listener;

/**
 * Registered through MapController.addClearListener. The map calls onMapReady once it has loaded.
 */
public interface Clearable {
	public void onMapReady();
}
