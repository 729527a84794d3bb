package com.jalmetro.common.common.agis.api.listener;

/**
 * Registered through MapController.addClearListener.
 */
public interface Clearable {
	public void createMapFragment();
}
