/*
 * Shows one flow meter's flight trajectory for a single day on a map, with its time segments,
 * daily totals and a picker for other work dates, and lets the user draw farmland polygons that
 * are uploaded when the screen closes. onCreate reads the launch parameters, builds the title bar
 * and views, and asks the presenter for the work dates. The reply (showTimeList with update false)
 * and onMapReady each set a flag, and tryLoadPath then picks operationTime, builds the path
 * overlay and its presenter, and requests that day's path. The presenter reports back through the
 * view callbacks such as showPathData. operationTime, timeBeans and selectedIndex are shared by
 * the date pickers, the segment list and the reload path, so a date change resets the last two
 * before loading.
 */
package com.jalmetro.common.common.aircraftpath.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Request;

import com.melrinia.geo.CoordTransform;
import com.melrinia.overlay.TileGridOverlay;
import com.melrinia.tiles.WmsTileSource;
import com.melrinia.view.MelriNiaMapView;
import com.jalmetro.common.R;
import com.jalmetro.common.common.agis.BaseMelriNiaMapActivity;
import com.jalmetro.common.common.agis.api.GeoBounds;
import com.jalmetro.common.common.agis.api.GeoPoint2;
import com.jalmetro.common.common.agis.geo.GeoUtils;
import com.jalmetro.common.common.agis.api.MapController;
import com.jalmetro.common.common.agis.api.listener.Clearable;
import com.jalmetro.common.common.agis.api.impl.GeoBoundsImpl;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;
import com.jalmetro.common.common.agis.cmap.overlay.MapOverlayController;
import com.jalmetro.common.common.agis.cmap.map.CMapFragment;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.agis.tool.area.AreaEditOverlay;
import com.jalmetro.common.common.agis.tool.area.AreaState;
import com.jalmetro.common.common.agis.tool.area.AreaToolController;
import com.jalmetro.common.common.aircraftpath.data.AircraftPathModelImpl;
import com.jalmetro.common.common.aircraftpath.data.projector.AircraftPathProjectorImpl;
import com.jalmetro.common.common.aircraftpath.data.bean.AircraftPathAmountBean;
import com.jalmetro.common.common.aircraftpath.data.bean.AircraftTimeBean;
import com.jalmetro.common.common.aircraftpath.presenter.AircraftPathPresenter;
import com.jalmetro.common.common.aircraftpath.presenter.AircraftPathPresenterImpl;
import com.jalmetro.common.common.aircraftpath.view.adapter.AircraftTimeAdapter;
import com.jalmetro.common.common.aircraftpath.view.control.AircraftDataScrollView;
import com.jalmetro.common.common.aircraftpath.view.control.AircraftPathListView;
import com.jalmetro.common.common.aircraftpath.view.control.ListTimeDialog;
import com.jalmetro.common.common.aircraftpath.view.overlay.AircraftPathOverlay;
import com.jalmetro.common.common.aircraftpath.view.overlay.PathOverlayView;
import com.jalmetro.common.common.enums.ProductType;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.common.common.farmlamddetail.data.FarmlandDetailRepositoryImpl;
import com.jalmetro.common.common.feedback.FeedBackActivity;
import com.jalmetro.common.common.flowmeter.date.bean.AircraftDateRepository;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.common.common.utils.type.OperationType;
import com.jalmetro.common.common.utils.message.FlightTrajectoryErrorMapper;
import com.jalmetro.common.common.widget.CalendarDatePickerDialog;
import com.jalmetro.common.common.widget.CustomDialog;
import com.jalmetro.common.common.widget.calendar.CalendarBean;
import com.jalmetro.common.common.widget.calendar.CalendarView;
import com.jalmetro.common.common.widget.calendar.RenderDateBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.views.MapView;

/**
 * One instance is registered as the click listener, list item listener, map clear listener and
 * both area tool listeners, and it also receives every AircraftPathView callback from the
 * presenter.
 */
@EventSubscriber
public class AircraftPathActivity extends BaseMelriNiaMapActivity implements View.OnClickListener, AdapterView.OnItemClickListener, Clearable, AreaEditOverlay.AreaStateListener, AreaToolController.AreaMeasureListener, AircraftPathView {
    //标题微件所在的布局id
    private int titleLayoutId;
    //用于刷新的控件id
    private int titleRightId;
    //用于显示标题的控件id
    private int titleNameId;
    //显示标题名
    private String titleName;
    //获取标题后退按钮时need
    private int titleLeftBackId;
    //作业流水号
    private String orderNumber;
    //获取农事时间列表时need
    private String fluidMeterId;
    /**
     * Loads work dates, the day's path and farmland, and answers through this view. It is created
     * in onCreate and can be replaced through setPresenter, which rejects null.
     */
    private AircraftPathPresenter pathPresenter;//获取农事轨迹列表时
    private MapController mapController = null;
    //获取农事轨迹列表时need
    private String startTime;
    //获取农事轨迹列表时need   获得时间
    private String endTime;
    private String teamMemberId;
    //是否用日历选择作业日期
    private boolean showAllTimeView = false;
    /**
     * Replaced in restoreParams by the "ClientType" extra. isHarvestClient and showTimeList
     * compare its name() with HARVEST and FLY.
     */
    private OperationType clientType = OperationType.BUSINESS;
    private ListTimeDialog timeDialog = null;
    /**
     * Work dates as millisecond timestamps, parsed from the presenter's date strings. It stays
     * null until showTimeList runs, and its last element becomes operationTime on first load.
     */
    private long[] operationTimes;
    //记录当前查询的农事时间戳
    private long operationTime;
    private GeoPoint2 mapPresenter = null;
    /**
     * Segments of the day now shown. Null tells the next showPathData to fit the camera to the
     * whole path, so both date pickers reset it before loading a new day, while a refresh keeps it
     * and the view stays put.
     */
    private List<AircraftTimeBean> timeBeans = null;
    private PathOverlayView aircraftPathOverlay = null;
    //控制上下箭头的隐藏与显示
    private ImageView showPathArrow = null;
    private AircraftTimeAdapter timeAdapter = null;
    private AircraftPathListView timeListView;

    /**
     * Position in timeBeans of the segment drawn in red, or -1 when none is chosen. It survives a
     * refresh, so showPathData can paint the same segment again.
     */
    private int selectedIndex = -1;

    private int buttonSubmit;
    private String feedbackUrl;
    /**
     * Draws the segments onto the map overlay. tryLoadPath builds it only after the map is ready,
     * because it needs the map projection, so onItemClick, clearPathData and showPathData depend
     * on tryLoadPath having run.
     */
    private com.jalmetro.common.common.aircraftpath.presenter.path.AircraftPathPresenter pathListPresenter = null;
    private CalendarDatePickerDialog calendarDialog;
    private AircraftDataScrollView attributeScrollView = null;
    private TextView perimeterText;
    private TextView areaMuText;
    private TextView areaMiText;
    private ImageView feedbackImage = null;
    private ImageView returnInitButton = null;
    private ImageView completeButton = null;
    private ImageView revokeFarmlandButton = null;
    private ImageView clearFarmlandButton = null;
    private LinearLayout pathListLayout = null;
    private LinearLayout showAreaLayout = null;
    private ImageView startDrawButton = null;
    /**
     * True from startDraw until stopDraw. restoreRefreshButton reads it to keep refresh disabled
     * while a polygon is being edited.
     */
    private boolean drawing = false;
    private MapOverlayController farmlandOverlay;
    private ViewGroup titleBar = null;
    /**
     * Drawable resource id for the spinner image, taken from the "mapLoading" extra, with a
     * default of 0.
     */
    private int mapLoading;
    /**
     * Together with dataReady, this gates tryLoadPath, so the path is requested only after both
     * the map and the date list exist.
     */
    private boolean mapReady;
    private boolean dataReady;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = null;
    /**
     * State of the origin path toggle. When true, the WMS flow layer for this meter and day is on
     * the map.
     */
    private boolean originPathSelected = false;
    /**
     * Redraws the map when WMS tiles finish loading. Each addWmsOverlay replaces it, and onDestroy
     * destroys only the latest one.
     */
    private org.osmdroid.tileprovider.util.SimpleInvalidationHandler tileProviderHelper = null;
    private MapTileProviderBasic wmsOverlay = null;
    /**
     * Latitude and longitude text from setOriginTrajectoryPoint, in WGS84. The origin path toggle
     * centers the map there after converting it.
     */
    private String latitudeText = null;
    private String longitudeText = null;
    /**
     * Product type from the "order_product_type" extra, -1 when the extra is absent. When it
     * equals the HARVEST value, harvest labels are shown, and the spray rows, the question icon
     * and the origin path switch are hidden.
     */
    private int orderProductType;
    private RelativeLayout progressLayout = null;

    /**
     * Receives the reply to the farmland upload in submitFarmland. The result is cast to
     * ReturnBean, and an error code of 0 counts as success. Both outcomes are only logged under
     * the tag updateFarmland, and the screen is left unchanged.
     */
    RequestCallbacks.ResponseCallback responseCallback = new RequestCallbacks.ResponseCallback() {
        @Override
        public void onResponse(Object result, boolean cache) {
            handleSubmitResult((ReturnBean) result, cache);
        }

        /**
         * 提交结果
         * @param returnBean
         * @param cache
         */
        public void handleSubmitResult(ReturnBean returnBean, boolean cache) {
            if (returnBean.getErrorCode() == 0) {
                Log.i("updateFarmland", "success");
            }
        }

        @Override
        public void onFailure(int code, Request requestError) {
            Log.i("updateFarmland", "fail");
        }
    };

    //刷新时的加载动画图片
    private ImageView loadingImage = null;
    private String queryFarmlandUrl;
    private TextView titleRightText = null;
    /**
     * Starts true. The switch flips it, and toggleFarmland passes it to the farmland overlay as
     * the label setting.
     */
    private boolean showFarmland = true;
    private ImageView farmlandSwitch = null;
    private ImageView originPathSwitch = null;
    /**
     * Rebuilt on each startDraw, so it is null before the first drawing. submitFarmland checks for
     * that.
     */
    private AreaToolController areaTool = null;

    @Override
    public void setPresenter(AircraftPathPresenter presenter) {
        // Goes through setPathPresenter so the null check also applies to injected presenters.
        setPathPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.air_path_activity);
        // The presenter gets the view and its three repositories here, before any step below can
        // call it.
        setPathPresenter(new AircraftPathPresenterImpl(this, new AircraftPathModelImpl(), new FarmlandDetailRepositoryImpl(), new AircraftDateRepository()));
        // Parameters must be read before checkFluidMeterId and setupTitleBar, which use
        // fluidMeterId, the title ids, clientType and orderProductType.
        restoreParams(savedInstanceState);
        checkFluidMeterId();
        setupTitleBar();
        bindViews();
        bindClickListeners();
        initLoadingState();
        setLoadingImage();
        initMap();
        // The false flag routes the reply to showTimeList(update false), which sets dataReady and
        // may start the first path load.
        pathPresenter.loadTrajectoryDates(fluidMeterId, startTime, endTime, false);
    }

    //读取启动参数或恢复保存的参数
    private void restoreParams(Bundle savedInstanceState) {
        // A fresh launch reads the intent. A recreated activity reads the bundle written by
        // onSaveInstanceState under the same keys.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            titleLayoutId = intent.getIntExtra("titleLayout", 0);
            titleRightId = intent.getIntExtra("titleRightId", 0);
            titleNameId = intent.getIntExtra("titleNameId", 0);
            titleName = intent.getStringExtra("title_name");
            titleLeftBackId = intent.getIntExtra("titleLeftBackId", 0);
            startTime = intent.getStringExtra("startTime");
            endTime = intent.getStringExtra("endTime");
            orderNumber = intent.getStringExtra("orderNumber");
            fluidMeterId = intent.getStringExtra("fluidMeterId");
            teamMemberId = intent.getStringExtra("teammemberId");
            showAllTimeView = intent.getBooleanExtra("showAllTimeView", false);
            // ClientType arrives as a Serializable extra and is cast to OperationType. Later calls
            // use name() on it.
            clientType = (OperationType) intent.getExtras().get("ClientType");
            buttonSubmit = intent.getIntExtra("buttonSubmit", 0);
            feedbackUrl = intent.getStringExtra("feedbackUrl");
            mapLoading = intent.getIntExtra("mapLoading", 0);
            queryFarmlandUrl = intent.getStringExtra("queryFarmlandUrl");
            orderProductType = intent.getIntExtra("order_product_type", -1);
        } else {
            // Bundle.getInt gives 0 when a key is missing, so a restored orderProductType falls
            // back to 0, not to the -1 used for a fresh launch.
            orderProductType = savedInstanceState.getInt("order_product_type");
            titleLayoutId = savedInstanceState.getInt("titleLayout");
            titleRightId = savedInstanceState.getInt("titleRightId");
            titleNameId = savedInstanceState.getInt("titleNameId");
            titleName = savedInstanceState.getString("title_name");
            titleLeftBackId = savedInstanceState.getInt("titleLeftBackId");
            startTime = savedInstanceState.getString("startTime");
            endTime = savedInstanceState.getString("endTime");
            orderNumber = savedInstanceState.getString("orderNumber");
            fluidMeterId = savedInstanceState.getString("fluidMeterId");
            teamMemberId = savedInstanceState.getString("teammemberId");
            showAllTimeView = savedInstanceState.getBoolean("showAllTimeView", false);
            clientType = (OperationType) savedInstanceState.getSerializable("ClientType");
            buttonSubmit = savedInstanceState.getInt("buttonSubmit", 0);
            feedbackUrl = savedInstanceState.getString("feedbackUrl");
            mapLoading = savedInstanceState.getInt("mapLoading");
            queryFarmlandUrl = savedInstanceState.getString("queryFarmlandUrl");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match restoreParams exactly, including "title_name", "teammemberId" and
        // "order_product_type", or restored values come back empty.
        outState.putInt("titleLayout", titleLayoutId);
        outState.putInt("titleRightId", titleRightId);
        outState.putInt("titleNameId", titleNameId);
        outState.putString("title_name", titleName);
        outState.putInt("titleLeftBackId", titleLeftBackId);
        outState.putString("startTime", startTime);
        outState.putString("endTime", endTime);
        outState.putString("orderNumber", orderNumber);
        outState.putString("fluidMeterId", fluidMeterId);
        outState.putString("teammemberId", teamMemberId);
        outState.putBoolean("showAllTimeView", showAllTimeView);
        outState.putSerializable("ClientType", clientType);
        outState.putInt("buttonSubmit", buttonSubmit);
        outState.putInt("mapLoading", mapLoading);
        outState.putString("feedbackUrl", feedbackUrl);
        outState.putString("queryFarmlandUrl", queryFarmlandUrl);
        outState.putInt("order_product_type", orderProductType);
    }

    private void checkFluidMeterId() {
        // Every date, path and WMS query is keyed by this id, so the activity refuses to start
        // without it.
        if (StringUtils.isEmpty(fluidMeterId)) {
            throw new IllegalArgumentException("lacks mandatory intent param fluidMeterId!");
        }
    }

    //设置标题栏，并增加相应监听
    private void setupTitleBar() {
        // Inflates the layout whose resource id came from the intent. The following checks throw
        // when the layout or any expected child id is missing from it.
        titleBar = (ViewGroup) View.inflate(this, titleLayoutId, null);
        if (titleBar == null) {
            throw new IllegalArgumentException("lacks mandatory intent param title bar id!");
        }
        ViewGroup title_layout = (ViewGroup) findViewById(R.id.title_layout);
        //标题背景透明度
        titleBar.getBackground().mutate().setAlpha(255);
        // mutate() gives the view its own drawable state, so setting alpha 255 (fully opaque) does
        // not change other views that share the same drawable.
        title_layout.getBackground().mutate().setAlpha(255);
        // Index 0 puts the injected bar before any existing children of title_layout.
        title_layout.addView(titleBar, 0);

        TextView titleNameView = (TextView) titleBar.findViewById(titleNameId);
        if (titleNameView == null) {
            throw new IllegalArgumentException("lacks mandatory intent param title id!");
        }
        if (titleName == null) {
            throw new IllegalArgumentException("lacks mandatory intent param title titleName!");
        }
        titleNameView.setText(titleName);

        titleRightText = (TextView) titleBar.findViewById(titleRightId);
        if (titleRightText == null) {
            throw new IllegalArgumentException("lacks mandatory intent param title rightText!");
        } else {
            // The refresh text starts empty and disabled. restoreRefreshButton later sets "刷新" and
            // enables it once a load ends outside draw mode.
            titleRightText.setText("");
            titleRightText.setEnabled(false);
            titleRightText.setVisibility(View.VISIBLE);
            titleRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View rightView) {
                    // Reloads the path for the current operationTime without touching timeBeans,
                    // so the camera does not refit.
                    fetchAircraftPath();
                }
            });

        }

        ImageView backImage = (ImageView) titleBar.findViewById(titleLeftBackId);
        if (backImage == null) {
            throw new IllegalArgumentException("lacks mandatory intent param title backImage!");
        }
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uploads the drawn polygons before closing, the same as the back key in
                // onKeyDown.
                submitFarmland();
                finish();
            }
        });
        LinearLayout titleNameParent = (LinearLayout)titleNameView.getParent();
        ImageView questionImage = new ImageView(getContext());
        questionImage.setImageResource(R.drawable.question);
        // The help icon is added only for non-harvest work, but the click listener below covers
        // the whole title parent, so a tap on the title posts Event(1) either way.
        if (!isHarvestClient() && orderProductType != ProductType.HARVEST.getValue()) {
            titleNameParent.addView(questionImage);
        }
        // -2 is WRAP_CONTENT and 16 is Gravity.CENTER_VERTICAL, which keeps the icon in line with
        // the title text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 16;
        questionImage.setLayoutParams(layoutParams);
        //对整块标题设置监听
        titleNameParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post(new Event(1));
            }
        });
    }

    private void bindViews() {
        perimeterText = (TextView) findViewById(R.id.perimeterTextView);
        areaMuText = (TextView) findViewById(R.id.areaMuTextView);
        areaMiText = (TextView) findViewById(R.id.areaMiTextView);
        feedbackImage = (ImageView) findViewById(R.id.feedbackImageView);
        returnInitButton = (ImageView) findViewById(R.id.returnInit);
        completeButton = (ImageView) findViewById(R.id.complete);
        revokeFarmlandButton = (ImageView) findViewById(R.id.revokeFarmland);
        clearFarmlandButton = (ImageView) findViewById(R.id.clearFarmland);
        showAreaLayout = (LinearLayout) findViewById(R.id.showAreaLayout);
        pathListLayout = (LinearLayout) findViewById(R.id.aircraftPathListViewLayout);
        startDrawButton = (ImageView) findViewById(R.id.startDrawFarmland);
        loadingImage = (ImageView) findViewById(R.id.loadingDataImage);

        timeListView = (AircraftPathListView) findViewById(R.id.aircraftPathTimeListView);
        showPathArrow = (ImageView) findViewById(R.id.showAircraftPath);

        progressLayout = (RelativeLayout) findViewById(R.id.aircraftProgressLayout);

        attributeScrollView = (AircraftDataScrollView) findViewById(R.id.aircraftPathAttribute);

        farmlandSwitch = (ImageView) findViewById(R.id.farmlandSwitchGone);
        originPathSwitch = (ImageView) findViewById(R.id.originPath);
    }

    private void bindClickListeners() {
        findViewById(R.id.showAirPathRelativeLayout).setOnClickListener(this);
        findViewById(R.id.operationTimeLayout).setOnClickListener(this);
        farmlandSwitch.setOnClickListener(this);
        clearFarmlandButton.setOnClickListener(this);
        revokeFarmlandButton.setOnClickListener(this);
        feedbackImage.setOnClickListener(this);
        startDrawButton.setOnClickListener(this);
        returnInitButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        originPathSwitch.setOnClickListener(this);

        // Uses the same harvest test as the help icon, so harvest work never shows the origin path
        // switch.
        originPathSwitch.setVisibility(isHarvestClient() || orderProductType == ProductType.HARVEST.getValue() ? View.GONE : View.VISIBLE);
    }

    /**
     * 初始化辅助状态显示布局
     */
    private void initLoadingState() {
        loadingImage.setVisibility(View.GONE);
        // Farmland is loaded only when orderNumber is set (see tryLoadPath), so its switch has
        // nothing to control without one.
        if (StringUtils.isEmpty(orderNumber)) {
            farmlandSwitch.setVisibility(View.GONE);
        }
    }

    private void setLoadingImage() {
        loadingImage.setImageResource(mapLoading);
    }

    private void initMap() {
        initViews();
        // getMapFragment comes from the base class. When it is null, the clear listener is not
        // registered, and later code that casts mapController will fail.
        mapController = getMapFragment();
        if (mapController != null) {
            mapController.addClearListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.showAirPathRelativeLayout) {//农事轨迹地图页点击第一页显示数据信息的时候
            // Toggles the attribute panel. The arrow shows which way the next tap moves the panel:
            // up when hidden, down when shown.
            if (attributeScrollView.getVisibility() == View.VISIBLE) {
                attributeScrollView.setVisibility(View.GONE);
                showPathArrow.setImageResource(R.drawable.common_up_arrow);
            } else {
                attributeScrollView.setVisibility(View.VISIBLE);
                showPathArrow.setImageResource(R.drawable.common_down_arrow);
            }
        } else if (id == R.id.operationTimeLayout) {//地图页选择时间
            showTimeList();
        } else if (id == R.id.farmlandSwitchGone) {
            //农田是否可见
            showFarmland = !showFarmland;
            // The icon follows the new state, and toggleFarmland then applies it to the labels
            // only.
            if (showFarmland) {
                farmlandSwitch.setImageResource(R.mipmap.show_farmland);
            } else {
                farmlandSwitch.setImageResource(R.mipmap.hide_farmland);
            }
            toggleFarmland();
        } else if (id == R.id.feedbackImageView) {
            openFeedback();
        } else if (id == R.id.startDrawFarmland) {
            startDraw();
        } else if (id == R.id.returnInit) {
            onReturnClicked();
        } else if (id == R.id.revokeFarmland) {
            // Removes the last point of the polygon being drawn.
            areaTool.undoPoint();
        } else if (id == R.id.clearFarmland) {
            // Clears every polygon, then restarts editing at once. The complete button stays
            // hidden until onStateChanged reports CLOSE again.
            completeButton.setVisibility(View.GONE);
            areaTool.clearAll();
            areaTool.startEditing();
        } else if (id == R.id.complete) {
            // Keeps the finished polygon and starts a new one, so several polygons can be
            // collected for submitFarmland.
            areaTool.completeArea();
            areaTool.startEditing();
            completeButton.setVisibility(View.GONE);
        } else if (id == R.id.originPath) {
            // Each tap flips the state, swaps the icon and records a statistics event before the
            // map is changed.
            originPathSelected = !originPathSelected;
            if (originPathSelected) {
                originPathSwitch.setImageResource(R.drawable.origin_path_selected);
            } else {
                originPathSwitch.setImageResource(R.drawable.origin_path);
            }
            StatisticsTool.getInstance(this).addEventPoint(getString(R.string.origin_path_clicked));

            MapView mapView = null;
            if (mapController != null) {
                mapView = ((CMapFragment) mapController).getMapView();
            }
            if (mapView != null) {
                // Tile overlays are removed first in both directions, so turning the layer on does
                // not stack a second WMS layer over an earlier one.
                removeFarmlandOverlays(mapView);
                if (originPathSelected) {
                    addWmsOverlay(fluidMeterId, mapView);
                    // The last coordinates given to setOriginTrajectoryPoint (WGS84) must parse as
                    // numbers.
                    if (!TextUtils.isEmpty(latitudeText) && !TextUtils.isEmpty(longitudeText)) {
                        double[] newCoord = CoordTransform.wgs84ToGcj02(Double.parseDouble(latitudeText), Double.parseDouble(longitudeText));
                        mapController.getCamera().setCenter(new GeoPointImpl(newCoord[0], newCoord[1]));
                    }
                } else {
                    // Turning off also detaches the tile provider, so tiles for the old layer stop
                    // loading.
                    if (wmsOverlay != null) {
                        wmsOverlay.detach();
                    }
                    removeFarmlandOverlays(mapView);
                }
                // Forces a redraw, so the added or removed layer shows without waiting for a map
                // gesture.
                mapView.invalidate();
            }
        }
    }

    private void removeFarmlandOverlays(MapView mapView){
        // Removes each overlay on the map that is an osmdroid TilesOverlay, whatever created it.
        for(org.osmdroid.views.overlay.Overlay overlay: mapView.getOverlayManager().overlays()){
            if (overlay instanceof org.osmdroid.views.overlay.TilesOverlay){
                mapView.getOverlayManager().remove(overlay);
            }
        }
    }

    private void addWmsOverlay(String present, MapView mapView) {
        // A new handler for each overlay redraws this map view when a tile request completes.
        tileProviderHelper = new org.osmdroid.tileprovider.util.SimpleInvalidationHandler(mapView);

        List<String> moduleid = new ArrayList<>();
        moduleid.add(present);

        // Start and end are both operationTime, so the source asks for exactly one day of this
        // meter's flow geometry. The random UUID gives each source a distinct name.
        WmsTileSource source = new WmsTileSource(UUID.randomUUID().toString(), new String[]{"http://wms.example/geoserver/pro/wms/"}, buildMonthlyLayers("pro:flowcount_geometry", operationTime, operationTime),
                buildCqlFilter(moduleid, DateUtils.formatIsoDate(operationTime), DateUtils.formatIsoDate(operationTime)),
                buildLayerNames(operationTime, operationTime));

        wmsOverlay = new MapTileProviderBasic(getContext(), source);
        wmsOverlay.setTileRequestCompleteHandler(tileProviderHelper);
        TileGridOverlay tileGridOverlay = new TileGridOverlay(wmsOverlay, getContext());

        // Index 0 draws the WMS grid first, beneath the path overlay and other overlays added
        // later.
        mapView.getOverlayManager().add(0, tileGridOverlay);
    }

    /**
     * Joins ids with OR inside parentheses and adds a whole-day time window. For ids [a, b] and
     * dates S and E, it gives "(moduleid=a OR moduleid=b) AND startTime after ST00:00:00 AND
     * startTime BEFORE ET23:59:59". An empty list gives "()".
     */
    private String buildCqlFilter(List<String> moduleids, String startTime, String endTime) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < moduleids.size(); i++) {
            buffer.append("moduleid=").append(moduleids.get(i));
            if (i != moduleids.size() - 1) {
                buffer.append(" OR ");
            }
        }
        String moduleIdFilterStr = "(" + buffer.toString() + ")";
        String timeFilterString = " AND " +
                "startTime after " + startTime + "T00:00:00" +
                " AND " + "startTime BEFORE " + endTime + "T23:59:59";
        return moduleIdFilterStr + timeFilterString;
    }

    /**
     * Lists one layer per calendar month from the start month to the end month. Each name is
     * prefix, underscore, year, then the month number without padding. A single day in March 2024
     * gives "pro:flowcount_geometry_20243".
     */
    private String buildMonthlyLayers(String prefix, Long startTime, Long endTime){
        Date start = new Date(startTime);
        Date end = new Date(endTime);
        ArrayList<String> monthlyLayers = new ArrayList<>();
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        startCalendar.setTime(start);
        startCalendar.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), 1);
        endCalendar.setTime(end);
        // Day 2 of the end month keeps the first of that month strictly before the bound, so the
        // end month is included. The next month's first day is not before it, which ends the loop.
        endCalendar.set(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), 2);
        while (startCalendar.before(endCalendar)){
            String monthlyLayer = prefix + "_" + startCalendar.get(Calendar.YEAR) + (startCalendar.get(Calendar.MONTH) + 1);
            monthlyLayers.add(monthlyLayer);
            startCalendar.add(Calendar.MONTH, 1);
        }
        return joinWithSeparator(monthlyLayers, ",");
    }

    /**
     * Walks the same month range as buildMonthlyLayers but adds one fixed name per month, so both
     * lists have equal length for the same arguments.
     */
    private String buildLayerNames(Long startTime, Long endTime) {
        Date start = new Date(startTime);
        Date end = new Date(endTime);
        ArrayList<String> layerNames = new ArrayList<>();
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        startCalendar.setTime(start);
        startCalendar.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), 1);
        endCalendar.setTime(end);
        endCalendar.set(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), 2);
        while (startCalendar.before(endCalendar)){
            String monthlyLayer = "line_flowcount_geometry_gcj02";
            layerNames.add(monthlyLayer);
            startCalendar.add(Calendar.MONTH, 1);
        }
        return joinWithSeparator(layerNames, ",");
    }

    /**
     * Puts the delimiter only between items: ["a", "b", "c"] with "," gives "a,b,c", and an empty
     * list gives "".
     */
    private String joinWithSeparator(ArrayList<String> list, String delimiter) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i != list.size() - 1) {
                buffer.append(list.get(i) + delimiter);
            } else {
                buffer.append(list.get(i));
            }
        }
        return buffer.toString();
    }

    @Override
    protected void onStart() {
        super.onStart();
        CMapFragment mapFragment = null;
        if (mapController != null) {
            mapFragment = (CMapFragment) mapController;
        }
        // onStart runs again after each return to the screen. The null check registers the layout
        // listener only once per instance.
        if (globalLayoutListener == null) {
            globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {//将布局变化时的Listener消息通知给注册listener
                @Override
                public void onGlobalLayout() {
                    //拿到屏幕大小以调整地图大小
                    adjustMapSize();
                }
            };
            // Fires on every layout pass of the fragment's view, and each pass resizes the map
            // through adjustMapSize.
            mapFragment.getView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapController != null) {
            // Pauses map rendering while the activity is not in the foreground.
            mapController.pause();
        }
    }

    //地图准备完成
    @Override
    public void onMapReady() {
        // tryLoadPath proceeds only if the date list has already arrived. Otherwise showTimeList
        // starts it later.
        mapReady = true;
        tryLoadPath();
    }

    /**
     * Runs only after both the map is ready (onMapReady) and the date list has arrived
     * (showTimeList with update false). Either may come first, so each sets its flag and calls
     * here, and the later of the two does the work.
     */
    private void tryLoadPath() {
        if (!mapReady || !dataReady) {
            return;
        }

        if (operationTimes != null && operationTimes.length != 0) {
            // Calendar mode opens the picker when the newest work date is not today, but the
            // newest date still becomes operationTime, so a path loads behind the dialog.
            if (!DateUtils.isSameDay(operationTimes[operationTimes.length - 1], System.currentTimeMillis()) && showAllTimeView) {
                showDatePicker();
            }
            operationTime = operationTimes[operationTimes.length - 1];//最新时间为当前时间
        } else {
            operationTime = System.currentTimeMillis();//农事轨迹地图页面查询的是当前时间的数据
        }

        // The overlay and its presenter are built here, not in onCreate, because
        // AircraftPathProjectorImpl needs the projection of a ready map.
        aircraftPathOverlay = new AircraftPathOverlay(getContext());

        pathListPresenter = new com.jalmetro.common.common.aircraftpath.presenter.path.AircraftPathPresenterImpl(aircraftPathOverlay, new AircraftPathProjectorImpl(mapController.getProjection()));

        // mapController is cast to CMapFragment to reach its MapView. This assumes getMapFragment
        // returned that type.
        CMapFragment mapFragment = (CMapFragment) mapController;

        //添加轨迹图层
        mapFragment.getMapView().getOverlayManager().add((AircraftPathOverlay) aircraftPathOverlay);

        // Fling is turned off so the map stops where the finger lifts.
        mapFragment.getMapView().setFlingEnabled(false);
        mapFragment.setZoomControlsEnabled(true);
        centerMap();
        fetchAircraftPath();

        // Farmland is requested only when StringUtils.anyEmpty reports neither orderNumber nor
        // queryFarmlandUrl as empty. The reply arrives through showGeometries.
        if (!StringUtils.anyEmpty(orderNumber, queryFarmlandUrl)) {
            pathPresenter.loadFarmlandDetail(orderNumber, queryFarmlandUrl);
        }
    }

    /**
     * 退出农田绘制
     */
    private void onReturnClicked() {
        // When a geometry is in progress, leaving requires confirmation. Otherwise draw mode ends
        // at once.
        if (areaTool != null && areaTool.getCurrentGeometry() != null) {
            confirmDiscard();
        } else {
            stopDraw();
            areaTool.stopEditing();
        }
    }

    private void confirmDiscard() {
        final CustomDialog dialog = new CustomDialog(getContext());
        dialog.setMessage(getContext().getResources().getString(R.string.farmland_date_lose));
        dialog.setNegativeButton(getContext().getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getContext().getResources().getString(R.string.comfirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming uploads what was drawn, then leaves draw mode. Cancel keeps the user
                // drawing.
                submitFarmland();
                stopDraw();
                areaTool.stopEditing();
                dialog.dismiss();
            }
        });
        // Neither an outside tap nor back closes the dialog, so the user must press one of its two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    //地图居中显示
    private void centerMap() {
        if (mapController == null) {
            return;
        }

        if (mapPresenter == null) {
            return;
        }
        mapController.getCamera().setCenter(new GeoPointImpl(45.0, 45.0));
        mapController.getCamera().setZoom(3);
    }

    private void fetchAircraftPath() {
        // An empty id shows error code 10093 through showMessage. Otherwise the path for
        // operationTime is requested as an ISO date.
        if (!StringUtils.isEmpty(fluidMeterId)) {
            pathPresenter.loadPath(fluidMeterId, DateUtils.formatIsoDate(operationTime));
            AppLog.debug("AircraftPathActivity", "getAircraftPathFormNet mCurrentOperationTime is ：" + operationTime + "     format time is " + DateUtils.formatIsoDate(operationTime));
        } else {
            showMessage(10093, "");
        }
    }

    /**
     * Merges all segment geometries into a JTS GeometryCollection and takes its envelope. The
     * envelope's max corner and min corner are passed to GeoPointImpl Y first, then X. Callers
     * pass a non-empty list.
     */
    private GeoBounds buildBoundingGeometry(List<AircraftTimeBean> timeBeans) {
        com.vividsolutions.jts.geom.Geometry[] geometryArray = new com.vividsolutions.jts.geom.Geometry[timeBeans.size()];
        for (int i = 0; i < timeBeans.size(); i++) {
            geometryArray[i] = timeBeans.get(i).getGeometry();
        }

        com.vividsolutions.jts.geom.Envelope bounds = new com.vividsolutions.jts.geom.GeometryCollection(geometryArray, new com.vividsolutions.jts.geom.GeometryFactory()).getEnvelopeInternal();
        GeoBounds geoBounds = new GeoBoundsImpl();
        geoBounds.extend(new GeoPointImpl(bounds.getMaxY(), bounds.getMaxX()));
        geoBounds.extend(new GeoPointImpl(bounds.getMinY(), bounds.getMinX()));
        return geoBounds;
    }

    /**
     * Same corner order as buildBoundingGeometry, for a single segment. onItemClick uses it to
     * zoom to the tapped segment.
     */
    private GeoBounds buildGeometryBounds(com.vividsolutions.jts.geom.Geometry geometry) {
        com.vividsolutions.jts.geom.Envelope gcjBounds = geometry.getEnvelopeInternal();
        GeoBounds geoBounds = new GeoBoundsImpl();
        geoBounds.extend(new GeoPointImpl(gcjBounds.getMaxY(), gcjBounds.getMaxX()));
        geoBounds.extend(new GeoPointImpl(gcjBounds.getMinY(), gcjBounds.getMinX()));
        return geoBounds;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Resets every segment to green, then paints the tapped one red, so only one segment is
        // highlighted.
        if (timeBeans != null) {
            for (AircraftTimeBean bean : timeBeans) {
                bean.setColor(Color.GREEN);
            }
            if (getMapFragment() != null && getMapFragment().getCamera() != null) {
                getMapFragment().getCamera().fitBounds(buildGeometryBounds(timeBeans.get(position).getGeometry()), false);
            }
            timeBeans.get(position).setColor(Color.RED);
            // Passing the list to the path presenter again redraws the overlay with the new
            // colors. selectedIndex lets a later refresh keep the highlight.
            pathListPresenter.onTimesLoaded(timeBeans);
            selectedIndex = position;
        }
    }

    /**
     * While drawing, the refresh control stays disabled so a refresh cannot run during editing.
     * The progress layer and scroll interception are always released here, which undoes
     * showProgress.
     */
    private void restoreRefreshButton() {
        if (!drawing) {
            loadingImage.setVisibility(View.GONE);
            loadingImage.clearAnimation();
            titleRightText.setText("刷新");
            titleRightText.setEnabled(true);
        }
        progressLayout.setVisibility(View.GONE);
        attributeScrollView.setIntercept(false);
    }

    /**
     * 绘制农田
     */
    private void startDraw() {
        // The flag is set before the mode switch, so a load that ends during drawing leaves
        // refresh disabled.
        drawing = true;
        initAreaTool();
        enterDrawMode();
    }

    /**
     * 关闭绘制农田
     */
    private void stopDraw() {
        drawing = false;
        exitDrawMode();
    }

    private void initAreaTool() {
        // A new AreaToolController is made on each call, so polygons from an earlier drawing
        // session are not carried over.
        MelriNiaMapView map = ((CMapFragment) getMapFragment()).getMapView();
        if (map != null) {
            areaTool = new AreaToolController(getContext(), map);
            areaTool.setAreaListener(this);
            areaTool.setStateListener(this);
            areaTool.startEditing();
        }
    }

    /**
     * Swaps the path list for the area panel and edit buttons, and turns off zoom controls and
     * refresh while the user draws.
     */
    private void enterDrawMode() {
        loadingImage.clearAnimation();
        loadingImage.setVisibility(View.GONE);
        pathListLayout.setVisibility(View.GONE);
        showAreaLayout.setVisibility(View.VISIBLE);
        clearFarmlandButton.setVisibility(View.VISIBLE);
        revokeFarmlandButton.setVisibility(View.VISIBLE);
        returnInitButton.setVisibility(View.VISIBLE);
        feedbackImage.setVisibility(View.GONE);
        startDrawButton.setVisibility(View.GONE);
        getMapFragment().setZoomControlsEnabled(false);
        titleRightText.setText("");
        titleRightText.setEnabled(false);
    }

    private void adjustMapSize() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The map gets the full screen width less 12 dp, and the full height less 85 dp and the
        // status bar height. This is measured on each layout pass.
        getMapFragment().setSize(metric.widthPixels - DeviceUtils.dpToPx(12.0F),
                metric.heightPixels - DeviceUtils.dpToPx(85.0F) - DeviceUtils.getStatusBarHeight(getContext()));
    }

    /**
     * Mirrors enterDrawMode, and also hides the complete button. Refresh is re-enabled here
     * directly, since restoreRefreshButton skips that while drawing was true.
     */
    private void exitDrawMode() {
        pathListLayout.setVisibility(View.VISIBLE);
        showAreaLayout.setVisibility(View.GONE);
        clearFarmlandButton.setVisibility(View.GONE);
        revokeFarmlandButton.setVisibility(View.GONE);
        returnInitButton.setVisibility(View.GONE);
        completeButton.setVisibility(View.GONE);
        feedbackImage.setVisibility(View.VISIBLE);
        startDrawButton.setVisibility(View.VISIBLE);
        getMapFragment().setZoomControlsEnabled(true);
        titleRightText.setText("刷新");
        titleRightText.setEnabled(true);
    }

    private void openFeedback() {
        // Passes this screen's title bar ids so the feedback screen builds the same bar. Note the
        // meter id goes out under the key "flowMeterId".
        Intent it = new Intent(this, FeedBackActivity.class);
        it.putExtra("titleLayout", titleLayoutId);
        it.putExtra("titleLeftBackId", titleLeftBackId);
        it.putExtra("titleRightId", titleRightId);
        it.putExtra("titleNameId", titleNameId);
        it.putExtra("title_name", getContext().getString(R.string.feed_back));
        it.putExtra("orderNumber", orderNumber);
        it.putExtra("flowMeterId", fluidMeterId);
        it.putExtra("buttonSubmit", buttonSubmit);
        it.putExtra("feedbackUrl", feedbackUrl);
        startActivity(it);
    }

    private void showDatePicker() {
        // The dialog and its listeners are built once and reused. Each later call only refreshes
        // the marked dates and shows it again.
        if (calendarDialog == null) {
            calendarDialog = new CalendarDatePickerDialog(this);
            calendarDialog.setPageChangeListener(new CalendarView.OnPageChangeListener() {
                @Override
                public void onPageSelected(View v, int groupPosition, CalendarBean calendarBean) {
                    // Sets the page date, moves to day 1 of that Calendar month and steps back one
                    // day. With the month field read as zero-based, year 2024 and moth 3 give
                    // 2024-03-31, the last day of the month before.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar c = Calendar.getInstance();
                    //得到year,month,day
                    c.set(calendarBean.year, calendarBean.moth, calendarBean.day);
                    c.set(Calendar.DAY_OF_MONTH, 1);//这样变成月初
                    c.add(Calendar.MONTH, 0);
                    c.add(Calendar.DATE, -1);//真实月末
                    String endTime = formatter.format(c.getTime());
                    // The true flag routes the reply to showTimeList(update true), which only
                    // remarks the calendar and does not reload the path.
                    pathPresenter.loadTrajectoryDates(fluidMeterId, calendarBean.toStringYymmdd(), endTime, true);
                }
            });
            calendarDialog.setDateListener(new CalendarDatePickerDialog.OnDateSelectedListener() {
                @Override
                public void onDateSelected(Calendar calendar) {
                    // A picked day drops the selection and timeBeans, so the coming showPathData
                    // fits the camera to the new day's path.
                    operationTime = calendar.getTimeInMillis();
                    selectedIndex = -1;
                    timeBeans = null;
                    pathPresenter.loadPath(fluidMeterId, DateUtils.formatIsoDate(operationTime));
                    ((TextView) findViewById(R.id.operationTime)).setText(DateUtils.formatIsoDate(operationTime));
                }
            });
        }
        List<RenderDateBean> renderDates = new ArrayList<RenderDateBean>();
        // Days with work are marked, and none are marked while operationTimes is null.
        if (operationTimes != null) {
            renderDates.addAll(toRenderDates(operationTimes));
        }
        calendarDialog.setRenderDates(renderDates);
        calendarDialog.show();
    }

    //显示农事选择列表
    private void showTimeList() {
        // Calendar mode uses the date picker. Otherwise a list dialog lists operationTimes in
        // stored order.
        if (showAllTimeView) {
            showDatePicker();
        } else {
            // An open list dialog is dismissed first, so only one is shown.
            if (timeDialog != null && timeDialog.isAdded()) {
                timeDialog.dismiss();
            }
            timeDialog = new ListTimeDialog();
            List<String> times = new ArrayList<>();
            for (int i = 0; operationTimes != null && i < operationTimes.length; i++) {
                times.add(DateUtils.formatIsoDate(operationTimes[i]));
            }
            timeDialog.setTimeItems(times);
            // FLY clients get white text on black.
            if (clientType.name().equals(OperationType.FLY.name())) {
                timeDialog.setBackgroundColor(Color.BLACK);
                timeDialog.setTextColor(Color.WHITE);
            }
            timeDialog.show(getSupportFragmentManager(), "date");
            timeDialog.setListener(new ListTimeDialog.TimeSelectListener() {
                @Override
                public void onCancel() {
                    timeDialog.dismiss();
                }

                @Override
                public void onTimeSelected(int index) {
                    // The index matches operationTimes because the list items were built from it
                    // in the same order.
                    operationTime = operationTimes[index];
                    selectedIndex = -1;
                    timeBeans = null;
                    pathPresenter.loadPath(fluidMeterId, DateUtils.formatIsoDate(operationTime));
                    ((TextView) findViewById(R.id.operationTime)).setText(DateUtils.formatIsoDate(operationTime));
                    timeDialog.dismiss();
                }
            });
        }
    }

    private void toggleFarmland() {
        if (farmlandOverlay != null) {
            // Only labels are toggled, and nothing happens until showGeometries has created the
            // farmland overlay.
            farmlandOverlay.setLabelsEnabled(showFarmland);
        }
    }

    @Override
    public void showGeometries(List<com.vividsolutions.jts.geom.Geometry> geometryList) {
        // Each call builds a new MapOverlayController and stores it, so toggleFarmland acts on the
        // most recent farmland drawing.
        if (getMapFragment() != null) {
            MelriNiaMapView mapView = ((CMapFragment) getMapFragment()).getMapView();
            if (mapView != null) {
                farmlandOverlay = new MapOverlayController(mapView);
                // Farmland is stored latitude first; the overlays draw longitude first.
                farmlandOverlay.addGeometries(GeoUtils.convertGeometries(geometryList));
            }
        }
    }

    /**
     * Refresh is disabled and the spinner runs until hideRefreshing or hideProgress calls
     * restoreRefreshButton.
     */
    @Override
    public void showRefreshing() {
        titleRightText.setText("");
        titleRightText.setEnabled(false);
        loadingImage.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_air_rotate_anim);
        loadingImage.startAnimation(animation);
    }

    @Override
    public void hideRefreshing() {
        restoreRefreshButton();
    }

    @Override
    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
        attributeScrollView.setIntercept(true);
    }

    @Override
    public void hideProgress() {
        restoreRefreshButton();
    }

    @Override
    public void clearPathData() {
        // Blanks every total and label and shows operationTime, so stale numbers from the previous
        // day do not stay while a new load runs.
        TextView sprayingDosePerMu = (TextView) findViewById(R.id.sprayingDosePerMu);//施肥量
        LinearLayout mLlSpeed = (LinearLayout) findViewById(R.id.mLlspeed);
        LinearLayout mLlSprayingDosePerMu = (LinearLayout) findViewById(R.id.mLlSprayingDosePerMu);
        LinearLayout mLlSprayingDose = (LinearLayout) findViewById(R.id.mLlSprayingDose);
        LinearLayout mLlSprayAmount = (LinearLayout) findViewById(R.id.mLlSprayAmount);
        TextView mTvSpeedTv = (TextView) findViewById(R.id.mTvSpeedTv);
        TextView mTvTimeUnits = (TextView) findViewById(R.id.mTvTimeUnits);
        TextView mTvWorkUnit = (TextView) findViewById(R.id.mTvWorkUnit);

        //重新加载飞机数据时候，重置显示的数据
        ((TextView) findViewById(R.id.flowerId)).setText("");
        ((TextView) findViewById(R.id.operationTime)).setText(DateUtils.formatIsoDate(operationTime));
        ((TextView) findViewById(R.id.starEndTimeAmount)).setText("");
        ((TextView) findViewById(R.id.averageAircraftSpeed)).setText("");//飞机平均速度
        ((TextView) findViewById(R.id.tvPlotArea)).setText("");//区域面积
        ((TextView) findViewById(R.id.areaAmount)).setText("");//作业面积
        ((TextView) findViewById(R.id.timeAmount)).setText("");//作业次数
        ((TextView) findViewById(R.id.waitTimeAmount)).setText("");//未作业时间
        ((TextView) findViewById(R.id.sprayTimeAmount)).setText("");
        ((TextView) findViewById(R.id.sprayAmount)).setText("");
        ((TextView) findViewById(R.id.sprayingDosePerMu)).setText("");


        // An empty adapter clears the list, an empty list clears the drawn path, and
        // mapController.reset() resets the map.
        timeAdapter = new AircraftTimeAdapter(getContext(), R.layout.aircraft_path_time_item, new ArrayList<AircraftTimeBean>(), clientType, orderProductType);
        timeListView.setAdapter(timeAdapter);
        pathListPresenter.onTimesLoaded(new ArrayList<AircraftTimeBean>());
        mapController.reset();

        // Uses the same harvest test and labels as showPathData, so the panel looks the same
        // before and after data arrives.
        if (!isHarvestClient() && orderProductType != ProductType.HARVEST.getValue()) {
            mLlSprayingDose.setVisibility(View.VISIBLE);
            mLlSprayingDosePerMu.setVisibility(View.VISIBLE);
            mLlSprayAmount.setVisibility(View.VISIBLE);
            mTvSpeedTv.setText(getString(R.string.aircraft_speed));
            mTvTimeUnits.setText(R.string.spray_time_time);
            mTvWorkUnit.setText(R.string.spray_time_amount_);
        } else {
            //对于采收作业，速度  显示为收割速度，时间  显示为收割时间， 作业量  显示为收割次数，  滴量/亩  不显示。
            mLlSprayingDose.setVisibility(View.GONE);
            // Harvest work hides the dose rows and shows harvest speed, time and count labels.
            mLlSprayingDosePerMu.setVisibility(View.GONE);
            mLlSprayAmount.setVisibility(View.GONE);
            mTvSpeedTv.setText("收割速度");
            mTvTimeUnits.setText("收割时间");
            mTvWorkUnit.setText("收割次数");
        }
    }

    @Override
    public void showPathData(List<AircraftTimeBean> times, AircraftPathAmountBean amountBean) {

        long startT = System.currentTimeMillis();

        if (times != null && !times.isEmpty()) {
            // Drops a reply whose first segment is not on the selected day. This keeps a late
            // answer for an earlier date from replacing the current one.
            if (!DateUtils.isSameDay(operationTime, times.get(0).getStartTime())) { // 如果农事时间和当前时间显示的轨迹数据时间不是同一天，表示时间不一样
                return;
            }
            // The camera is fitted only when timeBeans is null, meaning first load or a new date.
            // A refresh keeps the current view.
            if ((timeBeans == null) && (getMapFragment() != null) && (getMapFragment().getCamera() != null)) {
                getMapFragment().getCamera().fitBounds(buildBoundingGeometry(times), false);
            }
            timeBeans = times;
            // Paints the earlier selection red again only if the new list is still long enough to
            // hold that index.
            if (selectedIndex != -1 && times.size() > selectedIndex) {
                times.get(selectedIndex).setColor(Color.RED);
            }
            pathListPresenter.onTimesLoaded(times);
            this.timeBeans = times;


            AircraftTimeBean firstTime = times.get(0);
            AircraftTimeBean lastTime = times.get(times.size() - 1);

            ((TextView) findViewById(R.id.flowerId)).setText(String.valueOf(firstTime.getModuleid()));
            ((TextView) findViewById(R.id.operationTime)).setText(DateUtils.formatIsoDate(operationTime));
            TextView sprayingDosePerMu = (TextView) findViewById(R.id.sprayingDosePerMu);//施肥量
            LinearLayout mLlSprayingDose = (LinearLayout) findViewById(R.id.mLlSprayingDose);
            LinearLayout mLlSpeed = (LinearLayout) findViewById(R.id.mLlspeed);
            LinearLayout mLlSprayingDosePerMu = (LinearLayout) findViewById(R.id.mLlSprayingDosePerMu);

            TextView mTvSpeedTv = (TextView) findViewById(R.id.mTvSpeedTv);
            TextView mTvTimeUnits = (TextView) findViewById(R.id.mTvTimeUnits);
            TextView mTvWorkUnit = (TextView) findViewById(R.id.mTvWorkUnit);

            LinearLayout mLlSprayAmount = (LinearLayout) findViewById(R.id.mLlSprayAmount);
            ((TextView) findViewById(R.id.starEndTimeAmount)).setText(
                    DateUtils.formatHourMinuteSecond(new Date(firstTime.getStartTime())) + " - " + DateUtils.formatHourMinuteSecond(new Date(lastTime.getEndTime()))
            );
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // Two decimals, with a zero speed shown as "0". For example, 3.5 gives "3.50", and
            // anything formatting to "0.00" gives "0".
            String avgSpeed = decimalFormat.format(amountBean.getAvgSpeed());
            ((TextView) findViewById(R.id.averageAircraftSpeed)).setText(String.valueOf(decimalFormat.format(0).equals(avgSpeed) ? "0" : avgSpeed));
            ((TextView) findViewById(R.id.tvPlotArea)).setText(String.format(Locale.CHINA, "%.2f", amountBean.getmSumPlotArea()));
            ((TextView) findViewById(R.id.areaAmount)).setText(String.format(Locale.CHINA, "%.2f", amountBean.getSumDrugArea()));
            ((TextView) findViewById(R.id.timeAmount)).setText(String.valueOf(times.size()));
            ((TextView) findViewById(R.id.waitTimeAmount)).setText(String.valueOf(amountBean.getSumWaitTime()));
            ((TextView) findViewById(R.id.sprayTimeAmount)).setText(String.valueOf(amountBean.getSumDuringTime()));
            ((TextView) findViewById(R.id.sprayAmount)).setText(String.valueOf(amountBean.getSumDrugAmount()));
            // Dose per mu is drug amount divided by plot area, or 0 when the area is 0. An amount
            // of 300 over 12.5 gives 24, shown with no decimals.
            double sprayingDosePerMuCount = 0 == amountBean.getmSumPlotArea() ? 0 : amountBean.getSumDrugAmount() / amountBean.getmSumPlotArea();
            ((TextView) findViewById(R.id.sprayingDosePerMu)).setText(String.format(Locale.CHINA, "%.0f", sprayingDosePerMuCount));

            // A new adapter over the same list. Taps go to onItemClick, which recolors these beans
            // in place.
            timeAdapter = new AircraftTimeAdapter(getContext(), R.layout.aircraft_path_time_item, times, clientType, orderProductType);
            timeListView.setAdapter(timeAdapter);
            timeListView.setOnItemClickListener(this);


            if (!isHarvestClient() && orderProductType != ProductType.HARVEST.getValue()) {//施肥
                mLlSprayingDose.setVisibility(View.VISIBLE);
                mLlSprayingDosePerMu.setVisibility(View.VISIBLE);
                mLlSprayAmount.setVisibility(View.VISIBLE);
                mTvSpeedTv.setText(getString(R.string.aircraft_speed));
                mTvTimeUnits.setText(R.string.spray_time_time);
                mTvWorkUnit.setText(R.string.spray_time_amount_);
            } else {//采收
                //对于采收作业，速度  显示为收割速度，时间  显示为收割时间， 作业量  显示为收割次数，  滴量/亩  不显示。
                mLlSprayingDose.setVisibility(View.GONE);
                mLlSprayingDosePerMu.setVisibility(View.GONE);
                mLlSprayAmount.setVisibility(View.GONE);
                mTvSpeedTv.setText("收割速度");
                mTvTimeUnits.setText("收割时间");
                mTvWorkUnit.setText("收割次数");
            }

            // Logs how long the update took, from the start of showPathData.
            Log.e("AIRPATH", "showAircraftPath :" + (System.currentTimeMillis() - startT));
        }
    }

    @Override
    public void showMessage(int code, String msg) {
        // Only the code is used. FlightTrajectoryErrorMapper turns it into a string resource for
        // the toast, and msg is not shown.
        ToastUtils.showToastRes(FlightTrajectoryErrorMapper.getFlightTrajectoryErrorRes(code));
    }

    @Override
    public void setOriginTrajectoryPoint(String lat, String lon) {
        // Stored as text and parsed only when the origin path is turned on.
        this.latitudeText = lat;
        this.longitudeText = lon;
    }

    @Override
    public void showTimeList(List<String> dateStrings, boolean update) {
        // The date picker's page change is the only caller with update true, so calendarDialog
        // already exists here. Only the marked days are refreshed.
        if (update) {
            List<RenderDateBean> renderDates = new ArrayList<RenderDateBean>();
            operationTimes = DateUtils.parseDatesToMillis(dateStrings);
            renderDates.addAll(toRenderDates(operationTimes));
            calendarDialog.setRenderDates(renderDates);
            calendarDialog.refresh();
        } else {
            // First delivery of dates, which is one of the two signals tryLoadPath waits for.
            operationTimes = DateUtils.parseDatesToMillis(dateStrings);
            dataReady = true;
            tryLoadPath();
        }
    }

    public void setPathPresenter(AircraftPathPresenter pathPresenter) {
        // Rejects null so pathPresenter can be called later without checks.
        if (pathPresenter == null) {
            throw new NullPointerException("parameter is not null");
        }
        this.pathPresenter = pathPresenter;
    }

    @Override
    protected void onDestroy() {
        // Releases the tile handler created by the latest addWmsOverlay before the activity is
        // torn down.
        if (tileProviderHelper != null) {
            tileProviderHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back uploads the drawn farmland and finishes. The method returns false for every key,
        // back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submitFarmland();
            finish();
        }
        return false;
    }

    public void submitFarmland() {
        // Uploads every polygon from the current area tool. With no drawing session, areaTool is
        // null and nothing is sent.
        if (areaTool != null) {
            List<com.vividsolutions.jts.geom.Geometry> geometryList = areaTool.getPolygonGeometries();
            NetworkManager.getInstance().saveFarmland(geometryList, responseCallback);
        }

    }

    /**
     * The area tool reports perimeter and area in two units as the polygon changes.
     */
    @Override
    public void onAreaMeasured(double perimeter, double areaMu, double areaMi) {
        // Every value is shown with one decimal place.
        areaMuText.setText(String.format(Locale.CHINA, "%.1f", areaMu));
        areaMiText.setText(String.format(Locale.CHINA, "%.1f", areaMi));
        perimeterText.setText(String.format(Locale.CHINA, "%.1f", perimeter));
    }

    @Override
    public void onStateChanged(AreaState state) {
        // Complete is offered only when the tool reports CLOSE. Any other state hides it.
        if (AreaState.CLOSE.equals(state)) {
            completeButton.setVisibility(View.VISIBLE);
        } else {
            completeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Turns each timestamp into a calendar mark with the worked icon. Calendar months are
     * zero-based, so one is added, and a March timestamp gives month 3.
     */
    private List<RenderDateBean> toRenderDates(long[] times) {
        List<RenderDateBean> renderDates = new ArrayList<RenderDateBean>();
        RenderDateBean date = null;

        for (long ts : times) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(ts);
            date = new RenderDateBean(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            date.setmSourceId(R.drawable.worked);
            renderDates.add(date);
        }

        return renderDates;
    }

    private boolean isHarvestClient(){
        // Compares names, not enum identity, against HARVEST. A null clientType throws here.
        return OperationType.HARVEST.name().equals(clientType.name());
    }
}
