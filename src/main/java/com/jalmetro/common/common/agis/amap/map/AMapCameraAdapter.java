/*
 * Adapts the AMap camera of a MapView to the MapCamera interface, converting between GeoPoint2 or
 * GeoBounds and the SDK's LatLng types. Every method first requires a non-null MapView and fetches
 * the map through mapView.getMap() on each call instead of caching it. Zoom is exchanged as whole
 * numbers, so getZoom truncates fractional SDK zoom levels.
 */
package com.jalmetro.common.common.agis.amap.map;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.jalmetro.common.common.agis.api.GeoBounds;
import com.jalmetro.common.common.agis.api.GeoPoint2;
import com.jalmetro.common.common.agis.api.MapCamera;
import com.jalmetro.common.common.agis.api.impl.GeoBoundsImpl;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;

public class AMapCameraAdapter implements MapCamera {
	private MapView mapView = null;

	public AMapCameraAdapter(MapView map) {
		mapView = map;
	}

	@Override
	public void setZoom(int zoom) {
		if(mapView == null) {
			throw new NullPointerException("map is null");
		}
		// Clamps the request into the map's zoom range. For example, with a range of 3 to 19, a
		// request of 0 becomes 3 and a request of 25 becomes 19.
		float minZoom = mapView.getMap().getMinZoomLevel();
		float maxZoom = mapView.getMap().getMaxZoomLevel();
		if(zoom < minZoom) {
			zoom = (int) minZoom;
		} else if(zoom > maxZoom){
			zoom = (int) maxZoom;
		}
		LatLng center = mapView.getMap().getCameraPosition().target;
		// Keeps the current target but builds a new position with tilt and bearing both 0, so any
		// rotation or tilt is reset while the camera animates.
		mapView.getMap().animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(center, zoom, 0, 0)));
	}

	@Override
	public int getZoom() {
		if(mapView == null) {
			throw new NullPointerException("map is null");
		}
		return (int) mapView.getMap().getCameraPosition().zoom;
	}

	@Override
	public GeoPoint2 getCenter() {
		if(mapView == null) {
			throw new NullPointerException("map is null");
		}
		LatLng center = mapView.getMap().getCameraPosition().target;
		return new GeoPointImpl(center.latitude, center.longitude);
	}

	@Override
	public void setCenter(GeoPoint2 point) {
		if(mapView == null) {
			throw new NullPointerException("map is null");
		}
		if(point == null) {
			throw new NullPointerException("parameter is null");
		}
		mapView.getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(point.getLatitude(), point.getLongitude())));
	}

	@Override
	public void zoomTo(int zoom){
		if(mapView == null) {
			throw new NullPointerException("map is null");
		}
		// Applies the zoom immediately, without animation and without the clamping that setZoom
		// does.
		mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(zoom));
	}

	@Override
	public void fitBounds(GeoBounds bounds, boolean smooth) {
		if(mapView == null) {
			throw new NullPointerException("map is null");
		}

		if(bounds == null) {
			//当bounds为空时,将地图显示为全国
			bounds = new GeoBoundsImpl(new GeoPointImpl(15.000000, 72.000000), new GeoPointImpl(55.000000, 136.000000));
		}

		// Both corners must be non-null. A GeoBoundsImpl made with its no-argument constructor has
		// null corners and throws a NullPointerException here.
		GeoPoint2 southWestGeo = bounds.getSouthWest();
		GeoPoint2 northEastGeo = bounds.getNorthEast();
		LatLng southWest = new LatLng(southWestGeo.getLatitude(), southWestGeo.getLongitude());
		LatLng northEast = new LatLng(northEastGeo.getLatitude(), northEastGeo.getLongitude());
		// LatLngBounds takes the south-west corner first. The move below fits these bounds
		// instantly, with 100 pixels of padding.
		LatLngBounds latLngBounds = new LatLngBounds(southWest, northEast);
		//make sure it can fit all the objects on the map when it change a camera position
		mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
	}
}
