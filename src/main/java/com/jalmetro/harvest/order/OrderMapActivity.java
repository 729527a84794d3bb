/*
 * Shows an order's farmland plots on a map, with details of the selected plot in a collapsible
 * bottom panel. Once the map reports ready, a background thread requests the plots for the order
 * from queryUrl. The callback stores them in farmlands, draws each one as a geometry overlay,
 * fills the panel for plot 0 and centers that plot above the panel. When the overlay controller
 * reports an item through its delete listener, that plot is selected, the panel is refilled and
 * the map is recentered. The arrow button hides or reshows the panel, and the guide button offers
 * route intents for the selected plot.
 */
package com.jalmetro.harvest.order;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrinia.view.MelriNiaMapView;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.io.ParseException;
import com.jalmetro.common.common.agis.BaseMelriNiaMapActivity;
import com.jalmetro.common.common.agis.api.GeoPoint2;
import com.jalmetro.common.common.agis.api.MapController;
import com.jalmetro.common.common.agis.api.MapElement;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;
import com.jalmetro.common.common.agis.api.listener.Clearable;
import com.jalmetro.common.common.agis.cmap.map.CMapFragment;
import com.jalmetro.common.common.agis.cmap.overlay.MapOverlayController;
import com.jalmetro.common.common.agis.geo.GeoUtils;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.adapter.PhotoAdapter;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.bean.GuideMapBean;
import com.jalmetro.harvest.bean.OrderMapBean;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.widget.GuideMapDialog;
import com.jalmetro.harvest.widget.gridview.HorizontalGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 订单地块详情
 */

public class OrderMapActivity extends BaseMelriNiaMapActivity implements Clearable {

    @BindView(R.id.other_desc_text)
    protected TextView mOtherDescText;
    @BindView(R.id.crops_apron_text)
    protected TextView mCropsApronText;
    @BindView(R.id.crops_area_text)
    protected TextView mCropsAreaText;
    @BindView(R.id.horizontalGridView)
    protected HorizontalGridView mHorizontalGridView;
    @BindView(R.id.marker_number_image)
    protected TextView mMarkerNumberText;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.instructions_arrow_image)
    protected ImageView mArrowImage;
    @BindView(R.id.bottom_plot_layout)
    protected LinearLayout mBottomPlotLayout;

    /**
     * Must be non-empty whenever extras are present; it is kept across recreation through the
     * saved-instance bundle.
     */
    private String queryUrl;// 获取地块的地址
    private Map<MapElement, OrderMapBean.DatasEntity.FarmlandsEntity> markerFarmlandMap = null;//地图上点与地块绑定
    private MapController mapController = null;
    private String orderId;
    /**
     * Stays null until a successful response arrives; onResume redraws the plots only once it is
     * set.
     */
    private ArrayList<OrderMapBean.DatasEntity.FarmlandsEntity> farmlands;
    /**
     * Index of the selected plot. It starts at 0, is updated by the overlay listener, feeds the
     * number label and is used to reopen the panel.
     */
    private int selectedIndex = 0;
    private OrderMapBean.DatasEntity.FarmlandsEntity selectedFarmland;
    /**
     * The panel's natural height, measured once in onCreate; the show animation grows the panel
     * from 0 to this value.
     */
    private int bottomPlotHeight;
    /**
     * Both the success and the failure path dismiss the loading dialog first.
     */
    private RequestCallbacks.ResponseCallback<OrderMapBean> orderMapCallback = new RequestCallbacks.ResponseCallback<OrderMapBean>() {
        @Override
        public void onResponse(OrderMapBean response, boolean fromCache) {
            handleResponse(response, fromCache);
        }

        public void handleResponse(OrderMapBean orderMapBean, boolean fromCache) {
            dismissLoading();
            // Error code 0 means success. Any other code shows the response's info text as a
            // toast. A null or empty plot list draws nothing and leaves the panel as it is.
            if (orderMapBean.getErrorCode() == 0) {
                farmlands = orderMapBean.getDatas().getFarmlands();
                if (farmlands != null && !farmlands.isEmpty()) {
                    drawFarmlands();
                    showOrderInfo(0);
                    // Centers on plot 0's stored latitude and longitude, not on the centroid of
                    // its geometry.
                    centerAbovePanel(new GeoPointImpl(farmlands.get(0).getLatitude(), farmlands.get(0).getLongitude()));

                }
            } else {
                AppUtils.showToast(orderMapBean.getInfo(), false);
            }
        }

        @Override
        public void onFailure(int errorCode, Request error) {
            dismissLoading();
            AppUtils.showToast(getString(R.string.result_err), false);
        }
    };
    private void drawFarmlands() {
        // Needs both the plot list and the map view. mapView is assigned only in onMapReady, so a
        // call made before that draws nothing.
        if (farmlands != null && farmlands.size()!=0 ) {
            if (mapView != null) {
                // A new overlay controller is built on every call, so each onResume with loaded
                // data adds the plots again.
                MapOverlayController mapOverlayController = new MapOverlayController(mapView);
                mapOverlayController.addSelected(0);
                for (int i = 0;i<farmlands.size();i++) {
                    OrderMapBean.DatasEntity.FarmlandsEntity farmlandsEntity = farmlands.get(i);
                    Geometry geometry = null;
                    // A plot without geometry text is drawn as a point at its stored coordinates,
                    // with latitude as x and longitude as y.
                    if (TextUtils.isEmpty(farmlandsEntity.getFarmlandGeom())) {
                        Coordinate coordinate = new Coordinate(farmlandsEntity.getLatitude(), farmlandsEntity.getLongitude());
                        GeometryFactory builder = new GeometryFactory();
                        geometry = builder.createPoint(coordinate);
                    } else {
                        try {
                            geometry = GeoUtils.parseGeometry(farmlandsEntity.getFarmlandGeom());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    mapOverlayController.addGeometry(GeoUtils.convertGeometry(geometry));
                }
                mapView.postInvalidate();
                mapOverlayController.setDeleteListener(new MapOverlayController.OnItemDeleteListener() {
                    @Override
                    public void onItemDelete(Geometry geom, int i) {
                        // i is used directly as an index into farmlands and as the new selection.
                        selectedIndex = i;
                        showOrderInfo(i);
                        GeoPointImpl geoPoint = null;
                        // Whichever centroid coordinate is smaller is taken as latitude, so either
                        // axis order gives the same point. For example, x=116.4 and y=39.9 give
                        // latitude 39.9 and longitude 116.4.
                        if(geom.getCentroid().getY() < geom.getCentroid().getX()){
                            geoPoint = new GeoPointImpl(geom.getCentroid().getY(),geom.getCentroid().getX());
                        }else {
                            geoPoint= new GeoPointImpl(geom.getCentroid().getX(),geom.getCentroid().getY());
                        }
                        centerAbovePanel(geoPoint);

                    }
                });
            }
        }
    }

    /**
     * Reads the order id and the query URL from the extras. If extras exist but have no queryUrl,
     * this throws. If there are no extras at all, orderId stays null and onMapReady skips the
     * query.
     */
    protected void initTitleAndExtras() {
        mTitleText.setText(getResources().getString(R.string.order_map));
        mOtherDescText.setMovementMethod(ScrollingMovementMethod.getInstance());//设置滚动
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // Defaults to empty, which onMapReady treats as having no order to query.
            orderId = data.getString("order_id", "");
            queryUrl = data.getString("queryUrl");

            if (TextUtils.isEmpty(queryUrl)) {
                throw new NullPointerException("INTENT_KEY_QUERY_URL can not be empty");
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initMap must run first because it sets the layout and binds the views that
        // initTitleAndExtras and the measuring below use.
        initMap();
        initTitleAndExtras();
        // The panel has not been laid out yet; UNSPECIFIED specs let it report its full content
        // height.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mBottomPlotLayout.measure(width, height);
        bottomPlotHeight = mBottomPlotLayout.getMeasuredHeight();
        // Running after initTitleAndExtras lets the saved URL replace the one read from the
        // intent.
        if(savedInstanceState != null){
            queryUrl = savedInstanceState.getString("queryUrl");
        }
    }

    @OnClick({2131625970, 2131625974})
    void onClickButtomView() {
    }



    /**
     * Sets the layout, binds the views, then registers this activity as a clear listener on the
     * map fragment when one exists.
     */
    protected void initMap() {
        setContentView(R.layout.order_map_layout);
        ButterKnife.bind(this);
        initViews();
        mapController = getMapFragment();
        if (mapController != null) {
            mapController.addClearListener(this);
        }

    }

    /**
     * The loading dialog is shown on the calling thread. The request is then sent from a new
     * thread after a 500 ms pause, and the callback dismisses the dialog. An interrupted sleep is
     * only logged, and the request is still sent.
     */
    private void queryOrderMap() {
        if (DeviceUtils.isNetworkAvailable()) {
            showLoading("正在查询...", false, null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        AppLog.debug("OrderMapActivity", e.getMessage());
                    }
                    NetWorkActions.getInstance().getOrderMap(orderId, queryUrl, orderMapCallback, "OrderMapActivity");
                }
            }).start();
        } else {
            AppUtils.showToast(getResources().getString(R.string.network_err), false);
        }

    }

    @OnClick({R.id.titleLeftImage, R.id.hindBottomViewIco, R.id.guide_flag_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.hindBottomViewIco:
                // The arrow toggles the panel: hiding happens at once, while showing goes through
                // showOrderInfo, which refills the panel for selectedIndex and animates it open.
                if(bottomPlotVisible) {
                    hideBottomPanel();
                } else {
                    showOrderInfo(selectedIndex);
                }

                break;
            case R.id.guide_flag_bt:
                // Does nothing until a plot has been selected.
                if (selectedFarmland == null) {
                    break;
                }
                List<GuideMapBean> guideMapBeans = buildNavigationGuides(selectedFarmland);
                GuideMapDialog mapDialog = new GuideMapDialog(OrderMapActivity.this,guideMapBeans);
                mapDialog.show();
                break;
        }

    }

    /**
     * Animates the panel's layout height linearly from `from` to `to` over 500 ms, setting the
     * height on every frame.
     */
    private void animateBottomPanel(float from, float to) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float height = (Float)animation.getAnimatedValue();
                setBottomPanelHeight((int) height);
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        valueAnimator.start();

    }

    /**
     * The cast means the panel's parent must be a LinearLayout.
     */
    private void setBottomPanelHeight(int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBottomPlotLayout.getLayoutParams();
        layoutParams.height = height;
        mBottomPlotLayout.setLayoutParams(layoutParams);
    }

    /**
     * Fills the panel for plot i and shows it, animating from zero height only when the panel was
     * hidden. A null list or an index outside farmlands only logs an error.
     */
    private void showOrderInfo(int i) {
        if (farmlands != null && i >= 0 && i < farmlands.size() ) {
            if (!bottomPlotVisible) {
                animateBottomPanel(0, bottomPlotHeight);
            }

            selectedFarmland = farmlands.get(i);
            AppLog.debug("OrderMapActivity", "mOrderMapBean:" + selectedFarmland.toString());
            mBottomPlotLayout.setVisibility(View.VISIBLE);
            bottomPlotVisible = true;
            // The label uses selectedIndex, not i. The addition runs before the concatenation, so
            // selectedIndex 0 shows "1".
            mMarkerNumberText.setText(selectedIndex + 1 + "");
            String area = selectedFarmland.getArea();
            // An empty area is formatted as the integer 0; any other area string is passed on as
            // it is.
            mCropsAreaText.setText(String.format(getString(R.string.mu_null), TextUtils.isEmpty(area) ? Integer.valueOf(0) : area));
            mArrowImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.down_arrow_ico));
            StringBuffer apron = new StringBuffer();
            // The text is updated for every farmland. Empty values and values other than "0" and
            // "1" set it to empty text.
            if (!TextUtils.isEmpty(selectedFarmland.getApron())) {
                if (selectedFarmland.getApron().equals("0")) {
                    apron.append(getString(R.string.none));

                } else if (selectedFarmland.getApron().equals("1")) {
                    apron.append(getString(R.string.have));
                }
            }
            mCropsApronText.setText(apron);
            mOtherDescText.setText(selectedFarmland.getRemarks());
            String pictureUrl = selectedFarmland.getPictureUrl();
            // The adapter always receives a list, empty when the URL text is null or empty.
            ArrayList pictureUrls = splitPictureUrls(pictureUrl);
            mHorizontalGridView.setAdapter(new PhotoAdapter(pictureUrls, this));
        } else {
            AppLog.error("OrderMapActivity", "showButomOrderInfoView invalid position " + i + " for list " + farmlands + ", size " + (farmlands == null ? 0 : farmlands.size()));
        }
    }

    /**
     * Starts as true, so the first showOrderInfo skips the animation and shows the panel at its
     * laid-out height.
     */
    private boolean bottomPlotVisible = true;
    /**
     * Hides the panel at once, without animation, and flips the arrow icon; calling it while the
     * panel is already hidden does nothing.
     */
    private synchronized void hideBottomPanel() {
        if(bottomPlotVisible) {
            mBottomPlotLayout.setVisibility(View.GONE);
            mArrowImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.order_map_up_ico));
            bottomPlotVisible = false;
        }
    }

    /**
     * Returns a new list in every case. For example, "a.jpg,b.jpg" gives [a.jpg, b.jpg].
     * String.split drops trailing empty strings, so "a.jpg," gives a single item.
     */
    private ArrayList<String> splitPictureUrls(String pictureUrl) {
        ArrayList<String> listItems = null;
        if (pictureUrl == null || "".equals(pictureUrl)) {
            listItems = new ArrayList<>();

        } else {
            listItems = new ArrayList<>();
            String[] items = pictureUrl.split(",");
            Collections.addAll(listItems, items);
        }
        return listItems;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the plots when the screen returns with data already loaded.
        if(farmlands != null ) {
            drawFarmlands();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the map fragment together with the activity.
        if (getMapFragment() != null) {
            getMapFragment().pause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("queryUrl", queryUrl);
    }

    @Override
    protected void onDestroy() {
        // Empties the layout's root container before the base class tears the activity down.
        ViewGroup root = (ViewGroup) findViewById(R.id.order_map);
        root.removeAllViews();
        System.gc();
        super.onDestroy();
    }

    /**
     * Builds the navigation options, each with a route-intent URL for the plot. The first two are
     * added only when their app is installed. The third is added when its app is installed or when
     * neither of the other two is, so the list is never empty. Its last constructor argument
     * records whether the app is really installed.
     */
    private List<GuideMapBean> buildNavigationGuides(OrderMapBean.DatasEntity.FarmlandsEntity selectedFarmland) {
        List<GuideMapBean> guides = new ArrayList<>();
        boolean hasBaidu = isAppInstalled(OrderMapActivity.this, "com.baidu.BaiduMap");
        boolean hasGaode = isAppInstalled(OrderMapActivity.this, "com.autonavi.minimap");
        boolean hasTencent = isAppInstalled(OrderMapActivity.this, "com.tencent.map");

        if (hasBaidu) {
            GuideMapBean guide = new GuideMapBean("百度地图", R.drawable.baidu_icon, "com.baidu.BaiduMap", hasBaidu);
            String intentStr = "intent://map/direction?destination=latlng:" + selectedFarmland.getLatitude() + ","
                    + selectedFarmland.getLongitude() + "|name:11  &mode=driving&coord_type=gcj02" +
                    "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            guide.setIntentUrl(intentStr);
            guides.add(guide);
        }

        if (hasTencent) {
            GuideMapBean guide = new GuideMapBean("腾讯地图", R.drawable.tencent_icon, "com.tencent.map", hasTencent);
            String intentStr = "qqmap://map/routeplan?type=drive&to=" + selectedFarmland.getAddress() +
                    "&tocoord=" + selectedFarmland.getLatitude() + "," + selectedFarmland.getLongitude();
            guide.setIntentUrl(intentStr);
            guides.add(guide);
        }

        if (hasGaode || (!hasBaidu && !hasTencent)) {
            GuideMapBean guide = new GuideMapBean("高德地图", R.drawable.amp_icon, "com.autonavi.minimap", hasGaode);
            String intentStr = "androidamap://route?" +
                    "sourceApplication=softname" +
                    "&dlat=" + selectedFarmland.getLatitude() +
                    "&dlon=" + selectedFarmland.getLongitude() +
                    "&dname=" + selectedFarmland.getAddress() +
                    "&dev=0&m=0&t=2";
            guide.setIntentUrl(intentStr);
            guides.add(guide);
        }

        return guides;
    }

    /**
     * Returns true when the package manager finds the package; NameNotFoundException marks the
     * not-installed case and leaves the info null.
     */
    private boolean isAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Moves the map vertically so the point sits in the visible area above the bottom panel. It
     * takes the latitude span from the screen's top-left to bottom-left corners. It returns
     * without moving when the point is null, the screen height is 0, or the panel has no height or
     * is at least as tall as the screen.
     */
    private void centerAbovePanel(GeoPoint2 geoPoint2) {
        if (geoPoint2 == null)
            return;

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);//获取屏幕宽高
        int screenHeight = outMetrics.heightPixels;
        if (screenHeight == 0) // 无屏幕
            return;

        int panelHeight = mBottomPlotLayout.getHeight();
        if (panelHeight <= 0 || screenHeight <= panelHeight) return;

        GeoPoint2 geoPoint2LT = mapController.getProjection().fromScreen(new Point(0, 0));
        GeoPoint2 geoPoint2RB = mapController.getProjection().fromScreen(new Point(0, screenHeight));

        if (geoPoint2LT != null && geoPoint2RB != null) {

            double latRange = geoPoint2LT.getLatitude() - geoPoint2RB.getLatitude();
            // Treating latitude as linear in screen y, this places the point two thirds of the way
            // down the area above the panel. Example: screen 1200 px, panel 600 px, latRange
            // 0.012, point latitude 30.000. Then 400 * 0.012 / 1200 = 0.004, and center = 0.004 +
            // 30.000 - 0.006 = 29.998. The point ends up 200 px above the center, 400 px from the
            // top.
            double centerLatitude = (screenHeight - panelHeight) * 2.0 / 3.0 * latRange / screenHeight + geoPoint2.getLatitude() - latRange / 2.0;

            GeoPoint2 centerGeoPoint = new GeoPointImpl(centerLatitude, geoPoint2.getLongitude());
            mapController.getCamera().setCenter(centerGeoPoint);
        }

    }

    /**
     * Called once the map is ready. It hides the zoom controls, starts the plot query only when
     * orderId is non-empty, and keeps the fragment's map view for drawFarmlands.
     */
    @Override
    public void onMapReady() {
        mapController.setZoomControlsEnabled(false);
        if (!TextUtils.isEmpty(orderId)) {
            queryOrderMap();
        }
        // The cast requires the map controller to be a CMapFragment.
        mapView = ((CMapFragment) mapController).getMapView();
    }

    /**
     * Stays null until onMapReady, and drawFarmlands draws nothing while it is null.
     */
    private MelriNiaMapView mapView;
}
