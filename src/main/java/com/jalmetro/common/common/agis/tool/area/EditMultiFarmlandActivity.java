/*
 * Drives a map screen where the user draws, measures and saves one or more farmland polygons, with
 * address search, locating and a tile-layer switch. onCreate reads the optional "farmlandGeom" and
 * "farmlandLanLong" extras and wires every button to onClick. onMapReady builds the
 * AreaToolController, which reports edit state, measurements and save availability back through
 * onStateChanged, onAreaMeasured and onEnabledChanged. Once the map is first laid out it moves to
 * the passed farmland and draws it. applyToolState switches the toolbar between INIT and EDIT.
 * Leaving while a geometry exists asks for confirmation, saves through NetworkManager, then resets
 * or finishes. Subclasses supply onSaveClicked.
 */
package com.jalmetro.common.common.agis.tool.area;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Request;

import com.melrinia.geo.CoordTransform;
import com.melrinia.overlay.BaseCoordOverlay;
import com.melrinia.overlay.GcjPointOverlay;
import com.melrinia.tiles.CoordSystem;
import com.melrinia.tiles.GoogleTileSources;
import com.melrinia.tiles.HdTileSources;
import com.melrinia.view.MelriNiaMapView;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.jalmetro.common.R;
import com.jalmetro.common.base.titlebar.TitleBar;
import com.jalmetro.common.common.address.search.PoiAddressSearcher;
import com.jalmetro.common.common.address.search.SearchAddressAdapter;
import com.jalmetro.common.common.address.search.SearchAddressBean;
import com.jalmetro.common.common.address.search.SearchCallback;
import com.jalmetro.common.common.agis.BaseMelriNiaMapActivity;
import com.jalmetro.common.common.agis.api.GeoPoint2;
import com.jalmetro.common.common.agis.api.MapController;
import com.jalmetro.common.common.agis.api.MapMarker;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;
import com.jalmetro.common.common.agis.api.impl.MapMarkerImpl;
import com.jalmetro.common.common.agis.api.listener.Clearable;
import com.jalmetro.common.common.agis.api.listener.ItemListener;
import com.jalmetro.common.common.agis.location.LocationData;
import com.jalmetro.common.common.agis.cmap.overlay.AreaLabelOverlay;
import com.jalmetro.common.common.agis.cmap.map.CMapFragment;
import com.jalmetro.common.common.agis.geo.GeoUtils;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.Positioner;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.common.common.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * Abstract, so a concrete subclass must implement onSaveClicked. The listener interfaces let the
 * map fragment, address searcher, title bar and area controller all call back into this activity.
 */
public abstract class EditMultiFarmlandActivity extends BaseMelriNiaMapActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        TitleBar.OnLeftClickListener,
        SearchCallback, Clearable,
        ItemListener, AreaEditOverlay.AreaStateListener, AreaToolController.AreaMeasureListener, AreaToolController.SaveEnabledListener {

    /**
     * Set from getContext() in onCreate; the dialogs and the location-service lookups use it.
     */
    private Context context;

    private TextView areaMuText;
    private TextView areaMiText;

    private ImageView drawButton;
    private ImageView clearButton;
    private ImageView revokeButton;
    private ImageView returnButton;


    private ImageView locationButton;
    private ImageView saveButton;
    private ImageView completeButton;

    private TitleBar titleOperation;

    /**
     * Existing farmland geometry text from the "farmlandGeom" extra, parsed by
     * GeoUtils.parseGeometry. It stays null when the extra is absent.
     */
    private String geomData;
    /**
     * "latitude,longitude" text from the "farmlandLanLong" extra; the first part becomes the
     * latitude. It stays null when the extra is absent.
     */
    private String latLngData;
    private TextView perimeterText;
    private MelriNiaMapView mapView;
    private RelativeLayout searchLayout;
    private TextInputEditText searchInput;

    private PoiAddressSearcher addressSearcher;
    private ListView addressListView;
    private List<SearchAddressBean> searchResults;
    /**
     * The single pin shown for a location fix or a chosen search result; placeMarker replaces it
     * each time.
     */
    private BaseCoordOverlay locationMarker;

    private RelativeLayout searchToolLayout;
    private RelativeLayout resultLayout;
    /**
     * Assigned at the end of onCreate and read by onMapReady, the search and locate paths.
     */
    private MapController mapFragment = null;
    private ImageView tileButton;
    /**
     * Last state passed to applyToolState, including OPEN and CLOSE. onMapLocationChanged
     * auto-centers on a fix only while this is INIT, unless the user has pressed locate.
     */
    private AreaState toolState = AreaState.INIT;

    private ImageView compassImageOne = null;
    private ImageView compassImageTwo = null;
    /**
     * Stays null until onMapReady runs with a non-null map view. The click handlers,
     * getCurrentFarmland and applyToolState call it directly.
     */
    private AreaToolController measureHandler = null;

    private double currentArea = 0;
    /**
     * Set when the locate button is pressed. It lets a fix recenter the map even after the tool
     * has left INIT.
     */
    private boolean locateRequested = false;

    /**
     * LOCATE_OPERATION allows a location fix to recenter the map. Picking a search result switches
     * it to SEARCH_OPERATION, which stops later fixes from pulling the view away until locate is
     * pressed again.
     */
    private OperationType operationMode = OperationType.LOCATE_OPERATION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the findViewById calls below, which would otherwise return null.
        setContentView(R.layout.activity_measure_map);
        context = getContext();
        Intent intent = getIntent();
        // Both extras are optional. Without either one, moveMapToTarget falls through to
        // startLocate.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                geomData = bundle.getString("farmlandGeom");
                latLngData = bundle.getString("farmlandLanLong");
            }
        }
        drawButton = (ImageView) findViewById(R.id.drawFarmland);
        clearButton = (ImageView) findViewById(R.id.clearFarmland);
        revokeButton = (ImageView) findViewById(R.id.revokeFarmland);
        locationButton = (ImageView) findViewById(R.id.location);
        saveButton = (ImageView) findViewById(R.id.saveFarmland);
        completeButton = (ImageView) findViewById(R.id.complete);
        returnButton = (ImageView) findViewById(R.id.returnInit);

        searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
        searchInput = (TextInputEditText) findViewById(R.id.searchText);
        addressListView = (ListView) findViewById(R.id.addressResult);
        searchToolLayout = (RelativeLayout) findViewById(R.id.searchTool);
        resultLayout = (RelativeLayout) findViewById(R.id.resultAddresslayout);
        tileButton = (ImageView) findViewById(R.id.changeTile);
        TextView unitMiText = (TextView) findViewById(R.id.unit_mi);
        unitMiText.setText("亩");

        TextView allAreLabelTextView = (TextView) findViewById(R.id.all_area);
        allAreLabelTextView.setText("总面积");

        compassImageOne = (ImageView) findViewById(R.id.compassMap1);

        compassImageTwo = (ImageView) findViewById(R.id.compassMap2);

        addressListView.setOnItemClickListener(this);

        searchLayout.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        drawButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        revokeButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        tileButton.setOnClickListener(this);
        perimeterText = (TextView) findViewById(R.id.perimeterTextView);
        areaMiText = (TextView) findViewById(R.id.areaMiTextView);
        areaMuText = (TextView) findViewById(R.id.areaMuTextView);

        // Search results and errors return through onResults and onError on this activity.
        addressSearcher = new PoiAddressSearcher(getContext());
        addressSearcher.setCallback(this);

        initViews();


        // onMapReady reads this field and casts it to CMapFragment, so it must be set
        // before that callback runs.
        mapFragment = getMapFragment();
        if (mapFragment != null) {
            mapFragment.addClearListener(this);
        }

    }

    /**
     * Attaches the title bar from getTitleOperation into the titleLayout container and routes its
     * left button to onLeftClick. If the container is missing, the method shows an error toast and
     * returns without setting the title. A null title bar does nothing.
     */
    public void setTitle(String title) {
        titleOperation = getTitleOperation();

        if (titleOperation != null) {
            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.titleLayout);
            if (viewGroup == null) {
                ToastUtils.showToast("程序错误，请联系客服");
                return;
            }
            titleOperation.attachTo(viewGroup);
            titleOperation.setTitle(title);
            titleOperation.setLeftClickListener(this);
        }
    }

    /**
     * Creates the area controller only once the fragment's map view exists, and registers this
     * activity for the controller's state, area and save-toggle callbacks.
     */
    @Override
    public void onMapReady() {
        mapView = ((CMapFragment) mapFragment).getMapView();
        if (mapView != null) {
            measureHandler = new AreaToolController(getContext(), mapView);
            measureHandler.setStateListener(this);
            measureHandler.setAreaListener(this);
            measureHandler.setToggleListener(this);
            getMapFragment().addItemListener(this);
            // Centering and zoomToBoundingBox need the view's laid-out size, so the initial
            // positioning and drawing wait for the first layout.
            mapView.addOnFirstLayoutListener(new MapView.OnFirstLayoutListener() {
                @Override
                public void onFirstLayout(View v, int left, int top, int right, int bottom) {
                    moveMapToTarget();
                    drawInitialGeometry();
                }
            });

        }

    }

    /**
     * Draws the incoming farmland as an area-label overlay and, when a point was passed, adds a
     * marker there. Only a parse error is caught and reported with a toast. A malformed point
     * string throws.
     */
    private void drawInitialGeometry() {

        if (geomData != null) {
            AreaLabelOverlay fp = new AreaLabelOverlay(mapView);
            Geometry geometry = null;
            try {
                geometry = GeoUtils.parseGeometry(geomData);
                // The coordinate array is rewritten in place. The polygon below is built from
                // every coordinate of the parsed geometry.
                com.vividsolutions.jts.geom.Coordinate[] source = geometry.getCoordinates();

                // 交换每个坐标的两个分量
                for (int i = 0; i < source.length; i++) {
                    com.vividsolutions.jts.geom.Coordinate c = source[i];
                    source[i] = new com.vividsolutions.jts.geom.Coordinate(c.y, c.x);
                }
                // JTS createPolygon needs a closed ring of at least four coordinates and throws
                // IllegalArgumentException otherwise. The catch below does not handle that
                // exception.
                Geometry target = new GeometryFactory().createPolygon(source);

                fp.updateAreaLabel(target);
                getMapFragment().addOverlay(fp);
            } catch (com.vividsolutions.jts.io.ParseException e) {
                Log.e("EditFarmlandActivity", "geom parse error" + geomData);
                ToastUtils.showToast("地块数据解析错误，联系客服");
            }
        }
        if (latLngData != null) {
            // For example, "30.5,114.3" splits into two parts, giving latitude 30.5 and longitude
            // 114.3. "30.5" alone throws IllegalArgumentException, and a non-numeric part makes
            // parseDouble throw NumberFormatException.
            String[] tmp = latLngData.split(",");
            if (tmp.length != 2) {
                throw new IllegalArgumentException("Latitude and longitude parameter format error");
            }
            MapMarker marker = new MapMarkerImpl();
            marker.setPosition(new GeoPointImpl(Double.parseDouble(tmp[0]), Double.parseDouble(tmp[1])));
            marker.setIcon(R.drawable.mark_aircraft_path, "");
            createMapDelegate(marker);
        }
    }

    /**
     * Dispatches every toolbar, search and tile button by view id. Several branches use
     * measureHandler, so they depend on onMapReady having created it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.drawFarmland) {
            StatisticsTool.getInstance(this).addEventPoint(this.getString(R.string.bdstatistics_measure_tool_draw_click));
            // Entering EDIT hides the draw button and calls startEditing on the controller.
            applyToolState(AreaState.EDIT);
        } else if (id == R.id.clearFarmland) {
            // Stops the current drawing, then re-enters EDIT, which calls startEditing again, so
            // the user can start a new shape right away.
            measureHandler.stopEditing();
            applyToolState(AreaState.EDIT);
        } else if (id == R.id.revokeFarmland) {
            measureHandler.undoPoint();
            getMapFragment().reset();
        } else if (id == R.id.location) {
            // startLocate returns silently when the device has no GPS provider. The pressed icon
            // is restored in onMapLocationChanged.
            startLocate();
            locationButton.setImageResource(R.drawable.common_icon_map_tool_relaction_pressed);
            locationButton.setEnabled(true);
            // These two settings let the next fix in onMapLocationChanged recenter the map.
            locateRequested = true;
            operationMode = OperationType.LOCATE_OPERATION;
        } else if (id == R.id.saveFarmland) {
            StatisticsTool.getInstance(this).addEventPoint(this.getString(R.string.bdstatistics_measure_tool_draw_save));
            onSaveClicked();
        } else if (id == R.id.returnInit) {
            // With a drawn geometry, action 0 asks for confirmation, saves, and then returns to
            // INIT. With nothing drawn, the screen goes straight back to INIT.
            if (getCurrentFarmland() != null) {
                confirmExit(0, this);
            } else {
                onStateChanged(AreaState.INIT);
                measureHandler.stopEditing();
            }
        } else if (id == R.id.searchLayout) {
            // The camera center biases the search. It stays 0.0, 0.0 when the camera or its center
            // is unavailable.
            String searchText = searchInput.getText().toString();
            if (StringUtils.isEmpty(searchText)) {
                ToastUtils.showToast("查询内容不能为空");
            } else {
                double latitude = 0.0;
                double longitude = 0.0;
                if (mapFragment.getCamera() != null) {
                    if (mapFragment.getCamera().getCenter() != null) {
                        latitude = mapFragment.getCamera().getCenter().getLatitude();
                        longitude = mapFragment.getCamera().getCenter().getLongitude();
                    }
                }
                addressSearcher.searchAddress(searchText, null, latitude, longitude);
                // Hides the soft keyboard so it no longer covers the result list.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } else if (id == R.id.complete) {
            // After the controller completes the area, EDIT is applied again. That hides the
            // complete button and calls startEditing once more.
            measureHandler.completeArea();
            applyToolState(AreaState.EDIT);
        } else if (id == R.id.changeTile) {
            toggleTileLayer();
        }
    }

    /**
     * Flips between GCJ02 with Google hybrid tiles and WGS84 with the HD tile source. Any SRID
     * other than GCJ02 takes the second branch. Overlays are transformed from the old system to
     * the new one, so drawn shapes keep their place on the ground. The button icon shows the
     * resulting mode.
     */
    private void toggleTileLayer() {
        if (mapView != null) {
            if (mapView.getSrid() == CoordSystem.GCJ02) {
                mapView.setSrid(CoordSystem.WGS84);
                mapView.setTileSourceOrGoogle(HdTileSources.hdTileSource);
                mapView.setCenterBySrid(CoordSystem.WGS84);
                mapView.transformOverlays(CoordSystem.GCJ02, CoordSystem.WGS84);
                tileButton.setImageResource(R.drawable.hd);
            } else {
                mapView.setSrid(CoordSystem.GCJ02);
                mapView.setTileSourceOrGoogle(GoogleTileSources.googleHybrid);
                mapView.setCenterBySrid(CoordSystem.GCJ02);
                mapView.transformOverlays(CoordSystem.WGS84, CoordSystem.GCJ02);
                tileButton.setImageResource(R.drawable.un_hd);
            }
        }
    }

    /**
     * Shown when GPS is turned off. Cancel still starts locating with the providers that are
     * available. Settings opens the system location screen with request code 1, and
     * onActivityResult resumes locating when it returns. The dialog cannot be dismissed by
     * touching outside it or by pressing back, so one of the two buttons must be chosen.
     */
    private void showGpsDialog() {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setMessage(context.getResources().getString(R.string.open_gps_prompt_content));
        dialog.setNegativeButton(context.getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMapFragment().getLayer().startLocating();
                dialog.dismiss();
            }
        });

        dialog.setPositiveButton(context.getResources().getString(R.string.setting), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 comes only from the settings button in showGpsDialog. Locating restarts
        // whatever resultCode the settings screen returns.
        if (1 == requestCode) {
            getMapFragment().getLayer().startLocating();
        }

    }

    /**
     * action 0 returns the tool to INIT and action 1 finishes the given activity. Any other value
     * only saves. Cancel just closes the dialog. Confirm sends the save request and then acts at
     * once, without waiting for the network reply.
     */
    private void confirmExit(final int action, final Activity activity) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setMessage(context.getResources().getString(R.string.confirm_call_back_edit_farmland));
        dialog.setNegativeButton(context.getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setPositiveButton(context.getResources().getString(R.string.comfirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                saveFarmland();
                if (action == 0) {
                    onStateChanged(AreaState.INIT);
                    measureHandler.stopEditing();
                } else if (action == 1) {
                    activity.finish();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * A request that fails is reported with a toast, and the screen does not wait for the result
     * before resetting or finishing.
     */
    public void saveFarmland() {
        // Sends every polygon the controller holds, not only the current one.
        List<Geometry> polygonLists = measureHandler.getPolygonGeometries();

        NetworkManager.getInstance().saveFarmland(polygonLists, responseCallback);
    }


    /**
     * Stops locating after each fix, which makes each locate press a single update. It also
     * re-enables the button and restores its normal icon.
     */
    @Override
    public void onMapLocationChanged(LocationData location) {
        mapFragment.getLayer().stopLocating();
        locationButton.setEnabled(true);
        mapFragment.reset();
        locationButton.setImageResource(R.drawable.common_icon_map_tool_relaction);
        // The map recenters only for a non-null fix inside China, and only while in
        // LOCATE_OPERATION mode, when either the user pressed locate or the tool is still in INIT.
        if (null != location && Positioner.isInChina(location.getLatitude(), location.getLongitude())
                && mapFragment != null && (locateRequested || AreaState.INIT.equals(toolState)) && operationMode.equals(OperationType.LOCATE_OPERATION)) {
            mapFragment.getCamera().setZoom(17);
            GeoPointImpl geoPoint = new GeoPointImpl(location.getLatitude(), location.getLongitude());
            // In WGS84 map mode, the fix is converted to GCJ02 with CoordTransform before
            // centering. In GCJ02 mode it is used unchanged.
            if (mapView.getSrid().equals(CoordSystem.WGS84)) {
                org.osmdroid.api.IGeoPoint transformPoint = CoordTransform.convertGeoPoint(new GeoPoint(location.getLatitude(), location.getLongitude()), CoordSystem.GCJ02);
                geoPoint = new GeoPointImpl(transformPoint.getLatitude(), transformPoint.getLongitude());
            }
            mapFragment.getCamera().setCenter(geoPoint);
            // The marker gets the unconverted fix. placeMarker passes the map's current SRID along
            // with it.
            placeMarker(new GeoPointImpl(location.getLatitude(), location.getLongitude()));
            mapFragment.reset();
        }

    }

    @Override
    public void onStateChanged(AreaState state) {
        applyToolState(state);
    }

    /**
     * Stores the state and updates the toolbar. INIT shows the draw button, the search bar, the
     * result area and the first compass, then stops editing and clears everything through
     * resetAll. EDIT shows clear, revoke and return, hides the search UI, swaps the compass and
     * starts editing. OPEN and CLOSE change only the complete button, which is visible only after
     * the controller reports CLOSE.
     */
    private void applyToolState(AreaState state) {
        // 更新工具界面
        toolState = state;
        if (AreaState.INIT.equals(state)) {
            drawButton.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
            revokeButton.setVisibility(View.GONE);
            returnButton.setVisibility(View.GONE);
            compassImageOne.setVisibility(View.VISIBLE);
            compassImageTwo.setVisibility(View.GONE);
            measureHandler.stopEditing();
            searchToolLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.VISIBLE);
            completeButton.setVisibility(View.GONE);
            measureHandler.resetAll();
        } else if (AreaState.EDIT.equals(state)) {
            drawButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.VISIBLE);
            revokeButton.setVisibility(View.VISIBLE);
            returnButton.setVisibility(View.VISIBLE);
            searchToolLayout.setVisibility(View.GONE);
            compassImageOne.setVisibility(View.GONE);
            compassImageTwo.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            completeButton.setVisibility(View.GONE);
            measureHandler.startEditing();
        } else if (AreaState.OPEN.equals(state)) {
            completeButton.setVisibility(View.GONE);
        } else if (AreaState.CLOSE.equals(state)) {
            completeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses where the map opens: the passed point at zoom 19 comes first, then the parsed
     * geometry's bounding box, and otherwise the device location. A bad point string throws. A
     * geometry parse error shows a toast and leaves the map unmoved.
     */
    private void moveMapToTarget() {
        if (latLngData != null) {
            String[] tmp = latLngData.split(",");
            if (tmp.length != 2) {
                throw new IllegalArgumentException("Latitude and longitude parameter format error");
            }
            mapFragment.getCamera().setCenter(new GeoPointImpl(Double.parseDouble(tmp[0]), Double.parseDouble(tmp[1])));
            mapFragment.getCamera().setZoom(19);
        } else if (geomData != null) {
            try {
                Geometry geometry = GeoUtils.parseGeometry(geomData);
                BoundingBox boundingBox = GeoUtils
                        .toBoundingBox(geometry
                                .getEnvelopeInternal(), false);
                mapView.zoomToBoundingBox(boundingBox, false);
            } catch (com.vividsolutions.jts.io.ParseException e) {
                e.printStackTrace();
                ToastUtils.showToast("地块数据解析错误");
                return;
            }
        } else {
            startLocate();
        }
    }

    /**
     * Starts locating only when a GPS provider exists and is enabled. When GPS exists but is
     * switched off, the user is asked to enable it instead.
     */
    private void startLocate() {
        if (!isGpsAvailable()) {
            return;
        }

        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);


        boolean gpsIsOPen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsIsOPen) {
            getMapFragment().getLayer().startLocating();
        } else {
            showGpsDialog();
        }
    }

    /**
     * Checks only whether the device has a GPS provider at all, not whether it is switched on. It
     * returns false when the location service or its provider list is null.
     */
    private boolean isGpsAvailable() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }

        List<String> providers = locationManager.getAllProviders();
        if (providers == null) {
            return false;
        }

        return providers.contains(LocationManager.GPS_PROVIDER);
    }

    /**
     * Keeps at most one pin on the map by removing the previous overlay before adding the new one.
     */
    private void placeMarker(GeoPoint2 point) {
        if (locationMarker != null) {
            mapView.getOverlayManager().remove(locationMarker);
            locationMarker = null;
        }
        locationMarker = new GcjPointOverlay(mapView);
        // A null info window means tapping the pin opens no popup.
        locationMarker.setInfoWindow((org.osmdroid.views.overlay.infowindow.MarkerInfoWindow) null);
        Drawable drawable = loadMarkerDrawable(R.drawable.pin, getResources(), getContext());
        locationMarker.setIcon(drawable);
        locationMarker.setPoint(new GeoPoint(point.getLatitude(), point.getLongitude()), mapView.getSrid());
        // 点击标记时直接消费事件
        locationMarker.setOnMarkerClickListener(new org.osmdroid.views.overlay.Marker.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(org.osmdroid.views.overlay.Marker markerOverlay, MapView mapView) {
                return true;
            }
        });
        mapView.getOverlayManager().add(locationMarker);
    }

    /**
     * From API 21, the drawable is resolved with the context's theme. Older devices use the
     * single-argument getDrawable.
     */
    private Drawable loadMarkerDrawable(int resId, Resources resources, Context ctx) {
        return Build.VERSION.SDK_INT >= 21 ?
                resources.getDrawable(resId, ctx.getTheme()) :
                resources.getDrawable(resId);
    }


    @Override
    public void onResults(List<SearchAddressBean> results) {
        // An empty list still goes to showSearchResults, which hides the list view after the
        // toast.
        if (results.size() == 0) {
            ToastUtils.showToast("没有查到数据");
        }
        showSearchResults(results);
    }

    @Override
    public void onError(int code, String message) {
        // Shows the searcher's message, then passes an empty list so any earlier results are
        // hidden.
        ToastUtils.showToast(message);
        showSearchResults(new ArrayList<SearchAddressBean>());
    }

    private void showSearchResults(List<SearchAddressBean> results) {
        // A null or empty list hides the list view and clears searchResults.
        if (results != null && !results.isEmpty()) {
            addressListView.setVisibility(View.VISIBLE);
            searchResults = results;
            SearchAddressAdapter addressAdapter = new SearchAddressAdapter(getContext(), R.layout.search_address_item, searchResults);
            addressListView.setAdapter(addressAdapter);

            // The list grows to at most six rows and is sized from the measured height of the
            // first row, which assumes equal rows. With 10 results the height is 6 × row height;
            // with 3 it is 3 × row height.
            int maxResultHeight = 6;
            int height = results.size() <= maxResultHeight ? results.size() : maxResultHeight;
            //设置结果列表高度
            ViewGroup.LayoutParams layoutParams = addressListView.getLayoutParams();
            if (height > 0) {
                // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural height.
                View item = addressAdapter.getView(0, null, addressListView);
                item.measure(0, 0);
                layoutParams.height = height * item.getMeasuredHeight();
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            addressListView.setLayoutParams(layoutParams);
        } else {
            searchResults = null;
            addressListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Empties the visible list and shrinks it to WRAP_CONTENT before the pick is handled. The
        // position still indexes searchResults, which holds the previous results.
        SearchAddressAdapter addressAdapter = new SearchAddressAdapter(getContext(), R.layout.search_address_item, new ArrayList<SearchAddressBean>());
        addressListView.setAdapter(addressAdapter);
        ViewGroup.LayoutParams layoutParams = addressListView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        addressListView.setLayoutParams(layoutParams);
        if (searchResults != null && searchResults.size() > 0) {
            // Pins the chosen address. In WGS84 map mode the center is converted to GCJ02 first,
            // and the map zooms to 18.
            GeoPoint2 geoPoint = searchResults.get(position).getLatLng();
            placeMarker(geoPoint);
            org.osmdroid.api.IGeoPoint gcgjPoint = new GeoPoint(geoPoint.getLatitude(), geoPoint.getLongitude());
            if (mapView.getSrid().equals(CoordSystem.WGS84)) {
                gcgjPoint = CoordTransform.convertGeoPoint(new GeoPoint(geoPoint.getLatitude(), geoPoint.getLongitude()), CoordSystem.GCJ02);
            }
            mapView.getController().setCenter(gcgjPoint);
            mapView.getController().zoomTo(18);
            // Clearing the results makes further clicks do nothing. SEARCH_OPERATION stops later
            // location fixes from moving the map away from the chosen address.
            searchResults = null;
            operationMode = OperationType.SEARCH_OPERATION;
        }
    }


    @Override
    public void onLeftClick() {
        // Same exit rule as the back key: with a drawn geometry, action 1 confirms, saves and then
        // finishes. Otherwise the activity finishes at once.
        if (getCurrentFarmland() != null) {
            confirmExit(1, this);
        } else {
            finish();
        }
    }

    /**
     * Returns null when nothing is drawn; callers use that to decide whether to ask before
     * leaving.
     */
    public Geometry getCurrentFarmland() {
        return measureHandler.getCurrentGeometry();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same confirm-and-save path as the title bar's left button. The
        // method returns false for every key, including back after it has been handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getCurrentFarmland() != null) {
                confirmExit(1, this);
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Called from the save button after its statistics event is recorded.
     */
    public abstract void onSaveClicked();

    @Override
    public void onAreaMeasured(double length, double areaMu, double areaMi) {
        this.currentArea = areaMi;
        areaMiText.setText(String.format(Locale.CHINA, "%.1f", areaMi));
        areaMuText.setText(String.format(Locale.CHINA, "%.1f", areaMu));
        perimeterText.setText(String.format(Locale.CHINA, "%.1f", length));
    }

    /**
     * Shared by every saveFarmland call. An error code of 0 is only logged as success; other codes
     * produce no message. A transport failure logs and shows a toast.
     */
    RequestCallbacks.ResponseCallback responseCallback = new RequestCallbacks.ResponseCallback<ReturnBean>() {
        @Override
        public void onResponse(ReturnBean response, boolean isCache) {
            onSaveResult(response, isCache);
        }

        public void onSaveResult(ReturnBean response, boolean isCache) {
            if (response.getErrorCode() == 0) {
                Log.i("updateFarmland", "success");
            }
        }

        @Override
        public void onFailure(int statusCode, Request error) {
            Log.i("updateFarmland", "fail");
            ToastUtils.showToast("地块保存失败");
        }
    };


    /**
     * The controller decides when saving is possible; the save button is visible only while it
     * reports enabled.
     */
    @Override
    public void onEnabledChanged(boolean enabled) {
        if (enabled) {
            saveButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.GONE);
        }
    }
}
