/*
 * Lets the user pick a point on a map and returns it to the caller with its coordinates, a
 * formatted address and the province, city and county it lies in. Moving the map center or
 * pressing the confirm title button starts an asynchronous AMap reverse geocode;
 * onRegeocodeSearched stores the street-level text and passes the area code to the
 * AdministrativeAreaProvider, whose onSuccess fills the area fields and, if a confirm is pending,
 * ends the screen through finishWithResult. The latitude, longitude, address and area fields are
 * shared by all these callbacks and are cleared together whenever the center moves. A POI search
 * box recenters the map on a chosen result, and a location button centers it on the device
 * position.
 */
package com.jalmetro.common.common.addressselector.acitivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jalmetro.common.R;
import com.jalmetro.common.common.address.AddressResolver;
import com.jalmetro.common.common.address.search.PoiAddressSearcher;
import com.jalmetro.common.common.address.search.SearchAddressAdapter;
import com.jalmetro.common.common.address.search.SearchAddressBean;
import com.jalmetro.common.common.address.search.SearchCallback;
import com.jalmetro.common.common.addressselector.data.AdministrativeAreaProvider;
import com.jalmetro.common.common.agis.BaseMelriNiaMapActivity;
import com.jalmetro.common.common.agis.api.GeoPoint2;
import com.jalmetro.common.common.agis.api.MapController;
import com.jalmetro.common.common.agis.api.listener.Activatable;
import com.jalmetro.common.common.agis.api.listener.Clearable;
import com.jalmetro.common.common.agis.api.listener.ItemListener;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;
import com.jalmetro.common.common.agis.location.LocationData;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.utils.AreaCodes;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.Positioner;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.common.common.widget.CustomDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AmapLocationActivity extends BaseMelriNiaMapActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, GeocodeSearch.OnGeocodeSearchListener,
		SearchCallback, AdministrativeAreaProvider.AreaCallback,
		BaseMelriNiaMapActivity.MapSwitchListener, Clearable,ItemListener,Activatable {
	/**
	 * Tag for every AppLog call in this class.
	 */
	private static final String logTag = AmapLocationActivity.class
			.getSimpleName();

	private MapController mapController = null;

	private ListView addressResultList;
	private EditText searchEditText;

	private PoiAddressSearcher addressSearcher;
	private List<SearchAddressBean> searchResults;
	private View searchLayout;
	private View.OnClickListener confirmClickListener;
	private ImageView locationButton = null;

	/**
	 * The working selection; it starts as the caller's values and is replaced by map moves and
	 * geocode callbacks.
	 */
	private double latitude;
	private double longitude;
	private String address;
	private String detailAddress;
	private AdministrativeArea province;
	private AdministrativeArea city;
	private AdministrativeArea county;
	/**
	 * True from a confirm tap until the geocode and area chain ends; it blocks repeated taps and
	 * tells onSuccess to finish the screen.
	 */
	private boolean resultPending;

	private GeocodeSearch geocodeSearch;

	private AdministrativeAreaProvider areaProvider;
	private TextView addressText;

	private int titleLayoutId;

	private int titleLeftBackId;
	private int titleRightId;
	private int titleNameId;

	private String titleRightName;

	/**
	 * The caller's original values, compared in isLocationChanged so that an unchanged selection
	 * returns no result.
	 */
	private double intentLatitude;
	private double intentLongitude;

	private String intentDetailAddress;

	private String intentAddress;

	/**
	 * Decides whether search_poi_layout is visible; set from the intent or the saved state.
	 */
	private boolean searchViewShown;

	private Gson gson;

	public AmapLocationActivity() {
		// Built in the constructor so it already exists when setupViews attaches it to the right
		// title view.
		confirmClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A geocode for an earlier tap is still running, so this tap is ignored.
				if (resultPending) {
					return;
				}
				if (mapController == null || mapController.getCamera() == null
						|| mapController.getCamera().getCenter() == null) {
					return;
				}
				GeoPoint2 centerLatLng = mapController.getCamera()
						.getCenter();
				double lat = centerLatLng.getLatitude();
				double lng = centerLatLng.getLongitude();
				// For the fixed point this ends with the stored values; finishWithResult judges
				// the stored point, not this center.
				if (isSpecialBugPoint(lat, lng)) {
					finishWithResult();
					return;
				}
				// The stored address already belongs to this center, so no new geocode is needed.
				if (isSamePoint(lat, lng, latitude, longitude)) {
					finishWithResult();
					return;
				}
				if (!Positioner.isInChina(lat, lng)) {
					finishWithResult();
					return;
				}
				// Clears the old address so no stale text is returned; the chain ends in
				// onSuccess, which calls finishWithResult because resultPending is set.
				latitude = lat;
				longitude = lng;
				address = null;
				detailAddress = null;
				province = null;
				city = null;
				county = null;
				resultPending = true;
				regeocodeCenter(latitude, longitude);
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amap_location2);
		// First launch: the working fields start equal to the intent values, so isLocationChanged
		// stays false until the user moves the map.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			areaProvider = intent
					.getParcelableExtra("administrativeAreaProviderProxy");
			titleLayoutId = intent.getIntExtra("titleLayout",0);
			titleLeftBackId = intent.getIntExtra(
					"mTitleLeftBackId", 0);
			titleRightId = intent.getIntExtra(
					"mTitleRightId", 0);
			titleNameId = intent.getIntExtra(
					"mTitleNameId", 0);
			titleRightName = intent
					.getStringExtra("mTitleRightName");

			intentLatitude = intent.getDoubleExtra(
					"mIntentLatitude", 0);
			intentLongitude = intent.getDoubleExtra(
					"mIntentLongitude", 0);
			intentDetailAddress = intent
					.getStringExtra("mIntentDetailAddress");
			intentAddress = intent.getStringExtra("mIntentAddress");

			searchViewShown = intent.getBooleanExtra(
					"mIntentIsShownSearchView", false);

			detailAddress = intentDetailAddress;
			address = intentAddress;
			latitude = intentLatitude;
			longitude = intentLongitude;
		} else {
			areaProvider = savedInstanceState
					.getParcelable("administrativeAreaProviderProxy");
			titleLayoutId = savedInstanceState
					.getInt("titleLayout");
			titleLeftBackId = savedInstanceState
					.getInt("mTitleLeftBackId");
			titleRightId = savedInstanceState
					.getInt("mTitleRightId");
			titleNameId = savedInstanceState
					.getInt("mTitleNameId");

			intentAddress = savedInstanceState.getString(
					"mIntentAddress", null);
			address = savedInstanceState.getString("mAddress",
					null);
			intentDetailAddress = savedInstanceState.getString(
					"mIntentDetailAddress", null);
			detailAddress = savedInstanceState.getString(
					"mDetailAddress", null);

			intentLatitude = savedInstanceState.getDouble(
					"mIntentLatitude", 0);
			intentLongitude = savedInstanceState.getDouble(
					"mIntentLongitude", 0);
			latitude = savedInstanceState.getDouble("mLatitude",
					0);
			longitude = savedInstanceState.getDouble("mLongitude",
					0);

			titleRightName = savedInstanceState
					.getString("mTitleRightName");
			searchViewShown = savedInstanceState
					.getBoolean("mIntentIsShownSearchView");
		}

		// The area provider is required because every geocode result is resolved through it.
		if (areaProvider == null) {
			throw new IllegalArgumentException(
					"intent lacks administrative area provider!");
		}
		// setupViews must run first, since regeocodeCenter writes to addressText and
		// initGeocoder's search object is used from the map callbacks.
		setupViews();
		initGeocoder();

		searchResults = new ArrayList<SearchAddressBean>();
		addressSearcher = new PoiAddressSearcher(getContext());
		addressSearcher.setCallback(this);
	}

	private void initGeocoder() {
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		gson = new Gson();
	}

	private void setupViews() {
		locationButton = ((ImageView) findViewById(R.id.location));
		locationButton.setOnClickListener(this);												//跳转定位到当前位置
		addressText = (TextView) findViewById(R.id.tv);
		initViews();
		mapController = getMapFragment();
		mapController.addClearListener(this);
		setSwitchListener(this);											//设置跳转监听
		// The caller's title layout is inserted at index 0 of the container; the name, back and
		// confirm views below are looked up inside it by the ids passed in the intent.
		View prependViews = View.inflate(this, titleLayoutId, null);
		ViewGroup container = (ViewGroup) findViewById(R.id.map_location_ll);
		container.addView(prependViews, 0);

		TextView title = (TextView) findViewById(titleNameId);
		View leftId = findViewById(titleLeftBackId);
		View rightId = findViewById(titleRightId);

		title.setText(getString(R.string.address_province));
		leftId.setVisibility(View.VISIBLE);
		rightId.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(titleRightName)) {
			if (rightId instanceof TextView) {
				TextView rightTextview = (TextView) rightId;
				rightTextview.setText(titleRightName);
			}
		}

		leftId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		searchLayout = findViewById(R.id.searchLayout);
		searchEditText = (EditText) findViewById(R.id.searchText);
		addressResultList = (ListView) findViewById(R.id.addressResult);
		addressResultList.setOnItemClickListener(this);
		searchLayout.setOnClickListener(this);

		// The right title view acts as the confirm button.
		rightId.setOnClickListener(confirmClickListener);
		searchEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action starts a search; other actions return false so
				// the default handling runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String address = searchEditText.getText().toString();
					performSearch(address);
					return true;
				}
				return false;
			}
		});

		findViewById(R.id.search_poi_layout).setVisibility(
				searchViewShown ? View.VISIBLE : View.GONE);
	}

	/**
	 * Ends the screen. A result is set only when the stored position is in China and differs from
	 * what the caller passed in; otherwise it finishes without setting one.
	 */
	private void finishWithResult() {
		// The address extras are added only when the area chain set all three levels; e.g. an
		// address of "AB" and a detail of "C" give an "address" extra of "ABC".
		if (Positioner.isInChina(latitude, longitude) && isLocationChanged()) {
			Intent intent = new Intent();
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			if (detailAddress != null) {
				intent.putExtra("mIntentDetailAddress",
						detailAddress);
			}
			if (address != null) {
				if (province != null && city != null && county != null) {
					intent.putExtra("mIntentAddress", address);
					// The area objects are passed back as Gson JSON strings.
					intent.putExtra("province", gson.toJson(province));
					intent.putExtra("city",gson.toJson(city));
					intent.putExtra("county", gson.toJson(county));
					intent.putExtra("address", address
							+ (detailAddress == null ? "" : detailAddress));
				}
			}
			AppLog.verbose(logTag, "set result lat=" + latitude + ", lng="
					+ longitude + ", address=" + address + ", detailAddress="
					+ detailAddress + ", province=" + province + ", city="
					+ city + ", county=" + county);
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}

	private boolean isLocationChanged() {
		// Coordinates are compared exactly here, not with the isSamePoint tolerance;
		// TextUtils.equals counts two nulls as equal.
		return intentLatitude != latitude || intentLongitude != longitude
				|| !TextUtils.equals(intentAddress, address)
				|| !TextUtils.equals(intentDetailAddress, detailAddress);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (getMapFragment() != null) {
			getMapFragment().pause();
		}
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		// resultPending and the province, city and county objects are not saved, so a confirm in
		// progress does not survive recreation.
		super.onSaveInstanceState(outState);
		outState.putParcelable(
				"administrativeAreaProviderProxy",
				areaProvider);
		outState.putInt("titleLayout", titleLayoutId);
		outState.putInt("mTitleLeftBackId",
				titleLeftBackId);
		outState.putInt("mTitleRightId",
				titleRightId);
		outState.putInt("mTitleNameId",
				titleNameId);
		outState.putDouble("mIntentLatitude", intentLatitude);
		outState.putDouble("mIntentLongitude", intentLongitude);
		outState.putDouble("mLatitude", latitude);
		outState.putDouble("mLongitude", longitude);
		outState.putString("mIntentAddress", intentAddress);
		outState.putString("mAddress", address);
		outState.putString("mIntentDetailAddress",
				intentDetailAddress);
		outState.putString("mDetailAddress", detailAddress);
		outState.putString("mTitleRightName",
				titleRightName);
		outState.putBoolean("mIntentIsShownSearchView",
				searchViewShown);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapController.release();
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int code) {
		AppLog.verbose(logTag, "onRegeocodeSearched code=" + code + ", result="
				+ result);
		// Any non-success code shows a toast and clears resultPending so confirm can be tapped
		// again.
		if (code == AMapException.CODE_AMAP_SUCCESS) {
			try {
				if (result != null && result.getRegeocodeAddress() != null
						&& result.getRegeocodeAddress().getFormatAddress() != null) {
					// The response is dropped when its query point no longer matches the stored
					// point, because the map has moved and a newer query is on its way.
					double latitude = result.getRegeocodeQuery().getPoint()
							.getLatitude();
					double longitude = result.getRegeocodeQuery().getPoint()
							.getLongitude();
					if (!isSamePoint(this.latitude, this.longitude, latitude,
							longitude)) {
						AppLog.verbose(logTag,
								"onRegeocodeSearched drop result because query not match");
						return;
					}
					RegeocodeAddress addr = result.getRegeocodeAddress();
					AppLog.verbose(logTag,
							"onRegeocodeSearched regeocodeAddress=("
									+ addr.getAdCode() + ", "
									+ addr.getTownship() + ", "
									+ addr.getBuilding() + ")");
					try {
						// The adcode is parsed as a long; if it is not numeric the chain stops
						// here and resultPending is cleared.
						detailAddress = AddressResolver.formatAddressText(addr);
						loadAreas(Long.valueOf(addr.getAdCode()));
					} catch (NumberFormatException nfe) {
						nfe.printStackTrace();
						resultPending = false;
					}
				} else {
					// No formatted address came back, so confirm is unlocked again.
					Toast.makeText(this, "没数据", Toast.LENGTH_SHORT).show();
					resultPending = false;

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(this, "错误" + code, Toast.LENGTH_SHORT).show();
			resultPending = false;
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {

	}

	private void loadAreas(long areaId) {
		// The provider answers through onSuccess with the chain or through onError(int) with a
		// code.
		areaProvider.loadAreaChain(areaId, this);
	}

	@Override
	public void onSuccess(List<AdministrativeArea> areaChain) {
		AppLog.verbose(logTag, "onLoadAreasSuccess " + areaChain);

		// An empty chain leaves address null, so a pending confirm finishes without any address
		// extras.
		if (areaChain == null || areaChain.isEmpty()) {
			if (resultPending) {
				finishWithResult();
			}
			return;
		}
		String areaAddr = "";
		// Display names are joined in chain order, and each level fills its field; e.g. province,
		// city, county named "P", "C" and "K" give "PCK". Other levels add text but fill no field.
		for (int i = 0; i < areaChain.size(); i++) {
			AdministrativeArea adminArea = areaChain.get(i);
			areaAddr += AreaCodes.getDisplayName(adminArea);
			switch (adminArea.getLevel()) {
			case AdministrativeArea.LEVEL_PROVINCE:
				province = adminArea;
				break;
			case AdministrativeArea.LEVEL_CITY:
				city = adminArea;
				break;
			case AdministrativeArea.LEVEL_COUNTY:
				county = adminArea;
				break;
			default:
				break;
			}
		}
		address = areaAddr;
		final String addressFull = TextUtils.isEmpty(detailAddress) ? areaAddr
				: (areaAddr + detailAddress);
		// The label and finish run on the UI thread because this callback may arrive on another
		// one.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				addressText.setText(addressFull);
				if (resultPending) {
					finishWithResult();
				}
			}
		});
	}

	@Override
	public void onError(final int resultCode) {
		// A failed area load shows a dialog whose confirm closes the screen without a result; it
		// is not shown if the activity is already finishing.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final CustomDialog prompt = new CustomDialog(
						AmapLocationActivity.this);
				prompt.setMessage(getString(R.string.load_areas_fail,
						resultCode));
				prompt.setPositiveButton(getString(R.string.comfirm),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						});
				if (!isFinishing()) {
					prompt.show();
				}
			}
		});
	}

	@Override
	public void onMapWindowChanged() {
		boolean centerPointChanged = false;
		GeoPoint2 centerLatLng = mapController.getCamera().getCenter();
		AppLog.verbose(logTag, "onMapWindowChangedListener curr center latLng="
				+ centerLatLng);
		// Centers outside China are ignored and the stored point is kept.
		if (centerLatLng != null
				&& Positioner.isInChina(centerLatLng.getLatitude(),
						centerLatLng.getLongitude())) {
			double lat = centerLatLng.getLatitude();
			double lng = centerLatLng.getLongitude();
			// The fixed point is skipped only while the stored point is in China; with no valid
			// stored point it is accepted like any other center.
			if (isSpecialBugPoint(lat, lng) && Positioner.isInChina(latitude, longitude)) {
				AppLog.verbose(logTag,
						"onMapWindowChangedListener ignore special bug point");
				return;
			}
			// A move beyond the isSamePoint tolerance makes this the new point and clears all
			// address data.
			if (!isSamePoint(latitude, longitude, lat, lng)) {
				centerPointChanged = true;
				latitude = lat;
				longitude = lng;
				address = null;
				detailAddress = null;
				province = null;
				city = null;
				county = null;
			}
		}
		AppLog.verbose(logTag, "onMapWindowChangedListener mLatitude="
				+ latitude + ", mLongitude=" + longitude + ", mAddress="
				+ address + ", mDetailAddress=" + detailAddress
				+ ", centerPointChanged=" + centerPointChanged);

		// Geocodes when either address part is missing or the point moved; e.g. after recreation
		// with both parts saved and an unchanged center, no query is sent.
		if (Positioner.isInChina(latitude, longitude)
				&& (TextUtils.isEmpty(address)
						|| TextUtils.isEmpty(detailAddress) || centerPointChanged)) {
			// do regeocode manually
			regeocodeCenter(latitude, longitude);
		}
	}

	private void regeocodeCenter(double lat,double lng){
		AppLog.verbose(logTag, "regeocodeMapCenterPoint lat=" + lat + ", lng="
				+ lng);
		addressText.setText("解析地址中...");
		LatLonPoint latLonPoint = new LatLonPoint(lat, lng);

		// Search radius of 200 with the AMap coordinate type.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onMapSwitched(MapController newMapController) {
		AppLog.verbose(logTag, "onMapSwitchedListener curr map="
				+ mapController + ", next map=" + newMapController);
		// Listeners and camera state are set up again on the new controller.
		mapController = newMapController;
		initMapView();

	}

	@Override
	public void onMapLocationChanged(LocationData data) {
		AppLog.verbose(logTag, "onMapLocationChangedListener location=" + data);
		// The first fix inside China stops locating so later fixes do not keep recentering, then
		// restores the normal button icon.
		if (data != null
				&& Positioner.isInChina(data.getLatitude(),
						data.getLongitude())) {
			mapController.getLayer().stopLocating();
			mapController.getCamera().setCenter(new GeoPointImpl(data.getLatitude(), data.getLongitude()));
			locationButton.setImageResource(R.drawable.common_icon_map_tool_relaction);
		}
	}

	@Override
	public void onMapReady() {
		initMapView();
	}
	private void initMapView() {//初始化
		mapController.addItemListener(this);							//监听器/点击回调
		mapController.addActivatable(this);							//激活/激活回调
		double lat = 0.0;
		double lng = 0.0;
		String addr = null;
		String detail = null;
		// Uses the working point when it is in China and both of its coordinates differ from the
		// intent's; else the intent point if in China; else 0,0, which is outside China and starts
		// locating.
		if (Positioner.isInChina(latitude, longitude)
				&& latitude != intentLatitude
				&& longitude != intentLongitude) {
			lat = latitude;
			lng = longitude;
			addr = address;
			detail = detailAddress;
		} else if (Positioner.isInChina(intentLatitude, intentLongitude)) {
			lat = intentLatitude;
			lng = intentLongitude;
			addr = intentAddress;
			detail = intentDetailAddress;
		}
		AppLog.verbose(logTag, "initMapView lat=" + lat + ", lng=" + lng
				+ ", address=" + addr + ", detailAddress=" + detail);
		addressText.setText("解析地址中...");


		if (!Positioner.isInChina(lat, lng)) {
			mapController.getLayer().startLocating();
		} else {
			// The address text is shown only when both parts are present; otherwise the
			// placeholder stays until a geocode fills it.
			if(!TextUtils.isEmpty(addr) && !TextUtils.isEmpty(detail)){
				addressText.setText(String.format(Locale.CHINA,"%s%s",addr,detail));
			}
			mapController.getCamera().setCenter(new GeoPointImpl(lat, lng));
		}

		// Zoom 17 is applied in every case, including while locating.
		mapController.getCamera().setZoom(17);

	}

	/**
	 * Two points count as the same when both the latitudes and the longitudes differ by less than
	 * 0.0000005 degrees. Every same-point check in this class follows this rule.
	 */
	private boolean isSamePoint(double latA, double lngA, double latB,
			double lngB) {
		// For example, 30.0000004 and 30.0 count as the same latitude, while 30.000001 and 30.0 do
		// not.
		return Math.abs(latA - latB) < 0.0000005
				&& Math.abs(lngA - lngB) < 0.0000005;
	}

	/**
	 * Uses the same rule against this fixed center, the known bad value.
	 */
	private boolean isSpecialBugPoint(double latA, double lngA) {
		// 地图中心点的已知异常值
		return isSamePoint(latA, lngA, 39.924013, 116.399384);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.searchLayout) {
			String address = searchEditText.getText().toString();
			performSearch(address);
		}else if(view.getId() == R.id.location){												//定位按钮点击
			// The pressed icon stays until onMapLocationChanged receives a fix inside China and
			// restores the normal one.
			locateMe();
			locationButton.setImageResource(R.drawable.common_icon_map_tool_relaction_pressed);
			locationButton.setEnabled(true);
		}
	}

	private void performSearch(String query) {
		if (StringUtils.isEmpty(query)) {
			ToastUtils.showToast("查询内容不能为空");
		} else {
			// The search is centered on the camera center, or on 0,0 when the camera or its center
			// is missing.
			double latitude = 0;
			double longitude = 0;
			if (mapController.getCamera() != null
					&& mapController.getCamera().getCenter() != null) {
				latitude = mapController.getCamera().getCenter().getLatitude();
				longitude = mapController.getCamera().getCenter().getLongitude();
			}
			showQueryingProgress();
			// Results arrive in onResults or in onError(int, String).
			addressSearcher
					.searchAddress(query, null, latitude, longitude);
			// Hide the keyboard
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					searchEditText.getWindowToken(), 0);

		}
	}

	@Override
	public void onResults(List<SearchAddressBean> searchData) {
		dismissLoading();
		// A null list only shows the toast, because showSearchResults ignores null.
		if (searchData == null || searchData.size() == 0) {
			ToastUtils.showToast("没有查到数据");
		}
		showSearchResults(searchData);
	}

	@Override
	public void onError(int code, String msg) {
		dismissLoading();
		ToastUtils.showToast(msg);
		// An empty list resets the list height to WRAP_CONTENT.
		showSearchResults(new ArrayList<SearchAddressBean>());
	}

	private void showSearchResults(List<SearchAddressBean> data) {
		if (data != null) {
			addressResultList.setVisibility(View.VISIBLE);
			searchResults = data;
			SearchAddressAdapter addressAdapter = new SearchAddressAdapter(getContext(), R.layout.search_address_item, searchResults);
			addressResultList.setAdapter(addressAdapter);
			int maxRows = 6;
			// The list is sized to at most six rows, each as tall as the first item; e.g. 10
			// results give 6 rows, 2 give 2, and 0 give WRAP_CONTENT.
			int rows = maxRows > data.size() ? data.size() : maxRows;
			ViewGroup.LayoutParams listLp = addressResultList.getLayoutParams();
			if (rows > 0) {
				View listItem = addressAdapter.getView(0, null,
						addressResultList);
				listItem.measure(0, 0);
				listLp.height = rows * (listItem.getMeasuredHeight());
			} else {
				listLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			addressResultList.setLayoutParams(listLp);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (searchResults != null && searchResults.size() > 0) {
			// Puts the chosen title in the box with the cursor at its end and moves the camera to
			// the result's point.
			SearchAddressBean data = searchResults.get(position);
			searchEditText.setText(data.getTitle());
			searchEditText.setSelection(searchEditText.getText().length());
			GeoPoint2 point = data.getLatLng();
			mapController.getCamera().setCenter(point);
		}
		// The list is cleared after any tap, even when there were no results.
		showSearchResults(Collections.<SearchAddressBean> emptyList());
	}

	/**
	 * 用于判断定位功能是否可用
	 */
	private boolean isGpsAvailable() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return false;
		}
		List<String> keys = lm.getAllProviders();
		if (keys == null) {
			return false;
		}
		// Only the presence of a GPS provider is checked here, not whether it is enabled.
		return keys.contains(LocationManager.GPS_PROVIDER);
	}

	/**
	 * 开始定位，GPS未开启时提示打开
	 */
	private void locateMe() {
		// With no GPS provider at all, the button does nothing.
		if (isGpsAvailable()) {
			LocationManager locationManager = (LocationManager) this
					.getSystemService(Context.LOCATION_SERVICE);
			if (locationManager
							.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				getMapFragment().getLayer().startLocating();
			} else {
				showOpenGpsDialog();
			}
		}
	}

	/**
	 * 显示打开GPS dialog
	 */
	private void showOpenGpsDialog() {
		final CustomDialog dialog = new CustomDialog(this);
		dialog.setMessage(getResources().getString(
				R.string.open_gps_prompt_content));
		dialog.setNegativeButton(getResources().getString(R.string.cancel),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel still starts locating with the GPS provider left off.
						getMapFragment().getLayer().startLocating();
						dialog.dismiss();
					}
				});
		dialog.setPositiveButton(getResources().getString(R.string.setting),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(intent, 1); // 此为设置完成后返回到获取界面
						dialog.dismiss();
					}
				});
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

}
