/*
 * Map view base that keeps the Google tile source matched to the zoom level. It converts the map
 * center and coordinate-aware overlays between GCJ02 and WGS84, and it forwards zoom changes to an
 * optional listener. Both constructors run setupListener, which picks a tile source for the
 * starting zoom. It also registers a MapListener whose onZoom first notifies levelListener and
 * then calls setGoogleTile. The srid field only records a system; the conversion methods take
 * their systems as arguments.
 */
package com.melrinia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import java.util.List;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

import com.melrinia.geo.CoordTransform;
import com.melrinia.overlay.CoordChangeOverlay;
import com.melrinia.tiles.CoordSystem;
import com.melrinia.tiles.GoogleTileSources;

public abstract class BaseMapView extends MapView {

    private CoordSystem srid = CoordSystem.GCJ02;

    private MapLevelChangeListener levelListener;

    public BaseMapView(Context context) {
        super(context);
        setupListener();
    }

    public BaseMapView(Context context, AttributeSet attr) {
        super(context, attr);
        setupListener();
    }

    private void setupListener() {
        setGoogleTile(getZoomLevel());
        setMapListener(new org.osmdroid.events.MapListener() {
            @Override
            public boolean onScroll(org.osmdroid.events.ScrollEvent scrollEvent) {
                return false;
            }

            @Override
            public boolean onZoom(org.osmdroid.events.ZoomEvent zoomEvent) {
                if (levelListener != null) {
                    levelListener.onMapLevelChanged(zoomEvent.getZoomLevel());
                }
                setGoogleTile(zoomEvent.getZoomLevel());

                return false;
            }
        });
    }

    public void setGoogleTile(int zoomLevel) {
        Log.e("Log", getTileProvider().getTileSource().name());
        // This only switches away from the satellite, hybrid or Mapnik source; any other source is
        // left as is.
        if (getTileProvider().getTileSource().name().equals(GoogleTileSources.googleSatellite.name())
                || getTileProvider().getTileSource().name().equals(GoogleTileSources.googleHybrid.name())
                || getTileProvider().getTileSource().name().equals("Mapnik")) {
            // Above zoom 19 the satellite source is used, otherwise hybrid: zoom 20 picks
            // satellite and zoom 19 picks hybrid.
            if (zoomLevel > 19) {
                setTileSource(GoogleTileSources.googleSatellite);
            } else {
                setTileSource(GoogleTileSources.googleHybrid);
            }
        }
    }

    public void setTileSourceOrGoogle(OnlineTileSourceBase tileSource) {
        if (tileSource != null) {
            // For a source whose base URL contains "google", the argument itself is not set;
            // setGoogleTile picks a source from the current zoom instead.
            if (tileSource.getBaseUrl().contains("google")) {
                setGoogleTile(getZoomLevel());
            } else {
                setTileSource(tileSource);
            }
        }
    }

    public void setCenterBySrid(CoordSystem srid) {
        org.osmdroid.api.IGeoPoint point = getMapCenter();
        double[] coord;
        // The argument is the target system. GCJ02 converts a WGS84 center to GCJ02, and any other
        // value converts GCJ02 back to WGS84; srid is not updated.
        if (srid == CoordSystem.GCJ02) {
            coord = CoordTransform.wgs84ToGcj02(point.getLatitude(), point.getLongitude());
        } else {
            coord = CoordTransform.gcj02ToWgs84(point.getLatitude(), point.getLongitude());
        }
        // coord[0] is used as latitude and coord[1] as longitude.
        getController().setCenter(new GeoPoint(coord[0], coord[1]));

    }

    public void transformOverlays(CoordSystem fromSrid, CoordSystem toSrid) {
        List<Overlay> overlayList = getOverlays();
        for (Overlay marker : overlayList) {
            if (marker instanceof CoordChangeOverlay) {
                ((CoordChangeOverlay) marker).changeCoordType(fromSrid, toSrid);
            }
        }
    }

    public void setMapLevelChangListener(MapLevelChangeListener listener) {
        this.levelListener = listener;
    }

    public interface MapLevelChangeListener {
        void onMapLevelChanged(int mapLevel);
    }

    public CoordSystem getSrid() {
        return srid;
    }

    public void setSrid(CoordSystem srid) {
        if (srid == null) {
            throw new IllegalArgumentException("srid must not null");
        }
        this.srid = srid;
    }


}
