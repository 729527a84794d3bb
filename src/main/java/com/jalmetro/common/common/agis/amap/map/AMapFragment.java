/*
 * Hosts an AMap MapView in a fragment and exposes it through the map operations of
 * BaseMapFragment. onCreateView inflates the layout, creates the MapView, wires SDK listeners to
 * inherited listener fields, builds the camera adapter and restores the saved center and zoom.
 * Lifecycle callbacks are forwarded to the MapView. Added elements are kept in markerMap so that
 * SDK marker clicks can be mapped back to their MapElement. onDestroyView nulls the map
 * references, after which adding elements, toggling zoom controls and clearing do nothing.
 */
package com.jalmetro.common.common.agis.amap.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.jalmetro.common.R;
import com.jalmetro.common.common.agis.BaseMapFragment;
import com.jalmetro.common.common.agis.api.GeoPoint2;
import com.jalmetro.common.common.agis.api.MapCamera;
import com.jalmetro.common.common.agis.api.MapElement;
import com.jalmetro.common.common.agis.api.MapProjection;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;
import com.jalmetro.common.common.agis.amap.marker.AMapMarker;
import com.jalmetro.common.common.agis.cmap.overlay.CMapOverlay;

import java.util.HashMap;
import java.util.Map;

public class AMapFragment extends BaseMapFragment {
	private MapProjection projection = null;
	private AMap aMap = null;
	private MapView mapView = null;
	/**
	 * Links each added MapElement to the SDK Marker created for it. addElement fills it, and the
	 * marker click listener searches it.
	 */
	private Map<MapElement, Marker> markerMap = null;
	private View rootView = null;

	public AMapFragment() {
		markerMap = new HashMap<MapElement, Marker>();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.amap_layout, container, false);
		mapView = (MapView) rootView.findViewById(R.id.map_view);
		// The MapView lifecycle starts here. onResume, onPause and onDestroy below forward the
		// later stages.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		initListeners();
		initUiSettings();
		// camera is an inherited field. getCamera and onSaveInstanceState depend on it being set
		// here.
		camera = new AMapCameraAdapter(mapView);

		// Restores what onSaveInstanceState wrote. The coordinate defaults apply only when a key
		// is missing. A missing level reads as 0, which setZoom raises to the map's minimum zoom.
		if (savedInstanceState != null) {
			GeoPoint2 point = new GeoPointImpl(savedInstanceState.getDouble(
					"latitude", 39.924010), savedInstanceState.getDouble(
					"longitude", 116.399382));
			getCamera().setZoom(savedInstanceState.getInt("level"));
			getCamera().setCenter(point);
		}
		initLocationButton(rootView);

		// The inherited readyListener is notified only when the SDK reports that the map has
		// loaded, not when this view is returned.
		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				if (readyListener != null) {
					readyListener.onMapReady();
				}
			}
		});
		return rootView;
	}

	private void initUiSettings() {
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.getUiSettings().setRotateGesturesEnabled(false);
		aMap.getUiSettings().setTiltGesturesEnabled(false);
	}



	@Override
	public void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	private void initListeners() {
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				if(markerClickListener != null) {
					// Finds the element by comparing SDK marker ids in a linear scan over all
					// added markers, and reports the first match.
					for(Map.Entry<MapElement, Marker> entry : markerMap.entrySet()) {
						if(marker.getId().equals(entry.getValue().getId())) {
							markerClickListener.visit(entry.getKey());
							break;
						}
					}
				}
				// Returning false leaves the click unconsumed, so the SDK's default marker
				// handling still runs.
				return false;
			}
		});
		aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
			}

			@Override
			public void onCameraChangeFinish(CameraPosition cameraPosition) {
				// Only the end of a camera move is reported; intermediate changes are ignored.
				if(cameraChangeListener != null) {
					cameraChangeListener.onMapWindowChanged();
				}
			}
		});

		aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				// Any map click is reported as refresh.
				if(mapClickListener != null) {
					mapClickListener.refresh();
				}
			}
		});
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Needs camera, which is only set in onCreateView.
		GeoPoint2 point = getCamera().getCenter();
		outState.putDouble("latitude", point.getLatitude());
		outState.putDouble("longitude", point.getLongitude());
		outState.putInt("level", getCamera().getZoom());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void addElement(MapElement element) {
		// Before onCreateView, or after onDestroyView, the element is silently dropped. The
		// element must be an AMapMarker. Its options become the SDK marker, which is handed back
		// to the element so that its getId works.
		if (aMap != null) {
			AMapMarker amapMarker = (AMapMarker) element;
			Marker marker = aMap.addMarker(amapMarker.getOptions());
			amapMarker.setMarker(marker);
			markerMap.put(element, marker);
		}
	}

	@Override
	public void addOverlay(CMapOverlay overlay) {
		throw new RuntimeException("this function is unused");
	}

	public void clearMap() {
		if (aMap != null) {
			aMap.clear();
		}
	}

	@Override
	public void setZoomControlsEnabled(boolean enabled) {
		if(aMap != null) {
			aMap.getUiSettings().setZoomControlsEnabled(enabled);
		}
	}
	@Override
	public MapProjection getProjection() {
		if (projection == null) {
			// Created lazily for the current aMap. It is reset in onDestroyView so that a later
			// view gets a new adapter.
			projection = new AMapProjectionAdapter(aMap);
		}
		return projection;
	}

	@Override
	public void reset() {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the SDK overlays before destroying the MapView. The references are then nulled,
		// so the guarded calls in onDestroy do nothing more.
		clearMap();
		if (mapView != null) {
			mapView.onDestroy();
		}
		mapView = null;
		aMap = null;
		projection = null;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// After onDestroyView these calls find null references and do nothing. They act only when
		// the view was not torn down first.
		clearMap();
		if (mapView != null) {
			mapView.onDestroy();
		}
		mapView = null;
	}

	@Override
	public MapCamera getCamera() {
		return camera;
	}

	public MapView getMapView() {
		return mapView;
	}

	@Override
	public void setSize(int w, int h) {
	}

	@Override
	protected String getStatisticsName() {
		return this.getClass().getName();
	}

	@Override
	public void pause() {
		// Calls the inherited onPause, which skips this class's own override, and then pauses the
		// MapView directly.
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	public void release() {
		rootView = null;
		if(locationLayer != null) {
			locationLayer.release();
			// Detaches the layer with null listener and controller after releasing it.
			locationLayer.attach(null, null);
		}

		System.gc();
	}

}
