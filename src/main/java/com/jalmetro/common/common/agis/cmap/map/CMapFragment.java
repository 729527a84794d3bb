/*
 * Hosts an osmdroid-based map view inside a fragment and exposes it through the map interfaces.
 * onCreateView inflates the layout, wires the zoom buttons to the camera, applies the default zoom
 * and center, notifies readyListener, and then restores any saved center and zoom. The camera and
 * projection wrappers are created lazily around mapView and dropped by release and onDestroyView,
 * so the next getter call rebuilds them against the current view. Added elements are kept in
 * markers so that a marker click can be mapped back to its element by matching the marker title
 * with the element id.
 */
package com.jalmetro.common.common.agis.cmap.map;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrinia.view.MelriNiaMapView;
import com.jalmetro.common.R;
import com.jalmetro.common.common.agis.BaseMapFragment;
import com.jalmetro.common.common.agis.api.GeoPoint2;
import com.jalmetro.common.common.agis.api.MapCamera;
import com.jalmetro.common.common.agis.api.MapElement;
import com.jalmetro.common.common.agis.api.MapLayer;
import com.jalmetro.common.common.agis.api.MapProjection;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;
import com.jalmetro.common.common.agis.cmap.overlay.CMapOverlay;
import com.jalmetro.common.common.agis.cmap.marker.BaseMarker;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

/**
 *
 * Osmdroid地图的具体使用，定义在这个文件中。
 *
 */
public class CMapFragment extends BaseMapFragment {

    private LinearLayout zoomTools = null;
    private MapProjection projection = null;
    private MelriNiaMapView mapView = null;
    /**
     * Holds the elements added through addElement, in insertion order; the marker click handlers
     * search it for the element whose id equals the clicked marker's title.
     */
    private List<MapElement> markers = null;
    private View rootView = null;

    private Context appContext = null;

    /**
     * 初始化一个ArrayList,用来存储MapMarker的成员
     */
    public CMapFragment() {
        markers = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 重点方法的具体实现，视图创建的回调方法,在Fragment视图的创建中，会首先调用视图创建回调方法,将布局
     * 文件inflate一个View，传入Container为group，不加到根节点上但是创建完整布局文件，最重要的工作就在于
     * 找到Tile View即Map真正生效的这个View。并且设置对应的Listener。
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cmap_layout, container, false);
        appContext = getContext();
        //重点是在这里找到了那个经过了定义的Map View。
        mapView = (MelriNiaMapView)rootView.findViewById(R.id.map_view);
        mapView.setTilesScaledToDpi(true);
        initLocationButton(rootView);
        zoomTools = (LinearLayout)rootView.findViewById(R.id.map_zoom_tool);
        ImageView btnZoomIn = (ImageView)rootView.findViewById(R.id.zoom_in);
        ImageView btnZoomOut = (ImageView)rootView.findViewById(R.id.zoom_out);
        //为缩放按钮添加点击回调
        btnZoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the camera's clamp, so pressing zoom in at the maximum level leaves
                // the zoom unchanged; for example, if the maximum is 19, then 19 + 1 is clamped
                // back to 19.
                getCamera().setZoom(getCamera().getZoom() + 1);
            }
        });
        btnZoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCamera().setZoom(getCamera().getZoom() - 1);
            }
        });
        //准备context,设置多点触控、缩放级别和中心点等
        setupMap(inflater.getContext());
        // Saved center and zoom are applied after setupMap runs, so they replace configureMap's
        // defaults. Missing coordinates fall back to the same values configureMap uses as its center.
        if(savedInstanceState != null) {
            GeoPointImpl point = new GeoPointImpl(savedInstanceState.getDouble("latitude", 39.924010), savedInstanceState.getDouble("longitude", 116.399382));
            // A bundle without "level" yields 0 from getInt, which the camera then raises to the
            // map's minimum zoom.
            this.getCamera().setZoom(savedInstanceState.getInt("level"));
            this.getCamera().setCenter(point);
        }
        return rootView;
    }

    //Activity创建完成时的回调
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //保存地图的中心点和缩放级别
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(mapView != null) {
            // These keys must match the ones read in onCreateView; nothing is saved once release
            // has set mapView to null.
            GeoPoint2 position = getCamera().getCenter();
            outState.putDouble("latitude", position.getLatitude());
            outState.putDouble("longitude", position.getLongitude());
            outState.putInt("level", getCamera().getZoom());
        }
    }

    /**
     * 主要是设置多点触控、缩放级别和中心点等操作。
     */
    private void setupMap(Context inflaterContext) {
        prepareContext(inflaterContext);
        //配置多点触控、缩放级别和中心点
        configureMap();

        // Fired after configureMap, so the listener sees the default zoom and center already
        // applied, but before onCreateView restores any saved state.
        if(readyListener != null) {
            readyListener.onMapReady();
        }
        mapView.getController();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private void prepareContext(Context applicationContext) {
    }

    //配置多点触控、缩放级别和中心点
    private void configureMap() {
        //设置多点触控
        mapView.setMultiTouchControls(true);
        //设置缩放
        mapView.getController().setZoom(13);
        //设置中心
        mapView.getController().setCenter(new GeoPoint(39.924010, 116.399382));
    }

    @Override
    public void addElement(MapElement element) {
        if(mapView != null) {
            // The element must be a BaseMarker, otherwise this cast throws ClassCastException;
            // while mapView is null the element is neither shown nor recorded.
            final  Marker marker = ((BaseMarker)element).getMarker();
            // The click listener is chosen when the element is added. Setting markerClickListener
            // later does not change markers already on the map.
            if(markerClickListener != null) {
                marker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker markerOverlay, MapView mapView) {
                        // This is a linear search: the first element whose id equals the marker
                        // title is handed to the listener, and returning true consumes the click.
                        // If nothing matches, false reports the click as not handled.
                        for(MapElement markItem : markers) {
                            if(markItem.getId().equals(markerOverlay.getTitle())) {
                                markerClickListener.visit(markItem);
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
            else {
                // Without a markerClickListener, every marker click is reported as not handled.
                marker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker markOverlay, MapView mapView) {
                        return false;
                    }
                });
            }
            // Recording the element here is what lets the click handlers above resolve a clicked
            // marker back to it.
            markers.add(element);
            mapView.getOverlayManager().add(marker);
        }
    }

    @Override
    public void addOverlay(CMapOverlay overlay) {
        if(mapView != null) {
            //将Overlay加入到地图的OverlayManager中
            mapView.getOverlayManager().add(overlay);
        }
    }

    @Override
    public void setZoomControlsEnabled(boolean enabled) {
        if(zoomTools != null) {
            // GONE rather than INVISIBLE takes the tools out of layout, and setSize then skips
            // positioning them.
            if(enabled)
                zoomTools.setVisibility(View.VISIBLE);
            else
                zoomTools.setVisibility(View.GONE);
        }
    }

    @Override
    public MapProjection getProjection() {
        // Unlike most map operations here, this throws instead of doing nothing when the view is
        // absent; the wrapper is cached until release or onDestroyView clears it.
        if(mapView == null)
            throw new NullPointerException("map is null");
        if(projection == null)
            projection = new OsmMapProjection(mapView);
        return projection;
    }

    @Override
    public void reset() {
        if(mapView != null) {
            // postInvalidate only schedules a redraw and may be called from a non-UI thread.
            mapView.postInvalidate();
        }
    }

    @Override
    public MapLayer getLayer() {
        return this.locationLayer;
    }

    @Override
    public MapCamera getCamera() {
        // Returns null while mapView is null; otherwise the wrapper is created once and reused
        // until release or onDestroyView resets camera.
        if (camera == null && mapView != null)
            camera = new OsmMapController(mapView);
        return camera;
    }

    @Override
    public void setSize(int width, int height) {
        // Pins the zoom tools to the bottom-right corner of a width x height area: they are
        // measured without constraints and then laid out to end at (width, height). For example,
        // width 1080, height 1920 and a measured size of 100 x 200 give the rectangle 980, 1720,
        // 1080, 1920.
        if(zoomTools != null && zoomTools.getVisibility() == View.VISIBLE) {
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            zoomTools.measure(widthMeasureSpec, heightMeasureSpec);
            zoomTools.layout(width-zoomTools.getMeasuredWidth(), height - zoomTools.getMeasuredHeight(), width, height);
        }
    }

    @Override
    public void release() {
        if(mapView != null) {
            mapView.getTileProvider().clearTileCache();
            // After these steps the map has no overlays left, including the markers added through
            // addElement.
            mapView.getOverlayManager().remove(mapView.getOverlayManager().getTilesOverlay());
            mapView.getOverlayManager().clear();
            // From here on, addElement, addOverlay and reset do nothing, getCamera returns null
            // and getProjection throws.
            mapView = null;
            projection = null;
            camera = null;
            if(locationLayer != null) {
                locationLayer.release();
                // attach(null, null) unbinds the location layer after its own release.
                locationLayer.attach(null, null);
            }

            System.gc();
        }
    }

    @Override
    public void pause() {
        // Calls the fragment lifecycle method directly and then drops cached tiles; unlike
        // release, the view and its overlays stay in place.
        this.onPause();
        if(mapView != null)
            mapView.getTileProvider().clearTileCache();

        System.gc();
    }

    @Override
    public void onDestroyView() {
        // mapView is kept here; only the layout views and the wrappers are dropped, and the
        // wrappers are rebuilt on next use.
        zoomTools = null;
        projection = null;
        camera = null;
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public MelriNiaMapView getMapView() {
        return mapView;
    }

    /**
     * 返回这个类的类名
     */
    @Override
    protected String getStatisticsName() {
        // Uses the runtime class, so a subclass reports its own fully qualified name.
        return this.getClass().getName();
    }
}
