package com.jalmetro.common.common.agis.api;

import com.jalmetro.common.common.agis.api.listener.ItemListener;

/**
 * The location layer: it locates the device and hands the fixes to the listener attached with a
 * MapController.
 */
public interface MapLayer {
	//开始定位
	public void startLocating();
	//将图层添加到mapController
	public void attach(ItemListener itemListener, MapController controller);
	//停止定位
	public void stopLocating();
	//释放定位客户端
	public void release();
	//是否正在定位
	@Deprecated
	public boolean isLocating();
}
