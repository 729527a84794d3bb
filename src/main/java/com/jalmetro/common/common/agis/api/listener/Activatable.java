package com.jalmetro.common.common.agis.api.listener;

/**
 * Registered through MapController.addActivatable.
 */
public interface Activatable {
	public void onRightClick();
}
