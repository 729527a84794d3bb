/*
 * Map screen where a farmland outline is shown, redrawn and measured, with place search and GPS
 * locating around it. onCreate reads an optional hex-WKB outline and a latitude,longitude point
 * from the extras and wires the buttons. onMapReady waits for the map's first layout, then zooms
 * to the point, the outline's box or the device location and places the stored outline and point
 * on the map. Pressing draw hands the outline to a new AreaEditOverlay and drops the extras. The
 * overlay reports measurements through onAreaChanged and states through onStateChanged, and
 * setMode turns each AreaState into view visibility.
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
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.design.widget.TextInputEditText;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrinia.view.MelriNiaMapView;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.io.ParseException;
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
import com.jalmetro.common.common.utils.Positioner;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.common.common.widget.CustomDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow;

/**
 * Screen for drawing or editing a farmland outline. Subclasses implement onSaveClicked, which the
 * save button triggers.
 */
public abstract class EditFarmlandActivity extends BaseMelriNiaMapActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TitleBar.OnLeftClickListener, SearchCallback, Clearable, ItemListener, AreaEditOverlay.AreaStateListener, AreaResultListener {

    /**
     * A new editor is created on every press of the draw button; until then this is null and
     * getFarmlandGeometry returns null.
     */
    private AreaEditOverlay farmlandDrawer;
    private TextView perimeterView;
    private TextView areaMuView;
    private TextView areaMiView;
    private ImageView drawButton;
    private ImageView clearButton;
    private ImageView revokeButton;
    private ImageView locationButton;
    private ImageView saveButton;
    private ImageView returnButton;
    private TitleBar titleOperation;
    /**
     * This holds the hex WKB outline from the extras. It is set to null once the draw button gives
     * it to an editor, so a later press of draw starts from an empty shape.
     */
    private String farmlandGeom;
    /**
     * The point comes from the extra named farmlandLanLong as latitude, comma, longitude, e.g.
     * "30.25,120.17". Any other number of parts throws IllegalArgumentException in zoomToFarmland
     * and drawInitialGeometry.
     */
    private String farmlandLatLong;
    private MelriNiaMapView mapView;
    private RelativeLayout searchLayout;
    private TextInputEditText searchText;
    private PoiAddressSearcher addressSearcher;
    private ListView addressList;
    /**
     * This holds the results currently listed. It is null while the list is hidden and after an
     * item is picked, which makes onItemClick ignore further taps.
     */
    private List<SearchAddressBean> addressBeans;
    /**
     * This is the single pin for search and location results; addMarker removes the previous one
     * before adding another.
     */
    private Marker markerOverlay;
    private RelativeLayout searchToolLayout;
    private RelativeLayout resultLayout;
    /**
     * This is filled from getMapFragment at the end of onCreate, and several methods cast it to
     * CMapFragment to reach the osmdroid MapView.
     */
    private MapController mapFragment = null;
    private Context context;
    private AreaState mode = AreaState.INIT;
    private ImageView compassView1 = null;
    private ImageView compassView2 = null;
    /**
     * This is the last mu area reported to onAreaChanged, 0.0 until the first report; getAreaMu
     * rounds it.
     */
    private double areaMu = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or every lookup returns
        // null.
        setContentView(R.layout.activity_measure_map);
        context = getContext();

        Intent intent = getIntent();
        // Both extras are optional. A missing intent, bundle or key leaves the field null, and
        // with both null zoomToFarmland falls back to the device location.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                farmlandGeom = bundle.getString("farmlandGeom");
                farmlandLatLong = bundle.getString("farmlandLanLong");
            }
        }

        drawButton = (ImageView) findViewById(R.id.drawFarmland);
        clearButton = (ImageView) findViewById(R.id.clearFarmland);
        revokeButton = (ImageView) findViewById(R.id.revokeFarmland);
        locationButton = (ImageView) findViewById(R.id.location);
        saveButton = (ImageView) findViewById(R.id.saveFarmland);
        returnButton = (ImageView) findViewById(R.id.returnInit);
        searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
        searchText = (TextInputEditText) findViewById(R.id.searchText);
        addressList = (ListView) findViewById(R.id.addressResult);
        searchToolLayout = (RelativeLayout) findViewById(R.id.searchTool);
        resultLayout = (RelativeLayout) findViewById(R.id.resultAddresslayout);
        compassView1 = (ImageView) findViewById(R.id.compassMap1);
        compassView2 = (ImageView) findViewById(R.id.compassMap2);
        addressList.setOnItemClickListener(this);
        searchLayout.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        drawButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        revokeButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        perimeterView = (TextView) findViewById(R.id.perimeterTextView);
        areaMiView = (TextView) findViewById(R.id.areaMiTextView);
        areaMuView = (TextView) findViewById(R.id.areaMuTextView);
        SpannableString areaTextStr = new SpannableString("0");
        areaMuView.setText(areaTextStr);
        perimeterView.setText("0");
        addressSearcher = new PoiAddressSearcher(getContext());
        addressSearcher.setCallback(this);
        initViews();
        mapFragment = getMapFragment();
        // This activity is registered as the fragment's Clearable only when a fragment exists.
        if (mapFragment != null) {
            mapFragment.addClearListener(EditFarmlandActivity.this);
        }
    }

    public void setTitle(String title) {

        // Nothing happens without a title bar; when the layout has no titleLayout container, an
        // error toast is shown instead of a title.
        titleOperation = getTitleOperation();
        if (titleOperation != null) {
            ViewGroup titleBox = (ViewGroup) findViewById(R.id.titleLayout);
            if (titleBox == null) {
                ToastUtils.showToast("程序错误，请联系客服");
            } else {
                titleOperation.attachTo(titleBox);
                titleOperation.setTitle(title);
                titleOperation.setLeftClickListener(this);
            }
        }
    }

    @Override
    public void onMapReady() {
        // mapFragment must be a non-null CMapFragment here, or this line throws.
        mapView = ((CMapFragment) mapFragment).getMapView();
        if (mapView != null) {
            getMapFragment().addItemListener(this);
            // Zooming and placing the outline wait for the first layout, because osmdroid's
            // zoomToBoundingBox needs the view's width and height; the zoom runs before the
            // outline is drawn.
            mapView.addOnFirstLayoutListener(new MapView.OnFirstLayoutListener() {
                @Override
                public void onFirstLayout(View view, int left, int top, int right, int bottom) {
                    zoomToFarmland();
                    drawInitialGeometry();
                }
            });
        }
    }

    private void drawInitialGeometry() {
        // 在地图上添加初始化几何图形
        if (farmlandGeom != null) {
            AreaLabelOverlay labelOverlay = new AreaLabelOverlay(mapView);
            labelOverlay.setAreaCalculator(this);
            try {
                // All coordinates of the parsed geometry go into one ring, so they must form a
                // closed ring of at least four points, or JTS rejects the ring.
                Coordinate[] coordinates = GeoUtils.parseGeometry(farmlandGeom).getCoordinates();
                for (int j = 0; j < coordinates.length; j++) {
                    Coordinate coordinate = coordinates[j];
                    // Each array entry is replaced by a copy with x and y exchanged before the
                    // polygon is built.
                    coordinates[j] = new Coordinate(coordinate.y, coordinate.x);
                }
                Polygon convertedEntity = new GeometryFactory().createPolygon(coordinates);
                labelOverlay.updateAreaLabel(convertedEntity);
                getMapFragment().addOverlay(labelOverlay);
            } catch (ParseException ex) {
                Log.e("EditFarmlandActivity", "geom parse error" + farmlandGeom);
                ToastUtils.showToast("地块数据解析错误，联系客服");
            }
        }
        // The first part becomes latitude and the second longitude, so "30.25,120.17" puts the
        // marker at latitude 30.25 and longitude 120.17; a non-numeric part throws
        // NumberFormatException.
        if (farmlandLatLong != null) {
            String[] latLongArray = farmlandLatLong.split(",");
            if (latLongArray.length != 2) {
                throw new IllegalArgumentException("Latitude and longitude parameter format error");
            }
            MapMarker marker = new MapMarkerImpl();
            marker.setPosition(new GeoPointImpl(Double.parseDouble(latLongArray[0]), Double.parseDouble(latLongArray[1])));
            marker.setIcon(R.drawable.mark_aircraft_path, "");
            createMapDelegate(marker);
        }
    }

    /**
     * This dispatches on the clicked view's id, and ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each press builds a new editor, seeds it with the stored outline if one is still held
        // and adds it to the map; clearOverlays then removes the label overlays, so only the
        // editable shape remains.
        if (id == R.id.drawFarmland) {
            CMapFragment cMapFragment = (CMapFragment) mapFragment;
            if (cMapFragment != null) {
                farmlandDrawer = new AreaEditOverlay(this, cMapFragment.getMapView());
                farmlandDrawer.setAreaListener(this);
                farmlandDrawer.setStateListener(this);
                if (farmlandGeom != null) {
                    farmlandDrawer.loadGeometry(farmlandGeom);
                }
                AreaEditOverlay drawer = farmlandDrawer;
                cMapFragment.getMapView().getOverlayManager().add(drawer);
                clearOverlays();
                // Dropping the extras here means the stored outline is loaded into an editor at
                // most once.
                farmlandGeom = null;
                farmlandLatLong = null;
            }
            setMode(AreaState.EDIT);
        } else if (id == R.id.clearFarmland) {
            // Clear empties the editor and goes to OPEN, which hides the save button; clear and
            // undo act on the editor created by the draw button.
            farmlandDrawer.clear();
            getMapFragment().reset();
            setMode(AreaState.OPEN);
        } else if (id == R.id.revokeFarmland) {
            // Undo sets no mode here; the editor has this activity as its state listener, so any
            // state it reports arrives through onStateChanged.
            farmlandDrawer.undo();
            getMapFragment().reset();
        } else if (id == R.id.location) {
            requestLocation();
            // The pressed icon stays until onMapLocationChanged resets it.
            locationButton.setImageResource(R.drawable.common_icon_map_tool_relaction_pressed);
            locationButton.setEnabled(true);
        } else if (id == R.id.saveFarmland) {
            onSaveClicked();
        } else if (id == R.id.returnInit) {
            // With an outline in progress, the user confirms first (action 0); otherwise the
            // screen returns to INIT at once.
            if (getFarmlandGeometry() != null) {
                showExitDialog(0, this);
            } else {
                onStateChanged(AreaState.INIT);
                removeDrawOverlay();
            }
        } else if (id == R.id.searchLayout) {
            String keyword = searchText.getText().toString();
            if (StringUtils.isEmpty(keyword)) {
                ToastUtils.showToast("查询内容不能为空");
            } else {
                // The camera centre is passed to the searcher; without a camera or centre, the
                // search is sent with latitude and longitude 0.
                double log = 0;
                double lat = 0;
                if (mapFragment.getCamera() != null && mapFragment.getCamera().getCenter() != null) {
                    lat = mapFragment.getCamera().getCenter().getLatitude();
                    log = mapFragment.getCamera().getCenter().getLongitude();
                }
                addressSearcher.searchAddress(keyword, null, lat, log);
                // The keyboard is hidden only after a search is sent, so an empty keyword leaves
                // it open.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }


    /**
     * The dialog cannot be dismissed by back or by an outside touch. Cancel starts locating
     * anyway, and Settings opens the system location settings with request code 1, which
     * onActivityResult handles.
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
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 当GPS开关打开时跳转调用
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1, locating restarts whatever the result code, so it runs whether or
        // not the user switched GPS on.
        if (1 == requestCode) {
            getMapFragment().getLayer().startLocating();
        }
    }

    /**
     * Action 0 leaves edit mode and takes the editor off the map, action 1 finishes the given
     * activity, and any other value only closes the dialog.
     */
    private void showExitDialog(final int action, final Activity activity) {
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
                if (action == 0) {
                    onStateChanged(AreaState.INIT);    // 退出并清除地图的编辑状态
                    removeDrawOverlay();
                } else if (action == 1) {
                    activity.finish();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    private void clearOverlays() {
        CMapFragment cMapFragment = ((CMapFragment) getMapFragment());
        // Every AreaLabelOverlay is removed, which takes away the outline placed by
        // drawInitialGeometry; other overlays stay.
        for (Overlay overlay : cMapFragment.getMapView().getOverlays()) {
            if (overlay instanceof AreaLabelOverlay) {
                cMapFragment.getMapView().getOverlayManager().remove(overlay);
            }
        }
        getMapFragment().reset();
    }

    @Override
    public void onAreaChanged(double perimeter, double area_mu, double area_mi) {
        // The raw value is kept for getAreaMu, and the labels show one decimal, so 12.26 mu
        // appears as 12.3.
        areaMu = area_mu;
        areaMuView.setText(String.format(Locale.CHINA, "%.1f", area_mu));
        areaMiView.setText(String.format(Locale.CHINA, "%.1f", area_mi));
        perimeterView.setText(String.format(Locale.CHINA, "%.1f", perimeter));
    }

    @Override
    public void onMapLocationChanged(LocationData locationData) {
        // Locating is one-shot: it stops on the first callback, whether or not a usable fix
        // arrived.
        mapFragment.getLayer().stopLocating();  // 关闭定位图层
        locationButton.setEnabled(true);
        // Zoom 17 and the normal icon apply even when the fix is rejected below.
        mapFragment.getCamera().setZoom(17);
        mapFragment.reset();
        // 定位不成功的View样式
        locationButton.setImageResource(R.drawable.common_icon_map_tool_relaction);
        // Only a non-null fix that Positioner places inside China moves the camera and drops the
        // pin.
        if (locationData != null && Positioner.isInChina(locationData.getLatitude(), locationData.getLongitude())) {
            if (mapFragment != null) {
                mapFragment.getCamera().setCenter(new GeoPointImpl(locationData.getLatitude(), locationData.getLongitude()));
                addMarker(new GeoPointImpl(locationData.getLatitude(), locationData.getLongitude()));
                locationButton.setImageResource(R.drawable.common_icon_map_tool_relaction);
                mapFragment.reset();
            }

        }
    }

    @Override
    public void onStateChanged(AreaState newState) {
        setMode(newState);
    }

    /**
     * 模式选择：模式话各View控制
     *
     * @param state
     */
    private void setMode(AreaState state) {
        // INIT and EDIT switch the whole toolbar and the search area. OPEN and CLOSE only toggle
        // the save button, which is visible only in CLOSE, and leave every other view as it was;
        // INIT also takes the editor off the map.
        this.mode = state;
        if (AreaState.INIT.equals(state)) {
            drawButton.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
            revokeButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            returnButton.setVisibility(View.GONE);
            compassView1.setVisibility(View.VISIBLE);
            compassView2.setVisibility(View.GONE);
            removeDrawOverlay();
            searchToolLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.VISIBLE);
        } else if (AreaState.EDIT.equals(state)) {
            drawButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.VISIBLE);
            revokeButton.setVisibility(View.VISIBLE);
            returnButton.setVisibility(View.VISIBLE);
            searchToolLayout.setVisibility(View.GONE);
            compassView1.setVisibility(View.GONE);
            compassView2.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        } else if (AreaState.OPEN.equals(state)) {
            saveButton.setVisibility(View.GONE);
        } else if (AreaState.CLOSE.equals(state)) {
            saveButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This takes the current editor off the map but keeps the reference, so getFarmlandGeometry
     * still answers from it.
     */
    private void removeDrawOverlay() {
        ((CMapFragment) mapFragment).getMapView().getOverlayManager().remove(farmlandDrawer);
        getMapFragment().reset();
    }

    /**
     * The first available target wins: the extra point at zoom 19, then the outline's bounding
     * box, then the device location.
     */
    private void zoomToFarmland() {
        if (farmlandLatLong != null) {
            String[] latLongArray = farmlandLatLong.split(",");
            if (latLongArray.length != 2) {
                throw new IllegalArgumentException("Latitude and longitude parameter format error");
            }
            mapFragment.getCamera().setCenter(new GeoPointImpl(Double.parseDouble(latLongArray[0]), Double.parseDouble(latLongArray[1])));
            mapFragment.getCamera().setZoom(19);
        } else if (farmlandGeom != null) {
            try {
                // Passing false makes toBoundingBox read the envelope's X as latitude and Y as
                // longitude.
                BoundingBox boundingBox = GeoUtils.toBoundingBox(GeoUtils.parseGeometry(farmlandGeom).getEnvelopeInternal(), false);
                mapView.zoomToBoundingBox(boundingBox, false);
            } catch (ParseException ex) {
                ex.printStackTrace();
                ToastUtils.showToast("地块数据解析错误");
            }
        } else {
            requestLocation();
        }
    }

    /**
     * Nothing happens on a device without a GPS provider; if the provider exists but is switched
     * off, the user is offered the settings dialog.
     */
    private void requestLocation() {
        if (isGpsAvailable()) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                getMapFragment().getLayer().startLocating();
            } else {
                showGpsDialog();
            }
        }
    }

    /**
     * This reports whether the system lists a GPS provider at all, not whether it is switched on;
     * a missing LocationManager or provider list counts as no GPS.
     */
    private boolean isGpsAvailable() {
        boolean isGpsOpen = false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            isGpsOpen = false;
        } else {
            List<String> providers = locationManager.getAllProviders();
            if (providers == null) {
                isGpsOpen = false;
            } else {
                if (providers.contains(LocationManager.GPS_PROVIDER)) {
                    isGpsOpen = true;
                } else {
                    isGpsOpen = false;
                }
            }
        }
        return isGpsOpen;
    }


    // region 查询

    private void addMarker(GeoPoint2 point) {
        // The previous pin is removed first, so at most one pin is on the map.
        if (markerOverlay != null) {
            mapView.getOverlayManager().remove(markerOverlay);
            markerOverlay = null;
        }
        markerOverlay = new Marker(mapView);
        // With no info window and a click handler that returns true, tapping the pin consumes the
        // event and shows nothing.
        markerOverlay.setInfoWindow((MarkerInfoWindow) null);
        markerOverlay.setIcon(getDrawableCompat(R.drawable.pin, getResources(), getContext()));
        markerOverlay.setPosition(new org.osmdroid.util.GeoPoint(point.getLatitude(), (point.getLongitude())));
        markerOverlay.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker, MapView view) {
                return true;
            }
        });
        mapView.getOverlayManager().add(markerOverlay);
    }

    private Drawable getDrawableCompat(@DrawableRes int id, Resources resources, Context context) {
        // From API 21, the drawable is resolved with the context's theme; older versions use the
        // overload without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return resources.getDrawable(id, context.getTheme());
        }
        return resources.getDrawable(id);
    }

    @Override
    public void onResults(List<SearchAddressBean> addresses) {
        // A toast tells the user nothing was found; showSearchResults below still runs with the
        // empty list.
        if (addresses.size() == 0) {
            ToastUtils.showToast("没有查到数据");
        }
        // An empty list hides the previous result list.
        showSearchResults(addresses);
    }

    @Override
    public void onError(int errorCode, String errotMessage) {
        ToastUtils.showToast(errotMessage);
        List<SearchAddressBean> list = new ArrayList();
        // Errors pass an empty list, which also hides the previous results.
        showSearchResults(list);
    }

    private void showSearchResults(List<SearchAddressBean> addresses) {
        // A null or empty list hides the list and forgets the previous results.
        if (addresses == null || addresses.isEmpty()) {
            addressBeans = null;
            addressList.setVisibility(View.GONE);
            return;
        }
        addressList.setVisibility(View.VISIBLE);
        addressBeans = addresses;
        SearchAddressAdapter searchAddressAdapter = new SearchAddressAdapter(getContext(), R.layout.search_address_item, addressBeans);
        addressList.setAdapter(searchAddressAdapter);
        // The list is sized to at most six rows, measured from the first row with no size limits
        // (0 is MeasureSpec.UNSPECIFIED). Ten results with 120 px rows give a 720 px list that
        // scrolls, and three give 360 px.
        int size = addresses.size() > 6 ? 6 : addresses.size();
        ViewGroup.LayoutParams params = addressList.getLayoutParams();
        if (size > 0) {
            View childView = searchAddressAdapter.getView(0, null, addressList);
            childView.measure(0, 0);
            params.height = childView.getMeasuredHeight() * size;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        addressList.setLayoutParams(params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 重置Address列表
        SearchAddressAdapter searchAddressAdapter = new SearchAddressAdapter(getContext(), R.layout.search_address_item, new ArrayList<>());
        // The list is emptied and shrunk before the pick is handled, but addressBeans still holds
        // the shown results, so position indexes the list the user tapped.
        addressList.setAdapter(searchAddressAdapter);
        ViewGroup.LayoutParams params = addressList.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        addressList.setLayoutParams(params);

        if (addressBeans != null && addressBeans.size() > 0) {
            GeoPoint2 latLng = addressBeans.get(position).getLatLng();
            addMarker(latLng);
            mapView.getController().setCenter(new org.osmdroid.util.GeoPoint(latLng.getLatitude(), latLng.getLongitude()));
            mapView.getController().zoomTo(18);
            // Clearing the results makes a further tap on the now empty list do nothing.
            addressBeans = null;
        }
    }
    // endregion

    @Override
    public void onLeftClick() {
        // With an outline in progress, the back arrow asks for confirmation (action 1) before
        // finishing.
        if (getFarmlandGeometry() != null) {
            showExitDialog(1, this);
        } else {
            finish();
        }
    }

    /**
     * This is called from the save button, which setMode shows only in the CLOSE state.
     */
    public abstract void onSaveClicked();

    /**
     * This is null until the draw button has created an editor. After that the editor's own
     * geometry is returned, even once the editor has been taken off the map.
     */
    public Geometry getFarmlandGeometry() {
        if (this.farmlandDrawer != null) {
            return this.farmlandDrawer.getGeometry();
        } else {
            return null;
        }
    }

    public double getAreaMu() {
        // The value is rounded to one decimal with DecimalFormat's default half-even rule, so
        // 12.25 becomes 12.2 and 0.0 becomes 0. Locale.CHINA symbols keep '.' as the separator, so
        // parseDouble can read the text back.
        DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.CHINA));
        return Double.parseDouble(df.format(areaMu));
    }

}
