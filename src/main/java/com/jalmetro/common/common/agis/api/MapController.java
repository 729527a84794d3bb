/*
 * Map-independent controller contract covering camera and projection access, listener
 * registration, adding elements and overlays, zoom controls, and the lifecycle calls pause, reset
 * and release. AMapFragment provides AMap-backed versions of the element, overlay, projection,
 * camera, zoom-control and lifecycle methods.
 */
package com.jalmetro.common.common.agis.api;

import com.jalmetro.common.common.agis.api.listener.Activatable;
import com.jalmetro.common.common.agis.api.listener.Clearable;
import com.jalmetro.common.common.agis.api.listener.ElementVisitor;
import com.jalmetro.common.common.agis.api.listener.ItemListener;
import com.jalmetro.common.common.agis.api.listener.Refreshable;
import com.jalmetro.common.common.agis.cmap.overlay.CMapOverlay;

public interface MapController {
	public MapCamera getCamera();
	public void setSize(int w, int h);
	public void addRefreshable(Refreshable refreshable);
	public void addClearListener(Clearable clearable);
	public MapProjection getProjection();
	public void addItemListener(ItemListener listener);
	public void addActivatable(Activatable activatable);
	public void addVisitor(ElementVisitor visitor);
	public void reset();
	public void addElement(MapElement element);
	public MapLayer getLayer();
	public void pause();
	public void release();
	public void addOverlay(CMapOverlay overlay);
	public void setZoomControlsEnabled(boolean enabled);
}
