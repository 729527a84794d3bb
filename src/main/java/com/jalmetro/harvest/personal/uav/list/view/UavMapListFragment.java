/*
 * Loads UAV work records for a chosen date range and shows them in two ways: as a list in a bottom
 * sheet and as clustered markers over a WMS tile layer on an osmdroid map. Once the map reports
 * ready, onMapReady builds the cluster manager and calls reloadData, which asks the presenter to
 * load data for the stored range. Results come back through showUavData, which rebuilds the list
 * (a digest row first, then one row per record) and redraws the markers and tile layer; showError
 * only ends the refresh spinner and shows a toast. The date range, presenter, adapter and list
 * live in static fields so that the static helpers reloadData, bindDigestClick and
 * showCalendarDialog can reach them. Each new view replaces these fields.
 */
package com.jalmetro.harvest.personal.uav.list.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrinia.overlay.TileGridOverlay;
import com.melrinia.cluster.ClusterIcon;
import com.melrinia.cluster.ClusterManager;
import com.melrinia.cluster.ClusterOverlay;
import com.melrinia.cluster.PointItem;
import com.melrinia.tiles.WmsTileSource;
import com.jalmetro.common.common.agis.BaseMelriNiaMapFragment;
import com.jalmetro.common.common.agis.cmap.map.CMapFragment;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.agis.api.MapController;
import com.jalmetro.common.common.agis.api.listener.Clearable;
import com.jalmetro.common.common.bigmap.data.BigMapRepositoryImpl;
import com.jalmetro.common.common.bigmap.data.bean.BigMapAmountBean;
import com.jalmetro.common.common.bigmap.data.bean.BigMapUAVBean;
import com.jalmetro.common.common.bigmap.presenter.BigMapPresenter;
import com.jalmetro.common.common.bigmap.presenter.BigMapPresenterImpl;
import com.jalmetro.common.common.bigmap.view.BigMapView;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.widget.CalendarDatePickerDialog;
import com.jalmetro.common.common.widget.calendar.RenderDateBean;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.personal.uav.data.bean.IUavMapListVoBean;
import com.jalmetro.harvest.personal.uav.data.bean.UavMapListDigestVoBean;
import com.jalmetro.harvest.personal.uav.data.bean.UavMapListVoBean;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.util.SimpleInvalidationHandler;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.TilesOverlay;

public class UavMapListFragment extends BaseMelriNiaMapFragment implements View.OnClickListener, Clearable, BigMapView, UavMapListAdapter.OnItemClickListener {

    /**
     * Static so that the calendar dialog and the tile provider, which are built from static or
     * later code paths, can use it. It is set in onAttach.
     */
    private static Context appContext;
    private static BigMapPresenter presenter;
    private static UavMapListAdapter adapter;
    /**
     * The backing list of the adapter, changed in place. Once showUavData has run, index 0 holds
     * the digest row, and reloadData and the date picker read that index.
     */
    private static ArrayList<IUavMapListVoBean> items;
    /**
     * Bounds of the selected range in epoch milliseconds. They are formatted with
     * DateUtils.formatIsoDate for the presenter request and for the WMS filter.
     */
    private static long workStartTime;
    private static long workEndTime;
    /**
     * Read by updateMapView: true zooms out and recenters the map on each load, and false keeps
     * the user's current viewport.
     */
    private static boolean resetMapOnLoad = true;

    private RecyclerView recyclerView;
    private Callback listener;
    private BottomSheetBehavior bottomSheet;
    private LinearLayout loadingLayout;
    private ImageView headImage;
    private MapView mapView;
    /**
     * Null until onMapReady runs, so markers can only be added after the map is ready.
     */
    private ClusterManager clusterOverlay;
    /**
     * Tile provider of the most recent WMS layer. It is detached before each redraw and in
     * onDestroy.
     */
    private MapTileProviderBasic tileOverlay;
    /**
     * Filled by initMarkerStyles before the ClusterManager is built from it.
     */
    private List<ClusterIcon> markerStyles = new ArrayList<>();
    private MapController mapHelper;
    private Button refreshButton = null;
    private ImageView refreshImage = null;
    private Animation refreshAnimation = null;

    /**
     * When the host does not implement Callback, listener stays null and the panel callbacks do
     * nothing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
        if (context instanceof Callback) {
            listener = (Callback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_uav_list_map, container, false);
    }

    /**
     * Sets up the list and adapter, then registers with the map helper. The map itself is not used
     * here; it is used only once onMapReady fires.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMapType(MapType.MAP_TYPE_CMAP);
        // init view
        recyclerView = view.findViewById(R.id.rv_uav_list_map);
        headImage = view.findViewById(R.id.iv_uav_list_map_head);
        bottomSheet = BottomSheetBehavior.from(view.findViewById(R.id.ll_uav_list_map_bottom));
        loadingLayout = view.findViewById(R.id.ll_uav_map_list_loading);
        refreshButton = view.findViewById(R.id.refresh_map_button);
        refreshButton.setOnClickListener(this);
        refreshImage = view.findViewById(R.id.refresh_map);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Items and adapter are rebuilt for each new view, and the static fields then point at
        // this view's list.
        items = new ArrayList<>();
        adapter = new UavMapListAdapter(items);
        adapter.setOnItemClickListener(this);
        headImage.setOnClickListener(this);
        // The reference is not kept here. The presenter field is assigned only through
        // setPresenter.
        new BigMapPresenterImpl(this, new BigMapRepositoryImpl());
        recyclerView.setAdapter(adapter);

        mapHelper = getMapFragment();
        mapHelper.addClearListener(this);
    }

    public boolean isBottomSheetExpanded() {
        return bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    public void collapseBottomSheet() {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Shrinks the last suffixLength characters to 12dip. Example: "12.5ha" with suffixLength 2
     * gives length 6 and startIndex 2, so characters 4 to 6 ("ha") are shrunk. When suffixLength
     * is not smaller than the length, startIndex is 0 and the span is empty, so no text is
     * resized. Null or empty text leaves the view untouched.
     */
    public static void setSuffixSizedText(TextView textView, String text, Integer suffixLength) {
        if (TextUtils.isEmpty(text)) return;
        int length = text.length();
        int startIndex = (suffixLength < text.length()) ? suffixLength : 0;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), length - startIndex, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Stores into the static field, so the most recently registered presenter serves every static
     * reload call.
     */
    @Override
    public void setPresenter(BigMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dismissDialog() {
        if (listener != null) {
            listener.onPanelOpen();
        }
    }

    @Override
    public void showEmptyView() {
        if (listener != null) {
            listener.onPanelClose();
        }
    }

    @Override
    public void showLoadingView() {
        // Shows the loading layout, and hideLoadingView hides it.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        loadingLayout.setVisibility(View.GONE);
    }


    /**
     * Rebuilds the list in place with the digest at index 0, then draws the same records on the
     * map and stops the spinner. The adapter notification is posted to the RecyclerView, so it
     * runs on the UI thread after this method returns.
     */
    @Override
    public void showUavData(List<BigMapUAVBean> uavItemBeans, BigMapAmountBean amountBean) {
        //  显示列表
        items.clear();
        ArrayList<UavMapListVoBean> uavMapListVOBeans = buildListItems(uavItemBeans);
        UavMapListDigestVoBean uavMapListDigestVOBean = buildDigest(amountBean);
        items.add(uavMapListDigestVOBean);
        items.addAll(uavMapListVOBeans);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
        //  显示地图
        drawUavMarkers(uavItemBeans);
        stopRefreshAnimation();
    }

    private void stopRefreshAnimation() {
        refreshButton.setClickable(true);
        refreshImage.clearAnimation();
    }

    /**
     * Clears the markers and tile layer from the previous draw, then groups records by moduleId
     * and adds one cluster point per record. Finally it adds a WMS layer limited to the module ids
     * that are present.
     */
    private void drawUavMarkers(List<BigMapUAVBean> uavItemBeans) {
        if (mapView != null) {
            // Removes cluster overlays and overlays of type TilesOverlay left by the previous draw before new
            // markers are added.
            for (Overlay overlay : mapView.getOverlayManager().overlays()) {
                if (overlay instanceof ClusterOverlay) {
                    mapView.getOverlayManager().remove(overlay);
                }
                if (overlay instanceof TilesOverlay) {
                    mapView.getOverlayManager().remove(overlay);
                }
            }
        }
        if (clusterOverlay != null) {
            clusterOverlay.clear();
        }
        // Stops the previous WMS provider. A new one is created in showModuleLayer.
        if (tileOverlay != null) tileOverlay.detach();
        if (mapView != null) {
            mapView.invalidate();
        }
        // With no records, the map is left cleared, with no markers and no tile layer.
        if (uavItemBeans == null || uavItemBeans.size() == 0) {
            return;
        }

        // Within a group, a record is put at the front only when it is older than the current
        // first element; otherwise it is appended. Example for dates 3rd, 1st, 2nd: the list
        // becomes [3rd], then [1st, 3rd], then [1st, 3rd, 2nd]. So the order is not fully sorted.
        Map<String, List<BigMapUAVBean>> map = new HashMap<>();
        for (BigMapUAVBean uavItem : uavItemBeans) {
            List<BigMapUAVBean> uavs = map.get(uavItem.getModuleId());
            if (uavs == null) {
                uavs = new ArrayList<>();
                uavs.add(uavItem);
                map.put(uavItem.getModuleId(), uavs);
            } else {
                BigMapUAVBean firstUav = uavs.get(0);
                try {
                    long firstUavDate = DateUtils.parseDateOrThrow(firstUav.getDate(), "yyyy-MM-dd").getTime();
                    long currentUavDate = DateUtils.parseDateOrThrow(uavItem.getDate(), "yyyy-MM-dd").getTime();
                    if (firstUavDate > currentUavDate) {
                        uavs.add(0, uavItem);
                    } else {
                        uavs.add(uavItem);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    uavs.add(uavItem);
                }
            }
        }
        // Gives every point a running id that is unique across all groups.
        int index = 0;
        //  构造 PointItem list
        for (Map.Entry<String, List<BigMapUAVBean>> entry : map.entrySet()) {
            List<BigMapUAVBean> uavs = entry.getValue();
            final int maxIndex = uavs.size();
            for (int i = 0; i < maxIndex; i++) {
                BigMapUAVBean uav = uavs.get(i);
                // positionY is passed before positionX, which matches onItemClick, where Y is used
                // as the GeoPoint latitude.
                clusterOverlay.addItem(new PointItem(
                        index++,
                        uav.getName(),
                        uav.getModuleId(),
                        (i == maxIndex - 1),
                        Double.parseDouble(uav.getPositionY()),
                        Double.parseDouble(uav.getPositionX())));
            }
        }

        //  图层的moduleId列表
        List<String> mList = new ArrayList<>();
        for (BigMapUAVBean uavItem : uavItemBeans) {
            if (!mList.contains(uavItem.getModuleId())) {
                mList.add(uavItem.getModuleId());
            }
        }
        // Adjusts the viewport first, then inserts the tile layer beneath the other overlays.
        updateMapView();
        showModuleLayer(mList);
    }

    /**
     * Both branches copy the current date range. The counts are set only when an amount bean
     * exists. The area is formatted to two decimals with Locale.CHINA, so 3.14159 becomes "3.14".
     */
    private UavMapListDigestVoBean buildDigest(BigMapAmountBean bigMapAmountBean) {
        UavMapListDigestVoBean bean;
        // A null amount leaves the count setters unrun; only the current date range is copied
        // into it.
        if (bigMapAmountBean == null) {
            bean = new UavMapListDigestVoBean();
            bean.setWorkStartTime(workStartTime);
            bean.setWorkEndTime(workEndTime);
        } else {
            bean = new UavMapListDigestVoBean();
            bean.setWorkingUAVNum(String.valueOf(bigMapAmountBean.getWorkingUavNum()));
            bean.setAllArea(String.format(Locale.CHINA, "%.2f", bigMapAmountBean.getAllArea()));
            bean.setFreeUAVNum(String.valueOf(bigMapAmountBean.getFreeUavNum()));
            bean.setUnFlowNum(String.valueOf(bigMapAmountBean.getUnFlowNum()));
            bean.setWorkStartTime(workStartTime);
            bean.setWorkEndTime(workEndTime);
        }
        return bean;
    }

    /**
     * Maps each record to a list row, copying the text fields as they are. Each numeric field is
     * parsed and formatted to two decimals ("7.5" becomes "7.50"). A NumberFormatException
     * replaces only that one field with the data_error string, and the rest of the row is still
     * filled. Null or empty input yields an empty list.
     */
    private ArrayList<UavMapListVoBean> buildListItems(List<BigMapUAVBean> uavItemBeans) {
        ArrayList<UavMapListVoBean> uavMapListVOBeans;
        if (uavItemBeans == null || uavItemBeans.isEmpty()) {
            uavMapListVOBeans = new ArrayList<>();
        } else {
            uavMapListVOBeans = new ArrayList<>();
            for (int i = 0; i < uavItemBeans.size(); i++) {
                BigMapUAVBean uavItemBean = uavItemBeans.get(i);
                UavMapListVoBean listItem = new UavMapListVoBean();
                listItem.setFlyTimes(uavItemBean.getFlyTimes());
                listItem.setWorkDate(uavItemBean.getDate());
                listItem.setSprayingTime(uavItemBean.getDuringTime());
                listItem.setPositionX(uavItemBean.getPositionX());
                listItem.setPositionY(uavItemBean.getPositionY());
                //  撒施总面积
                try {
                    listItem.setSprayingArea(String.format(Locale.CHINA, "%.2f",
                        Double.parseDouble(uavItemBean.getDrugArea())));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    listItem.setSprayingArea(getString(R.string.data_error));
                }
                //  亩用量
                try {
                    listItem.setSprayingDoseUnit(String.format(Locale.CHINA, "%.2f",
                        Double.parseDouble(uavItemBean.getDrugAmountMu())));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    listItem.setSprayingDoseUnit(getString(R.string.data_error));
                }
                //  速度
                try {
                    listItem.setSprayingSpeed(String.format(Locale.CHINA, "%.2f",
                        Double.parseDouble(uavItemBean.getSpeed())));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    listItem.setSprayingSpeed(getString(R.string.data_error));
                }
                //  地块面积
                try {
                    listItem.setPlotArea(String.format(Locale.CHINA, "%.2f",
                        Double.parseDouble(uavItemBean.getPolygonArea())));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    listItem.setPlotArea(getString(R.string.data_error));
                }
                //  总用量
                try {
                    listItem.setSprayingDose(String.format(Locale.CHINA, "%.2f",
                        Double.parseDouble(uavItemBean.getDrugAmount())));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    listItem.setSprayingDose(getString(R.string.data_error));
                }
                listItem.setModuleId(uavItemBean.getModuleId());
                listItem.setName(uavItemBean.getName());

                uavMapListVOBeans.add(listItem);
            }
        }
        return uavMapListVOBeans;
    }

    /**
     * Before the first digest exists, the range defaults to the current time for both bounds,
     * which is a single-day range. After that, the range is read back from the digest row, so
     * edits from the date picker take effect. No load is requested when the range fails
     * validation.
     */
    public static void reloadData(boolean resetMapOnLoad) {
        UavMapListFragment.resetMapOnLoad = resetMapOnLoad;
        if (items.isEmpty() || !(items.get(0) instanceof UavMapListDigestVoBean)) {
            workStartTime = System.currentTimeMillis();
            workEndTime = System.currentTimeMillis();
        } else {
            UavMapListDigestVoBean digestVO = (UavMapListDigestVoBean) items.get(0);
            workStartTime = digestVO.getWorkStartTime();
            workEndTime = digestVO.getWorkEndTime();
        }
        if (isValidDateRange(workStartTime, workEndTime)) {
            presenter.loadBigMap(
                AccountSettings.getInstance().getUserId(),
                DateUtils.formatIsoDate(workStartTime),
                DateUtils.formatIsoDate(workEndTime));
        }
    }


    /**
     * Stops the spinner first, so the refresh button becomes clickable again after a failure. The
     * server message is shown if there is one; otherwise the message is looked up from the code.
     */
    @Override
    public void showError(int code, String msg) {
        stopRefreshAnimation();
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(msg, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(code), false);
        }
    }


    /**
     * 展示WMS图层
     *
     * @param names   展示的moduleId列表
     */
    public void showModuleLayer(List<String> names) {
        // Uses a fresh random id for each layer built. The filter uses the current static date
        // range.
        String id = UUID.randomUUID().toString();
        final WmsTileSource mSourceWmts = new WmsTileSource(id,
                new String[]{"http://maps.example/geoserver/pro/wms/"},
                "pro:flytime_data_gc02",
                buildWmsFilter(names, DateUtils.formatIsoDate(workStartTime), DateUtils.formatIsoDate(workEndTime)));
        // The provider invalidates mapView as each tile request completes, so the tiles appear
        // without waiting for another redraw. Because mapView is used here, this must only run
        // after onMapReady.
        tileOverlay = new MapTileProviderBasic(appContext, mSourceWmts);
        tileOverlay.setTileRequestCompleteHandler(new SimpleInvalidationHandler(mapView));
        TileGridOverlay tileGridOverlay = new TileGridOverlay(tileOverlay, appContext);
        // Inserted at index 0 so the tiles are drawn under the cluster markers.
        mapView.getOverlayManager().add(0,tileGridOverlay);
    }

    /**
     * Builds the WMS filter text. Example: for ids [m1, m2] and dates S and E, it gives
     * "(moduleid=m1 OR moduleid=m2) AND startTime after ST00:00:00 AND startTime BEFORE
     * ET23:59:59". Ids are appended without quotes. An empty list produces "()".
     */
    public String buildWmsFilter(List<String> items, String startTime, String endTime) {
        StringBuffer moduleFilters = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            moduleFilters.append("moduleid").append("=").append(items.get(i));
            if (i != items.size() - 1) {
                moduleFilters.append(" OR ");
            }
        }
        return "(" + moduleFilters.toString() + ") AND startTime after " + startTime +"T00:00:00"+ " AND startTime BEFORE " + endTime +"T23:59:59";
    }

    /**
     * Makes a digest title view open the date picker. The clicked view's id later decides which
     * bound is changed.
     */
    public static void bindDigestClick(final View titleView, final UavMapListDigestVoBean uavMapListDigestVOBean) {
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(UavMapListFragment.class.getSimpleName(), "onClick: " +
                    "uavMapListDigestVOBean>>" + uavMapListDigestVOBean.toString());
                showCalendarDialog(v, uavMapListDigestVOBean);
            }
        });
    }

    /**
     * The picker has no highlighted dates and does not allow future dates.
     */
    private static void showCalendarDialog(final View titleView, UavMapListDigestVoBean uavMapListDigestVOBean) {
        Log.d(UavMapListFragment.class.getSimpleName(), "showCalendarDialog: " +
            "uavMapListDigestVOBean>>" + uavMapListDigestVOBean.toString());

        ArrayList<RenderDateBean> renderDates = new ArrayList<>();
        CalendarDatePickerDialog dialog = new CalendarDatePickerDialog(appContext);
        dialog.setRenderDates(renderDates);
        dialog.setMaxDate(System.currentTimeMillis());
        dialog.setDateListener(new CalendarDatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                // Updates both the digest row and the static field. reloadData(true) then reads
                // the range back from the digest and recenters the map, and notifyDataSetChanged
                // shows the new date. A view with an id other than these four still triggers a
                // reload with an unchanged range.
                long calendarInMillis = calendar.getTimeInMillis();
                UavMapListDigestVoBean digest = (UavMapListDigestVoBean) items.get(0);
                if (titleView.getId() == R.id.iv_item_map_digest_start_time || titleView.getId() == R.id.tv_item_map_digest_start_time) {
                    digest.setWorkStartTime(calendarInMillis);
                    workStartTime = calendarInMillis;
                } else if (titleView.getId() == R.id.iv_item_map_digest_end_time || titleView.getId() == R.id.tv_item_map_digest_end_time) {
                    digest.setWorkEndTime(calendarInMillis);
                    workEndTime = calendarInMillis;
                }
                reloadData(true);
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * The first check compares start-of-day values, so a start later on the same day as the end is
     * still accepted. The second check compares DateUtils.addDays applied to the start in seconds
     * with 30 against the end in milliseconds. Returns true only when neither toast was shown.
     */
    private static boolean isValidDateRange(long workStartTimeInMillis, long workEndTimeInMillis) {
        if (DateUtils.getStartOfDay(workStartTimeInMillis) > DateUtils.getStartOfDay(workEndTimeInMillis)) {
            AppUtils.showToast(R.string.uav_map_date_invalid_start_time_lager, false);

        } else if (DateUtils.addDays(workStartTimeInMillis / 1000, 30) < workEndTimeInMillis) {
            AppUtils.showToast(R.string.uav_map_date_invalid_between_time_lager, false);

        } else {
            return true;
        }
        return false;
    }

    /**
     * The order matters here. updateMapView needs mapView, the marker styles must exist before the
     * ClusterManager, and the cluster manager must exist before reloadData can deliver points to
     * drawUavMarkers.
     */
    @Override
    public void onMapReady() {
        mapView = ((CMapFragment) mapHelper).getMapView();
        mapView.setMaxZoomLevel(19);
        updateMapView();
        initMarkerStyles();
        // 构建簇 ，初始化聚合管理overlay
        float scale = getResources().getDisplayMetrics().density;
        clusterOverlay = new ClusterManager(mapView, markerStyles, scale);
        // The Handler is created on the thread running onMapReady. A message with what 0 records a
        // marker-click statistics event, and every other message is ignored.
        clusterOverlay.setClickHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        //  标点被点击
                        StatisticsTool.getInstance(getContext())
                            .addEventPoint(getString(R.string.uav_manager_big_map_marker_clicked));
                        break;
                    default:
                        break;
                }
            }
        });
        reloadData(true);
        // Re-clusters and redraws after each scroll or zoom. Returning false leaves the event to
        // other listeners.
        mapView.setMapListener(new MapListener() {
            @Override
            public boolean onScroll(ScrollEvent event) {
                if (clusterOverlay != null) {
                    clusterOverlay.refreshOverlays();
                    mapView.invalidate();
                }
                return false;
            }

            @Override
            public boolean onZoom(ZoomEvent event) {
                if (clusterOverlay != null) {
                    clusterOverlay.refreshOverlays();
                    mapView.invalidate();
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Detaches the last WMS provider before the fragment is torn down.
        if (tileOverlay != null) tileOverlay.detach();
        super.onDestroy();
    }

    private void updateMapView() {
        // 设置缩放等级
        if (resetMapOnLoad) {
            mapView.getController().setZoom(2);
            // 设置点 中国地图
            GeoPoint centerPoint = new GeoPoint(34.769873, 104.0249);
            mapView.getController().setCenter(centerPoint);
        } else {
            if (clusterOverlay != null) {
                clusterOverlay.refreshOverlays();
            }
            if (mapView != null) {
                mapView.invalidate();
            }
        }
    }

    /**
     * Builds three cluster icons, each using the same bitmap for both bitmap arguments. The order
     * in which they are added to markerStyles is the order passed to the ClusterManager.
     */
    private void initMarkerStyles() {
        ClusterIcon style1 = new ClusterIcon(
                BitmapFactory.decodeResource(getResources(), R.drawable.cluster_marker_red),
                BitmapFactory.decodeResource(getResources(), R.drawable.cluster_marker_red),
                new Point(0, 0), 0, 0);

        ClusterIcon style2 = new ClusterIcon(
                BitmapFactory.decodeResource(getResources(), R.drawable.cluster_marker_blu),
                BitmapFactory.decodeResource(getResources(), R.drawable.cluster_marker_blu),
                new Point(0, 0), 14, 14);

        ClusterIcon style3 = new ClusterIcon(
                BitmapFactory.decodeResource(getResources(), R.drawable.cluster_marker_witch),
                BitmapFactory.decodeResource(getResources(), R.drawable.cluster_marker_witch),
                new Point(0, 0), 14, 14);

        markerStyles.add(style1);
        markerStyles.add(style2);
        markerStyles.add(style3);
    }

    /**
     * Only data rows move the map; the digest row is ignored. The zoom is set to 17 before the
     * bounding box is read. The center is then placed a quarter of the latitude span south of the
     * record. Example: with a span of 0.008, the center latitude is Y − 0.002, which puts the
     * record halfway between the center and the top edge.
     */
    @Override
    public void onItemClick(View view, int position, IUavMapListVoBean voBean) {
        if (voBean == null) {
            ToastUtils.showToast("点击的条目无效");
        } else if (voBean instanceof UavMapListVoBean) {
            UavMapListVoBean variableMapListVoBean = ((UavMapListVoBean) voBean);
            double positionX = Double.parseDouble(variableMapListVoBean.getPositionX());
            double positionY = Double.parseDouble(variableMapListVoBean.getPositionY());
            mapView.getController().setZoom(17);
            BoundingBox bb = mapView.getBoundingBox();
            double distance = Math.abs(bb.getLatNorth() - bb.getLatSouth());
            mapView.getController().setCenter(new GeoPoint((positionY - (distance / 4)), positionX));
        }
    }

    /**
     * A click on the refresh button starts a reload; any other click (the head image) toggles the
     * sheet. A sheet that is dragging, settling or hidden is left unchanged.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.refresh_map_button) {
            startRefresh();
        } else {
            if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

    }

    /**
     * The button stays unclickable and the icon keeps spinning until showUavData or showError
     * runs, or until the date range is rejected.
     */
    public void startRefresh() {
        // 刷新按钮被点击
        refreshButton.setClickable(false);
        // 设置动画
        startRefreshAnimation();
        // Passing false keeps the user's viewport.
        reloadData(false);
        // Repeats the two checks from isValidDateRange. A rejected range sends no request, so no
        // callback would ever stop the spinner.
        if (DateUtils.getStartOfDay(workStartTime) > DateUtils.getStartOfDay(workEndTime)
                || DateUtils.addDays(workStartTime / 1000, 30) < workEndTime) {
            stopRefreshAnimation();
        }
    }

    /**
     * 开启刷新 动画
     */
    public void startRefreshAnimation() {
        // Spins the icon once per second around its own center and repeats until
        // stopRefreshAnimation clears it. A new animation is created on each call.
        refreshAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        refreshAnimation.setFillAfter(false);
        refreshAnimation.setFillBefore(true);
        refreshAnimation.setDuration(1000);
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        refreshAnimation.setRepeatMode(Animation.RESTART);
        refreshAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        refreshImage.startAnimation(refreshAnimation);
    }

    /**
     * Implemented by the host activity. dismissDialog triggers onPanelOpen, and showEmptyView
     * triggers onPanelClose.
     */
    public interface Callback {
        void onPanelOpen();

        void onPanelClose();
    }
}
