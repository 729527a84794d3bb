package com.jalmetro.common.common.agis.api;

import com.jalmetro.common.common.agis.api.listener.ItemListener;

/**
 * A layer that is attached to a MapController and refreshed or shown through it.
 */
public interface MapLayer {
	//刷新图层
	public void refresh();
	//将图层添加到mapController
	public void attach(ItemListener itemListener, MapController controller);
	//移除图层
	public void detach();
	//显示图层
	public void show();
	//判断是否显示图层
	@Deprecated
	public boolean isVisible();
}
