/*
 * Callback that exposes a single refresh action with no arguments.
 */
package com.jalmetro.common.common.agis.api.listener;

public interface Refreshable {
	public void refresh();
}
