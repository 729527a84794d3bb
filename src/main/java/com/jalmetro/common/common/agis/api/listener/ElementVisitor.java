/*
 * Callback that receives a single map element through visit.
 */
package com.jalmetro.common.common.agis.api.listener;

import com.jalmetro.common.common.agis.api.MapElement;

public interface ElementVisitor {
	public void visit(MapElement item);
}
