/*
 * Map screen where the user picks a gathering address; a keyword search or the current GPS fix
 * puts a pin on the map. Search goes through PoiAddressSearcher, whose onResults or onError fill a
 * list capped at six rows. Tapping a row clears the list, places the marker, centres the map and
 * calls reverseGeocode. reverseGeocode queries the shared GeocodeSearch and loads the area chain
 * from the AdministrativeAreaProvider taken from the intent. It stores the result as view tags on
 * the title bar's right text, which onRightClick reads back into the result intent. mapView is set
 * only in onMapReady, so marker and centring calls depend on the map being ready first.
 */
package com.jalmetro.common.common.address;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jalmetro.common.R;
import com.jalmetro.common.base.titlebar.TitleBar;
import com.jalmetro.common.common.address.search.PoiAddressSearcher;
import com.jalmetro.common.common.address.search.SearchAddressAdapter;
import com.jalmetro.common.common.address.search.SearchAddressBean;
import com.jalmetro.common.common.address.search.SearchCallback;
import com.jalmetro.common.common.addressselector.data.AdministrativeAreaProvider;
import com.jalmetro.common.common.agis.BaseMelriNiaMapActivity;
import com.jalmetro.common.common.agis.api.GeoPoint2;
import com.jalmetro.common.common.agis.api.MapController;
import com.jalmetro.common.common.agis.api.listener.Clearable;
import com.jalmetro.common.common.agis.api.listener.ItemListener;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;
import com.jalmetro.common.common.agis.location.LocationData;
import com.jalmetro.common.common.agis.cmap.map.CMapFragment;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.AreaCodes;
import com.jalmetro.common.common.utils.Positioner;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.common.common.widget.CustomDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

public class SearchAddressMap extends BaseMelriNiaMapActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TitleBar.OnRightClickListener, TitleBar.OnLeftClickListener, SearchCallback, Clearable, ItemListener{
    private ListView addressList;
    private TitleBar titleBar;
    private MapController mapController = null;
    private MapView mapView = null;
    private Context context = null;
    private ImageView locationButton = null;
    private RelativeLayout searchLayout = null;
    private TextInputEditText searchText = null;
    /**
     * Rows now shown in addressList, indexed like onItemClick's position. It is set to null after
     * a pick.
     */
    private List<SearchAddressBean> searchResults;
    /**
     * Created once in onCreate and reused; each reverseGeocode call replaces its listener.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * The single pin on the map; placeMarker removes the old one before adding a new one.
     */
    private Marker marker;
    private PoiAddressSearcher addressSearcher;
    private String pendingQuery = null;
    private String pendingKeyword = null;
    private String pendingTag = null;


    /**
     * Read from the intent extra "AdministrativeAreaProvider" in onCreate. reverseGeocode uses it
     * to turn an adCode into province, city and county entries.
     */
    private AdministrativeAreaProvider areaProvider;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_address_map);

        // The provider is read from the intent, which a recreated activity keeps; without it the
        // activity cannot start.
        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras == null || intentExtras.getParcelable("AdministrativeAreaProvider") == null) {
            throw new IllegalArgumentException("INTENT_KEY_ADMINISTRATIVE_AREA_PROVIDER can not be null");
        }
        areaProvider = intentExtras.getParcelable("AdministrativeAreaProvider");

        geocodeSearch = new GeocodeSearch(this);

        context = this.getContext();

        searchLayout = (RelativeLayout) this.findViewById(R.id.searchLayout);
        searchText = (TextInputEditText) this.findViewById(R.id.searchText);
        addressList = (ListView) this.findViewById(R.id.addressResult);
        locationButton = (ImageView) this.findViewById(R.id.location);
        searchText.setHint("输入集合地址");
        locationButton.setOnClickListener(this);
        addressList.setOnItemClickListener(this);
        searchLayout.setOnClickListener(this);

        addressSearcher = new PoiAddressSearcher(getContext());
        addressSearcher.setCallback(this);

        initViews();
        // Registers this screen as Clearable only when the base activity already has a map
        // fragment.
        this.mapController = this.getMapFragment();
        if (mapController != null) {
            mapController.addClearListener(this);
        }
        // setTitleText must run before setRightButtonText, which uses the titleBar field that
        // setTitleText assigns.
        setTitleText("集合地址");
        setRightButtonText("完成");
    }

    /**
     * Attaches the base activity's title bar into R.id.titleLayout and wires the back button. When
     * the container is missing, only an error toast is shown, though titleBar stays assigned.
     */
    public void setTitleText(String name) {
        titleBar = this.getTitleOperation();
        if (titleBar != null) {
            ViewGroup con = (ViewGroup) this.findViewById(R.id.titleLayout);
            if (con == null) {
                ToastUtils.showToast("程序错误，请联系客服");
            } else {
                titleBar.attachTo(con);
                titleBar.setTitle(name);
                titleBar.setLeftClickListener(this);
            }
        }
    }
    /**
     * A null or empty text gives a button with no label. The color state list lets the disabled
     * state set by setLoadingState show.
     */
    public void setRightButtonText(String text) {
        titleBar.setRightText(TextUtils.isEmpty(text) ? "" : text);
        titleBar.getRightText().setTextColor(ContextCompat.getColorStateList(getContext(), R.color.select_location_right_text_color));
        titleBar.setRightClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int vid = v.getId();


        // Searches near the current map centre, or near (0, 0) when the camera or its centre is
        // missing. The keyboard is hidden once the request is sent.
        if (vid == R.id.searchLayout) {
            String query = searchText.getText().toString();

            if (StringUtils.isEmpty(query)) {
                ToastUtils.showToast("查询内容不能为空");
            } else {
                double latitude = 0;
                double longitude = 0;
                if ((null != this.mapController.getCamera()) && (null != this.mapController.getCamera().getCenter())) {
                    latitude = this.mapController.getCamera().getCenter().getLatitude();
                    longitude = this.mapController.getCamera().getCenter().getLongitude();
                }
                addressSearcher.searchAddress(query, null, latitude, longitude);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } else if (vid == R.id.location) {
            // With a GPS provider, the button is disabled until onMapLocationChanged gets a fix or
            // the settings path of showGpsPrompt re-enables it. Without one, it stays enabled and
            // startLocating does nothing.
            locationButton.setEnabled(!hasGpsProvider());
            startLocating();
            // The pressed icon stays until onMapLocationChanged gets a fix inside China.
            locationButton.setImageResource(R.drawable.common_icon_map_tool_relaction_pressed);
        }
    }

    /**
     * An empty list still goes to showSearchResults, after a no-data toast, so older rows are
     * cleared.
     */
    @Override
    public void onResults(List<SearchAddressBean> results) {
        if (results.size() == 0) {
            ToastUtils.showToast("没有查到数据");
        }

        showSearchResults(results);
    }

    /**
     * Clears the list by showing an empty result set after the error text.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        ToastUtils.showToast(errorMsg);
        showSearchResults(new ArrayList<SearchAddressBean>());
    }

    /**
     * Fixes the height at no more than six rows, measured from the first row with unspecified
     * measure specs. For example, ten results with a 48 px row give 6 × 48 = 288 px. With no rows
     * the height returns to WRAP_CONTENT; null input leaves the list as it was.
     */
    private void showSearchResults(List<SearchAddressBean> results) {
        final int maxItemShow = 6;
        if (results == null)
            return;

        this.searchResults = results;
        SearchAddressAdapter resultAdapter = new SearchAddressAdapter(getContext(), R.layout.search_address_item, this.searchResults);
        addressList.setAdapter(resultAdapter);

        int itemCount = results.size() <= maxItemShow ? results.size() : maxItemShow;
        ViewGroup.LayoutParams params = addressList.getLayoutParams();
        if (itemCount > 0) {
            View item = resultAdapter.getView(0, null, addressList);
            item.measure(0, 0);
            params.height = itemCount * item.getMeasuredHeight();
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        addressList.setLayoutParams(params);
    }

    /**
     * mapController is cast to CMapFragment here. Every later marker or centring call needs the
     * mapView taken from it.
     */
    @Override
    public void onMapReady() {
        mapView = ((CMapFragment) mapController).getMapView();
        if (mapView != null) {
            this.getMapFragment().addItemListener(this);

            // Locating waits for the first layout, so the map has a size before the camera moves
            // to the fix.
            mapView.addOnFirstLayoutListener(new MapView.OnFirstLayoutListener() {
                @Override
                public void onFirstLayout(View mapView, int left, int top, int right, int bottom) {
                    startLocating();
                }
            });
        }
    }

    /**
     * Starts the map layer's location updates when the GPS provider is enabled. If the device has
     * GPS but it is switched off, the prompt dialog is shown instead; without GPS, nothing
     * happens.
     */
    private void startLocating(){
            if (hasGpsProvider()) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    this.getMapFragment().getLayer().startLocating();
                } else {
                    showGpsPrompt();
                }
            }
    }

    /**
     * Checks only whether the device offers a GPS provider at all, not whether it is enabled. A
     * missing LocationManager counts as no GPS.
     */
    private boolean hasGpsProvider() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return false;

        List<String> providers = locationManager.getAllProviders();
        return providers != null && providers.contains(LocationManager.GPS_PROVIDER);
    }

    /**
     * The dialog ignores back and outside taps, so one of its buttons must be chosen. Cancel
     * starts locating anyway with GPS off. Settings opens the system location settings with
     * request code 1 and re-enables the location button without locating.
     */
    private void showGpsPrompt() {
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
                locationButton.setEnabled(true);

                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Treats the first fix as final: updates stop, the button is re-enabled and zoom is set to 17
     * before any check. A null fix, or one outside China, leaves the map uncentred and without a
     * new pin. Otherwise the camera centres on the fix, the pin moves there and the normal icon
     * returns. No address tags are saved here, so only a picked search result can be returned.
     */
    @Override
    public void onMapLocationChanged(LocationData locationData) {
        this.mapController.getLayer().stopLocating();
        locationButton.setEnabled(true);
        this.mapController.getCamera().setZoom(17);
        this.mapController.reset();
        if (locationData != null) {
            if (!Positioner.isInChina(locationData.getLatitude(), locationData.getLongitude())) {
                return;
            }
        }

        if (mapController != null && locationData != null) {
            this.mapController.getCamera().setCenter(new GeoPointImpl(locationData.getLatitude(), locationData.getLongitude()));
            placeMarker(new GeoPointImpl(locationData.getLatitude(), locationData.getLongitude()));
            locationButton.setImageResource(R.drawable.common_icon_map_tool_relaction);
            this.mapController.reset();
        }
    }

    /**
     * Replaces any earlier pin, so the map shows one marker at most; needs the mapView set in
     * onMapReady.
     */
    private void placeMarker(GeoPoint2 latLng) {

        if (marker != null) {
            mapView.getOverlayManager().remove(marker);
            marker = null;
        }
        marker  = new Marker(mapView);
        marker.setInfoWindow((org.osmdroid.views.overlay.infowindow.MarkerInfoWindow) null);  // 不显示气泡
        marker.setIcon(getDrawableCompat(R.drawable.pin, this.getResources(), getContext()));
        marker.setPosition(new GeoPoint(latLng.getLatitude(), latLng.getLongitude()));
        mapView.getOverlayManager().add(marker);
    }


    /**
     * Uses the themed getDrawable overload from API 21 on, and the older one below it.
     */
    private Drawable getDrawableCompat(int resId, Resources resources, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return resources.getDrawable(resId, context.getTheme());
        } else {
            return resources.getDrawable(resId);
        }
    }

    /**
     * Collapses the list first with an empty adapter and WRAP_CONTENT height, then reads the
     * tapped row from searchResults. The row's address followed by its title goes to
     * reverseGeocode as addressName, while the marker and a zoom-18 view move to the row's point.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchAddressAdapter resultAdapter = new SearchAddressAdapter(getContext(), R.layout.search_address_item, new ArrayList<SearchAddressBean>());
        addressList.setAdapter(resultAdapter);
        ViewGroup.LayoutParams params = addressList.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        addressList.setLayoutParams(params);
        SearchAddressBean selectedBean = null;
        if (this.searchResults != null && this.searchResults.size()>0) {
            selectedBean = this.searchResults.get(position);
            GeoPoint2 latLng = selectedBean.getLatLng();
            String fullAddress = selectedBean.getAddress() +selectedBean.getTitle();
            reverseGeocode(latLng.getLongitude(), latLng.getLatitude(), fullAddress);
            placeMarker(latLng);
            // OSMdroid İşlemleri
            mapView.getController().setCenter(new GeoPoint(latLng.getLatitude(), latLng.getLongitude()));
            mapView.getController().zoomTo(18);
            // Cleared so that taps made before the next search results cannot index into the old
            // list.
            this.searchResults = null;
        }
    }

    /**
     * Each call installs a new listener on the shared geocodeSearch, capturing this call's
     * coordinates and addressName. It then turns on the loading state, which disables 完成, before
     * the asynchronous query; the branches below turn it off again.
     */
    private void reverseGeocode(final double longitude, final double latitude, final String addressName) {
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                AppLog.verbose("SearchAddressMap", "onRegeocodeSearched code=" + i + ", result=" + result);
                // A code other than 1000 is shown as a raw error toast, and nothing is saved.
                if (i != 1000) {
                    showLoading(false);
                    Toast.makeText(getContext(),"错误" + i, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                    if (result == null || result.getRegeocodeAddress() == null || result.getRegeocodeAddress().getFormatAddress() == null ) {
                        Toast.makeText(getContext(),"没数据", Toast.LENGTH_SHORT).show();
                        showLoading(false);
                    } else {

                        double queryLatitude = result.getRegeocodeQuery().getPoint().getLatitude();
                        double queryLongitude = result.getRegeocodeQuery().getPoint().getLongitude();

                        // Drops a reply whose query point differs from the coordinates captured
                        // for this call, such as a late answer to an earlier tap.
                        if (!isSameLocation(latitude, longitude, queryLatitude, queryLongitude)) {
                            AppLog.verbose("SearchAddressMap", "onRegeocodeSearched drop result because query not match");
                            showLoading(false);
                        } else {

                            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                            AppLog.verbose("SearchAddressMap", "onRegeocodeSearched regeocodeAddress=("
                                    + regeocodeAddress.getAdCode()
                                    + ", " + regeocodeAddress.getTownship()
                                    + ", " + regeocodeAddress.getBuilding() + ")");

                            try {
                                String townshipAddress = AddressResolver.formatAddressText(regeocodeAddress);
                                // A null or non-numeric adCode throws NumberFormatException and
                                // only ends the loading state.
                                areaProvider.loadAreaChain(Long.valueOf(regeocodeAddress.getAdCode()), new AdministrativeAreaProvider.AreaCallback() {

                                    @Override
                                    public void onSuccess(List<AdministrativeArea> administrativeAreaList) {
                                        showLoading(false);
                                        String fullAddress = "";
                                        AppLog.verbose("SearchAddressMap", "onLoadAreasSuccess " + administrativeAreaList);

                                        if (administrativeAreaList != null && !administrativeAreaList.isEmpty()) {
                                            AdministrativeArea province = null;
                                            AdministrativeArea city = null;
                                            AdministrativeArea county = null;
                                            // Concatenates the display names of all areas in list
                                            // order. It keeps the last area seen at each of the
                                            // province, city and county levels; other levels only
                                            // add to the text.
                                            for (int i = 0; i < administrativeAreaList.size(); i++) {
                                                AdministrativeArea area = administrativeAreaList.get(i);
                                                fullAddress += AreaCodes.getDisplayName(area);

                                                switch (area.getLevel()) {
                                                    case AdministrativeArea.LEVEL_PROVINCE: province = area; break;
                                                    case AdministrativeArea.LEVEL_CITY: city = area; break;
                                                    case AdministrativeArea.LEVEL_COUNTY: county = area; break;
                                                    default: break;
                                                }
                                            }

                                            // formatAddressText falls back to "未知" rather than
                                            // empty, so some township-level text is always
                                            // appended here.
                                            if (!TextUtils.isEmpty(townshipAddress)) {
                                                fullAddress += townshipAddress;
                                            }

                                            // The caller's addressName wins; the composed text is
                                            // used only when addressName is empty.
                                            String addressDesc = TextUtils.isEmpty(addressName) ? fullAddress : addressName;

                                            saveResultTags(province, city, county, addressDesc, longitude, latitude);
                                        } else {
                                            ToastUtils.showToast(getString(R.string.system_inner_error_net_return_value_invalid));
                                            AppLog.debug("SearchAddressMap", "regeocodeAndShowAddress areas is null or empty");
                                        }
                                    }

                                    @Override
                                    public void onError(int code) {
                                        ToastUtils.showToast(getString(R.string.system_inner_error_net_return_value_invalid));
                                        showLoading(false);
                                        AppLog.debug("SearchAddressMap", "onLoadAreasFailure" + code);
                                    }
                                });
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                showLoading(false);
                            }
                        }
                    }} catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // 设置搜索范围、坐标类型
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);

        // 开始异步逆地理编码
        showLoading(true);
        geocodeSearch.getFromLocationAsyn(query);

    }

    /**
     * Disables the 完成 text while a query runs, so onRightClick cannot read a half-updated set of
     * tags. Off the main thread it does nothing, which is why showLoading posts to the main looper
     * first.
     */
    private void setLoadingState(boolean enable) {
        if (isMainThread()) {
            if (enable) {
                this.titleBar.getRightText().setEnabled(false);
                this.showQueryingProgress();
            } else {
                this.titleBar.getRightText().setEnabled(true);
                this.dismissLoading();
            }
        }
    }

    private void showLoading(final boolean enable) {
        if (isMainThread()) {
            setLoadingState(enable);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setLoadingState(enable);
                }
            });
        }
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Keeps the picked result as tags on the right-button view, keyed by resource ids;
     * onRightClick reads it only from here. The town parameter is stored under the county key, and
     * lat and lng are boxed to Double.
     */
    private void saveResultTags(AdministrativeArea province, AdministrativeArea city, AdministrativeArea town,
                               String address, double lng, double lat) {
        titleBar.getRightText().setTag(R.id.tag_province, province);
        titleBar.getRightText().setTag(R.id.tag_city, city);
        titleBar.getRightText().setTag(R.id.tag_county, town);
        titleBar.getRightText().setTag(R.id.tag_latitude, lat);
        titleBar.getRightText().setTag(R.id.tag_longitude, lng);
        titleBar.getRightText().setTag(R.id.tag_full_address, address);
    }


    /**
     * Each tag getter returns null when its tag is missing or holds another type.
     */
    private AdministrativeArea getProvinceTag() {
        Object tag = titleBar.getRightText().getTag(R.id.tag_province);
        return (tag != null && tag instanceof AdministrativeArea) ? (AdministrativeArea) tag : null;
    }

    private AdministrativeArea getCityTag() {
        Object tag = titleBar.getRightText().getTag(R.id.tag_city);
        return (tag != null && tag instanceof AdministrativeArea) ? (AdministrativeArea) tag : null;
    }

    private AdministrativeArea getCountyTag() {
        Object tag = titleBar.getRightText().getTag(R.id.tag_county);
        return (tag != null && tag instanceof AdministrativeArea) ? (AdministrativeArea) tag : null;
    }



    private Double getLongitudeTag() {
        Object tag = titleBar.getRightText().getTag(R.id.tag_longitude);
        return (tag != null && tag instanceof Double) ? (Double) tag : null;
    }

    private Double getLatitudeTag() {
        Object tag = titleBar.getRightText().getTag(R.id.tag_latitude);
        return (tag != null && tag instanceof Double) ? (Double) tag : null;
    }

    private String getFullAddressTag() {
        Object tag = titleBar.getRightText().getTag(R.id.tag_full_address);
        return (tag != null && tag instanceof String) ? (String) tag : null;
    }

    /**
     * Both axes must differ by less than 0.0000005 degrees. For example, 23.1 against 23.1000004
     * matches, but against 23.100001 it does not.
     */
    private boolean isSameLocation(double latitude, double longitude, double queryLatitude, double queryLongitude) {
        return (Math.abs(latitude - queryLatitude) < 0.0000005)
                && (Math.abs(longitude - queryLongitude) < 0.0000005);
    }

    @Override
    public void onLeftClick() {
        this.finish();
    }

    /**
     * The click event is logged even when nothing is returned. A result needs a non-empty address
     * and both coordinates. Areas go out as Gson JSON, and an area that was never found is written
     * as the text null.
     */
    @Override
    public void onRightClick() {
        StatisticsTool.getInstance(this).addEventPoint(this.getString(R.string.bdstatistics_plant_protection_address_click));
        if (StringUtils.isEmpty(getFullAddressTag())
                || getLatitudeTag() == null
                || getLongitudeTag() == null) {
            ToastUtils.showToastRes(R.string.query_address_is_effective);
        } else {
            Gson gson = new Gson();
            Intent it = new Intent();
            it.putExtra("fullAddress", getFullAddressTag());
            it.putExtra("latitude", getLatitudeTag());
            it.putExtra("longitude", getLongitudeTag());
            it.putExtra("city", gson.toJson(getCityTag()));
            it.putExtra("county", gson.toJson(getCountyTag()));
            it.putExtra("province", gson.toJson(getProvinceTag()));
            setResult(RESULT_OK, it);
            StatisticsTool.getInstance(this).addEventPoint(this.getString(R.string.bdstatistics_plant_protection_address_success));
            finish();
        }
    }

    /**
     * Removes the map views from R.id.map_layout before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        FrameLayout layout = (FrameLayout) this.findViewById(R.id.map_layout);

        layout.removeAllViews();

        super.onDestroy();
    }

}
