/*
 * Item that can be placed on a map and identified by a string id.
 */
package com.jalmetro.common.common.agis.api;

public interface MapElement {
	public String getId();
}
