package com.jalmetro.common.common.agis.api.listener;

/**
 * Registered through MapController.addActivatable. AMapFragment calls onMapWindowChanged each
 * time a camera change finishes.
 */
public interface Activatable {
	public void onMapWindowChanged();
}
