/*
 * Reservation screen that shows a collapsible list of work cars above a map carrying a heatmap of
 * store locations and a labelled marker for each car. onCreate builds three presenters, and each
 * hands itself back through setPresenter, which sorts it into a field by its interface. The
 * reservation presenter drives the list, the title count, the off-season banner and the dialogs,
 * while the car and store presenters feed the map. The first car and store fetch waits for
 * onMapReady; a later onStart that follows onRestart clears the map and fetches again, and onStop
 * stops all three presenters. Choosing a car either reserves it or, when its address is stale,
 * offers a share to refresh it.
 */
package com.jalmetro.harvest.reservation.view;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Gradient;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.melrinia.heatmap.HeatOverlay;
import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.common.common.agis.BaseMelriNiaMapActivity;
import com.jalmetro.common.common.agis.amap.map.AMapFragment;
import com.jalmetro.common.common.agis.api.MapController;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;
import com.jalmetro.common.common.agis.api.listener.Clearable;
import com.jalmetro.common.common.heatmap.data.CarLocationRemoteDataSource;
import com.jalmetro.common.common.heatmap.data.StoreLocationRemoteDataSource;
import com.jalmetro.common.common.heatmap.data.bean.CarLocationBean;
import com.jalmetro.common.common.heatmap.data.bean.StoreLocationBean;
import com.jalmetro.common.common.heatmap.presenter.CarLocationPresenter;
import com.jalmetro.common.common.heatmap.presenter.CarLocationPresenterImpl;
import com.jalmetro.common.common.heatmap.presenter.StoreLocationPresenter;
import com.jalmetro.common.common.heatmap.presenter.StoreLocationPresenterImpl;
import com.jalmetro.common.common.heatmap.view.CarLocationView;
import com.jalmetro.common.common.heatmap.view.StoreLocationView;
import com.jalmetro.common.common.share.wxshare.WeChatShare;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.menu.ItemClickListener;
import com.jalmetro.harvest.order.reservation.ReservationOrderActivity;
import com.jalmetro.harvest.order.reservation.WorkCarActivity;
import com.jalmetro.harvest.reservation.data.ReservationRepository;
import com.jalmetro.harvest.reservation.data.bean.WorkCarListBean;
import com.jalmetro.harvest.reservation.presenter.ReservationPresenter;
import com.jalmetro.harvest.reservation.presenter.ReservationPresenterImpl;
import com.jalmetro.harvest.university.H5EditorActivity;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.OrderDetailLink;
import com.jalmetro.harvest.widget.MessageDialog;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkCarListActivity extends BaseMelriNiaMapActivity implements
        Clearable, CarLocationView, StoreLocationView,ItemClickListener<WorkCarListBean.WorkCar>,WorkCarListView{
    /**
     * Heatmap colour stops: the fractions 0.3, 0.6 and 1 of the intensity range pair one to one
     * with the three colours below, so both arrays must keep the same length.
     */
    public static final float[] GRADIENT_FRACTIONS = new float[] { 0.3F, 0.6F, 1F };
    private static final int[] GRADIENT_COLORS = new int[] { Color.argb(204, 255, 255, 0), Color.argb(170, 255, 191, 0), Color.rgb(255, 0, 0) };
    /**
     * Built once for the class and reused by every heatmap that drawHeatmap adds.
     */
    public static final Gradient HEAT_GRADIENT = new Gradient(GRADIENT_COLORS, GRADIENT_FRACTIONS);
    @BindView(R.id.mLLWorkCar)
    protected LinearLayout mLlWorkCar;
    @BindView(R.id.mIvSwitch)
    protected ImageView mIvSwitch;
    @BindView(R.id.mRecyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.tvComplete)
    protected TextView mAddWorkCar;
    @BindView(R.id.mLlOffSeason)
    protected RelativeLayout mLlOffSeason;
    @BindView(R.id.mLlWorkCarIsEmpty)
    protected LinearLayout mLlWorkCarIsEmpty;
    @BindView(R.id.mLlWorkCarList)
    protected LinearLayout mLlWorkCarList;
    @BindView(R.id.title_text)
    protected TextView mTvTitle;
    private HeatOverlay mLoader = null;
    /**
     * Assigned only through assignPresenter while the presenter constructors in onCreate run.
     */
    private ReservationPresenter workCarPresenter;
    private StoreLocationPresenter storePresenter;
    private CarLocationPresenter carPresenter;
    /**
     * Last car list received; addCarMarkers reads it and returns early while it is null.
     */
    private List<CarLocationBean> carLocations;
    /**
     * Controller from getMapFragment; onMapReady casts it to AMapFragment to reach the MapView.
     */
    private MapController mMapFragment;
    private WorkCarAdapter workCarAdapter;
    /**
     * Null until onMapReady runs, and the drawing methods return early while it is null, so map
     * data that arrives before then is not drawn.
     */
    private MapView mMapView;
    private LinearLayout mMapContainer;
    /**
     * True while the list is grown by the switch; each toggle flips it.
     */
    private boolean expanded;
    /**
     * Base list height in dp, converted with dpToPx wherever applied: 300 dp for a normal list,
     * 340 dp for the empty panel, 310 dp as the touch collapse target.
     */
    private int listHeight = 300;

    /**
     * Lets onStart tell the first start, where onMapReady does the map fetch, apart from a return
     * to the screen.
     */
    private boolean restarted;
    @Override
    public void setPresenter(PageLifecycle presenter) {
        assignPresenter(presenter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.avtivity_reservation_layout);
        ButterKnife.bind(this);
        mMapContainer = (LinearLayout)findViewById(R.id.mapView);
        // The presenters register themselves through setPresenter
        new ReservationPresenterImpl(this,new ReservationRepository());
        new StoreLocationPresenterImpl(this,new StoreLocationRemoteDataSource());
        new CarLocationPresenterImpl(this,new CarLocationRemoteDataSource());
        workCarAdapter = new WorkCarAdapter(this,this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(workCarAdapter);
        // Needs workCarPresenter, which is assigned only by the ReservationPresenterImpl callback
        // above, so this call has to stay after the constructors.
        workCarPresenter.loadOffSeasonStatus();
        // Registers this activity as the map's clear listener; map readiness later arrives through
        // onMapReady.
        initMap();
        mAddWorkCar.setVisibility(View.VISIBLE);
        mAddWorkCar.setText(getResources().getString(R.string.add_work_car));
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getResources().getString(R.string.reservation_order_text));
        // Acts only on ACTION_UP and returns true, consuming every touch event on the switch.
        // Expanding animates mLlWorkCarList from mLlWorkCar's measured height to that height plus
        // dpToPx(100). Collapsing animates from the re-measured height minus dpToPx(90) down to
        // dpToPx(310).
        mIvSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                        if(!expanded){
                            int prevHeight = mLlWorkCar.getMeasuredHeight();
                            if (!expanded) {
                                animateListHeight(prevHeight,
                                        DeviceUtils.dpToPx(100) + prevHeight);
                                expanded = true;
                            }
                        }else{
                            // Measuring with UNSPECIFIED specs makes getMeasuredHeight report the
                            // content's own height rather than the size from the last layout pass.
                            final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                            final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                            mLlWorkCar.measure(widthSpec, heightSpec);
                            int prevHeight = mLlWorkCar.getMeasuredHeight();
                            if (expanded) {
                                animateListHeight(prevHeight - DeviceUtils.dpToPx(90),
                                        DeviceUtils.dpToPx(listHeight+10));
                                expanded = false;
                            }
                        }
                        break;
                }
                return true;
            }
        });
        // Only onRestart sets this to true.
        restarted = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        restarted = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, the first included, unlike the car and store fetch below.
        workCarPresenter.start();
        // Clearing removes all markers and heatmap overlays. They come back when the car and
        // station presenters run again.
        if (mMapView != null && mMapView.getMap() != null) {
            mMapView.getMap().clear();
        }
        // restarted is true only after onRestart, so the first start leaves the car and station
        // fetch to onMapReady.
        if(carPresenter != null && restarted){
            carPresenter.start();
            storePresenter.start();
        }
    }

    /**
     * When getMapFragment returns null, no clear listener is added and clearMarkers is never
     * called from the map.
     */
    private void initMap() {
        initViews();
        mMapFragment = getMapFragment();
        if (mMapFragment != null) {
            mMapFragment.addClearListener(this);
        }

    }

    @Override
    public void clearMarkers() {
        hideLoading();
    }

    /**
     * Animates mLlWorkCarList's layout height in pixels, linearly over 250 ms, from beginHeight to
     * endHeight. Layout params are reassigned on each frame so the parent lays the list out again;
     * for example, (400, 600) produces heights rising from 400 to 600.
     */
    public void animateListHeight(int beginHeight, int endHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(beginHeight, endHeight);
        animator.setDuration(250);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = mLlWorkCarList.getLayoutParams();
                layoutParams.height = (int) animator.getAnimatedValue();
                mLlWorkCarList.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    @OnClick({R.id.titleLeftImage, R.id.tvComplete,R.id.mBtnAddWorkCar,R.id.mLLWorkCar,R.id.mIvSwitch,R.id.mLlOffSeason,R.id.mTvWorkCarInstruction})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.titleLeftImage:
                this.finish();
                break;
            // Both add buttons open WorkCarActivity with page type 1 and no car id, while
            // onItemClick sends type 2 together with the car's id, captain and name.
            case R.id.tvComplete:
            case R.id.mBtnAddWorkCar:
                intent = new Intent(this, WorkCarActivity.class);
                intent.putExtra("intent_page_type", 1);
                startActivity(intent);
                break;
            case R.id.mLlOffSeason:
                intent = new Intent(this,H5EditorActivity.class);
                intent.putExtra("url", ApiUrls.universityIndexUrl());
                intent.putExtra("showSelfTitle",true);
                startActivity(intent);
                break;
            // Same toggle as the touch handler, but it expands by dpToPx(120) and collapses to
            // dpToPx(listHeight), which is 300 dp.
            case R.id.mIvSwitch:

                if (!expanded) {
                    int prevHeight = mLlWorkCar.getMeasuredHeight();
                    if (!expanded) {
                        animateListHeight(prevHeight,
                                DeviceUtils.dpToPx(120) + prevHeight);
                        expanded = true;
                    }
                }else{
                    final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    mLlWorkCar.measure(widthSpec, heightSpec);
                    int prevHeight = mLlWorkCar.getMeasuredHeight();
                    if (expanded) {
                        animateListHeight(prevHeight - DeviceUtils.dpToPx(90),
                                DeviceUtils.dpToPx(listHeight));
                        expanded = false;
                    }
                }

                break;
            case R.id.mTvWorkCarInstruction:
                intent = new Intent(view.getContext(), LinkBroadcastDetailActivity.class);
                intent.putExtra("url", ApiUrls.workCarInstructionPageUrl());
                intent.putExtra("showSelfTitle",true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, WorkCarListBean.WorkCar model) {
        Intent intent = new Intent(this, WorkCarActivity.class);
        intent.putExtra("intent_work_car_id", model.getWorkCarId());
        intent.putExtra("intent_page_type", 2);
        intent.putExtra("intent_work_car_leader", model.getCarCaptain());
        intent.putExtra("intent_work_car_name", model.getWorkCarName());
        startActivity(intent);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading(){
        super.dismissLoading();
    }

    @Override
    public void showError(int code, String error) {
        if (!TextUtils.isEmpty(error)) {
            AppUtils.showToast(error, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(code), false);
        }
    }

    @Override
    @RequiresApi(api = 16)
    public void showWorkCars(ArrayList<WorkCarListBean.WorkCar> workCars) {
        workCarAdapter.setWorkCars(workCars);
        mLlWorkCarIsEmpty.setVisibility(View.GONE);
        mLlWorkCarList.setVisibility(View.VISIBLE);
        mMapContainer.setVisibility(View.VISIBLE);
        mIvSwitch.setVisibility(View.VISIBLE);
        // The cast requires mLlWorkCarList to sit inside a LinearLayout; any other parent type
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlWorkCarList.getLayoutParams();
        layoutParams.height= DeviceUtils.dpToPx(listHeight);
        mLlWorkCarList.setLayoutParams(layoutParams);
    }

    @Override
    public void showOrderCount(int orderCount) {
        // A count of 3, for example, is formatted into reservation_order; zero or a negative count
        // falls back to the plain title.
        if(orderCount>0){
            mTvTitle.setText(String.format(getString(R.string.reservation_order),orderCount));
        }else{
            mTvTitle.setText(R.string.reservation_order_text);
        }
    }

    @Override
    @RequiresApi(api = 16)
    public void showEmptyView() {
        mLlWorkCarIsEmpty.setVisibility(View.VISIBLE);
        mLlWorkCarList.setVisibility(View.GONE);
        mIvSwitch.setVisibility(View.GONE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlWorkCarIsEmpty.getLayoutParams();
        layoutParams.height= DeviceUtils.dpToPx(listHeight+40);
        mLlWorkCarIsEmpty.setLayoutParams(layoutParams);
    }

    @Override
    public void setOffSeasonVisible(boolean visible) {
        mLlOffSeason.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    @Override
    public void showCarLocations(List<CarLocationBean> carLocations) {
        this.carLocations = carLocations;
        addCarMarkers();
    }

    @Override
    public void showLoadError(int code, String errorMessage) {

    }

    @Override
    public void showStoreLocations(List<StoreLocationBean> locations) {
        ArrayList<LatLng> latLngs = new ArrayList<>();
        for (StoreLocationBean storeLocation : locations) {
            latLngs.add(new LatLng(storeLocation.getmLat(), storeLocation.getmLon()));
        }
        if (latLngs.size() > 0) {
            drawHeatmap(latLngs);
        }
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void hideLoading21() {
        hideLoading();
    }

    /**
     * The message formats the captain's name into R.string.text, and cancel dismisses the dialog.
     * Confirm shares a reminder page link through WeChat, adding the current user name to its who
     * parameter after Uri.encode escapes it; the share title is built from that name and the
     * description is a fixed string.
     */
    private void showUpgradeAddressDialog(String driver) {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(String.format(getResources().getString(R.string.text),driver));
        dialog.setCancelButton(R.drawable.dialog_cancel_ico, getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton(R.drawable.dialog_comfirm_ico, getResources().getString(R.string.upgrade_address), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatShare wechatShare = new WeChatShare(WorkCarListActivity.this, "YOUR_WECHAT_APP_ID");
                wechatShare.shareToSession(ApiUrls.loginRemindPageUrl()+"?who="+ Uri.encode(AccountSettings.getInstance().getUserName()),
                        String.format(getString(R.string.upgrade_address_text),AccountSettings.getInstance().getUserName()),
                        getString(R.string.upgrade_address_desc),"");
            }
        });
        dialog.show();
    }

    /**
     * Tests the interfaces in order: reservation, then store, then car. An object implementing
     * several is stored only under the first match, and any other PageLifecycle is ignored.
     */
    public void assignPresenter(PageLifecycle pageLifecycle) {
        if (pageLifecycle instanceof ReservationPresenter) {
            workCarPresenter = (ReservationPresenter) pageLifecycle;
        }else if(pageLifecycle instanceof StoreLocationPresenter){
            storePresenter = (StoreLocationPresenter)pageLifecycle;
        }else if(pageLifecycle instanceof CarLocationPresenter){
            carPresenter = (CarLocationPresenter)pageLifecycle;
        }
    }

    @Override
    public void onMapReady() {
        AMapFragment mapFragment = (AMapFragment) mMapFragment;
        mMapView = mapFragment.getMapView();
        if (mMapView == null || mMapFragment == null) {
            return;
        }
        mMapView.getMap().setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true marks the tap as handled, so the map's default marker tap
                // handling does not run.
                return true;
            }
        });
        mMapFragment.getCamera().setCenter(new GeoPointImpl(28.50, 104.30));
        mMapFragment.getCamera().setZoom(3);
        mMapFragment.setZoomControlsEnabled(false);

        // Re-center so the default point sits in the upper quarter of the map container
        int height = mMapContainer.getHeight();
        // Projects the fixed point to screen pixels, keeps its x, replaces its y with a quarter of
        // the container height and projects back. Centering on that location shifts the fixed
        // point down the screen. A container that has not been laid out has height 0, which gives
        // y 0, the top edge.
        Point centerPoint =  mMapView.getMap().getProjection().toScreenLocation(new LatLng(28.5,104.3));
        LatLng centerLat = mMapView.getMap().getProjection().fromScreenLocation(new Point(centerPoint.x,height/4));
        GeoPointImpl geoPoint = new GeoPointImpl(centerLat.latitude,centerLat.longitude);
        mMapFragment.getCamera().setCenter(geoPoint);
        // Caps zooming in at level 10, above the starting zoom of 3.
        mMapView.getMap().setMaxZoomLevel(10F);
        // Removes anything drawn before the camera was placed, so the fetch below starts from an
        // empty map.
        mMapView.getMap().clear();
        // This is the first car and station fetch. onStart restarts the car presenter only after
        // onRestart, when the map already exists.
        carPresenter.start();
        storePresenter.start();
    }

    /**
     * Builds a heatmap tile provider from the points and the shared gradient, then adds it as a
     * tile overlay. Each call adds another overlay on top of earlier ones. Returns without drawing
     * until the map exists.
     */
    private void drawHeatmap(ArrayList<LatLng> latLngs) {
        if (mMapView == null || mMapView.getMap() == null) {
            return;
        }
        TileOverlayOptions mOverlayOptions = null;
        HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
        builder.data(latLngs).gradient(HEAT_GRADIENT);
        HeatmapTileProvider mProvider = builder.build();
        mOverlayOptions = new TileOverlayOptions();
        mOverlayOptions.tileProvider(mProvider);
        mMapView.getMap().addTileOverlay(mOverlayOptions);

    }

    /**
     * Adds one marker per car at its latitude and longitude, with the car name as both snippet and
     * rendered icon; each marker is made non-clickable.
     */
    private void addCarMarkers() {
        if (carLocations == null || mMapView == null || mMapView.getMap() == null)
            return;
        for (CarLocationBean carLocation : carLocations) {
            LatLng latLng = new LatLng(carLocation.getmLat(), carLocation.getmLon());
            Bitmap bitmap = createMarkerBitmap(carLocation.getmCarName());
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).snippet(carLocation.getmCarName())
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            mMapView.getMap().addMarker(markerOptions).setClickable(false);
        }
    }

    /**
     * Inflates the info window layout with no parent, sets the car name, then renders the view to
     * a bitmap.
     */
    private Bitmap createMarkerBitmap(String pileName) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.heatmap_mark_infowindow, null);
        TextView tvPileName = (TextView) view.findViewById(R.id.infoWindowText);
        tvPileName.setText(pileName);
        return viewToBitmap(view);
    }

    /**
     * A view that has never been laid out has zero size. Measuring with UNSPECIFIED lets it take
     * its content size, and layout at the origin gives it those bounds before the drawing cache is
     * built from them.
     */
    private Bitmap viewToBitmap(View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        workCarPresenter.stop();
        storePresenter.stop();
        carPresenter.stop();
    }

    /**
     * Times are compared in seconds. For example, now 1,000,000 and upgrade time 700,000 give a
     * gap of 300,000, which is more than 259,200 (72 × 3600), so the dialog shows. A gap of
     * exactly 259,200 goes on to reserve.
     */
    public void onWorkCarSelected(WorkCarListBean.WorkCar workCar){
        // getTime is in milliseconds; dividing by 1000 gives seconds, matching the seconds-based
        // limit below.
        long nowTimeStamp = new Date().getTime()/1000;
        long upgradeTimeStamp = workCar.getAddressUpgradeTime();
        // An address older than 72 hours has to be refreshed before reserving
        if((nowTimeStamp - upgradeTimeStamp) > 72*3600){
            showUpgradeAddressDialog(workCar.getCarCaptain());
        }else{
            workCarPresenter.reserve(workCar.getWorkCarId());
        }
    }

    @Override
    public void navigateToReservationOrder(String workCarId) {
        Intent reservationOrderActivityIntent = new Intent(this, ReservationOrderActivity.class);
        reservationOrderActivityIntent.putExtra("intent_work_car_id", workCarId);
        reservationOrderActivityIntent.putExtra("intent_page_type", 1);
        startActivity(reservationOrderActivityIntent);
    }

    @Override
    public void showWorkCarDialog(String content, final String orderId, final String unionId) {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(content);
        dialog.setCancelButton(-1, getResources().getString(R.string.cancel), null);
        dialog.setConfirmButton(-1, getResources().getString(R.string.work_car_deal), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailLink link = new OrderDetailLink.Builder().build();
                link.setOrderNumber(orderId);
                link.setSelfOperating(false);
                link.setReadOnly(false);
                if (!TextUtils.isEmpty(unionId)) {
                    link.setUnionId(unionId);
                }
                link.launch(getContext());
            }

        });
        dialog.show();
    }

    @Override
    public void showConfirmDialog(String content) {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(content);
        dialog.setConfirmButton(-1, getResources().getString(R.string.confirm), null);
        dialog.show();
    }
}
