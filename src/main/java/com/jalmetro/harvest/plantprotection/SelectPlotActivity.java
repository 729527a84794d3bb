/*
 * Shows one customer's plots both as a checkable list and as shapes on a map, and hands the
 * checked plots back to the caller. onCreate wires the views and requires a customer id in the
 * intent. Each onResume with a ready map fragment takes the map view and reloads the list; the
 * response callback draws every plot and refills the adapter. The adapter reports checks and
 * unchecks to onSelected and onDeselected, which move the map to that plot, toggle its highlight
 * in the overlay and keep selectedPlots in step. The confirm button packs the summed area, the
 * first selected plot's details and every serial number into the result intent.
 */
package com.jalmetro.harvest.plantprotection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.Request;

import com.amap.api.maps.model.Marker;
import com.melrinia.view.MelriNiaMapView;
import com.jalmetro.common.common.agis.BaseMelriNiaMapActivity;
import com.jalmetro.common.common.agis.cmap.overlay.MapOverlayController;
import com.jalmetro.common.common.agis.cmap.map.CMapFragment;
import com.jalmetro.common.common.agis.geo.GeoUtils;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.clientmanage.plot.AddPlotActivity;
import com.jalmetro.harvest.clientmanage.plot.data.bean.PlotListBean;
import com.jalmetro.harvest.plantprotection.adapter.PlotSelectAdapter;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.ToastHelper;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.io.ParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.osmdroid.util.GeoPoint;

public class SelectPlotActivity extends BaseMelriNiaMapActivity implements View.OnClickListener, PlotSelectAdapter
        .PlotSelectionListener {
    private static final String TAG = "SelectPlotActivity";

    /**
     * The backing list given to the adapter at construction; the adapter's own clear and addPlots
     * calls manage its contents.
     */
    private List<PlotBean> plots;
    private PlotSelectAdapter plotAdapter;
    private ListView plotListView;
    private HashMap<Integer, Marker> markers = new HashMap<Integer, Marker>();
    private ImageView backIcon = null;
    private String customerId;
    private MelriNiaMapView mapView;
    /**
     * Set by drawPlots and replaced by a new controller on every draw. The selection callbacks
     * address its geometries by row index.
     */
    private MapOverlayController plotOverlay;
    /**
     * The plots the user has checked, in the order they were checked; the first entry supplies the
     * location, address, photos and bean put into the result. Emptied at every reload.
     */
    private ArrayList<PlotBean> selectedPlots;

    private TextView nextButton = null;
    private Context appContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_plot);
        setupViews();
    }

    /**
     * Empties the selection before requesting, so a reload always starts with nothing checked. The
     * reply arrives through plotCallback.
     */
    private void loadPlots() {
        showLoading(getString(R.string.loading), false, null);
        selectedPlots.clear();
        NetWorkActions.getInstance().getPlotList(customerId, plotCallback, TAG);
    }

    private RequestCallbacks.ResponseCallback<PlotListBean> plotCallback = new RequestCallbacks.ResponseCallback<PlotListBean>() {
        // Records whether the latest response came from cache, so onFailure stays quiet about a
        // failed query once a cached list is on screen.
        private boolean lastCached;

        @Override
        public void onResponse(PlotListBean plotListBean, boolean cache) {
            handlePlotList(plotListBean, cache);
        }

        public void handlePlotList(PlotListBean plotListBean, boolean cache) {
            lastCached = cache;

            dismissLoading();
            // Error code 0 means success; any other code shows the server's info text and leaves
            // the list and map as they were.
            if (plotListBean.getErrorCode() == 0) {
                AppLog.debug(TAG, plotListBean.toString());
                AppLog.debug(TAG, plotListBean.getDatas().toString());
                List<PlotBean> plotList = plotListBean.getDatas().getFarmlandList();
                if (plotList != null) {
                    drawPlots(plotList);
                }
                // Runs on every successful reply, even when the plot list is null, so a null list
                // leaves the rows empty and the map untouched.
                plotAdapter.clear();
                //添加记录
                if (plotList != null) {
                    if (!plotList.isEmpty()) {
                        plotAdapter.addPlots(plotList);
                        plotAdapter.notifyDataSetChanged();
                    } else {
                        // An empty list from cache shows nothing; only an empty network reply
                        // shows the "no data" toast.
                        if (!cache) {
                            AppUtils.showToast("暂无数据", false);
                        }

                    }
                }
            } else {
                AppUtils.showToast(plotListBean.getInfo(), false);
            }

        }

        @Override
        public void onFailure(int errorId, Request error) {
            dismissLoading();
            // Error id 1 with no network shows the network message. Any other failure shows the
            // query-failed message, but only if the last reply was not from cache.
            if (errorId == 1 && !DeviceUtils.isNetworkAvailable()) {
                AppUtils.showToast(getResources().getString(R.string.network_err), false);
            } else {
                if (!lastCached)
                    AppUtils.showToast(getResources().getString(R.string.querycompany_failure), false);
            }

            Log.d(TAG, "queryCompanyInfoLinstener》》》" + errorId);
        }
    };

    protected void setupViews() {
        appContext = getApplicationContext();
        initViews();
        plotListView = (ListView) findViewById(R.id.select_lv);
        findViewById(R.id.login_bt).setOnClickListener(this);
        LinearLayout selectPlotZone = (LinearLayout) findViewById(R.id.select_ll);
        ((TextView) findViewById(R.id.title_text)).setText("地图信息");
        backIcon = (ImageView) findViewById(R.id.titleLeftImage);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);

        plots = new ArrayList<PlotBean>();
        selectedPlots = new ArrayList<PlotBean>();
        // The caller must pass the id under "mUserId"; it is forwarded to the add-plot screen
        // under "userId".
        customerId = getIntent().getStringExtra("mUserId");

        // A null id is fatal. An empty id passes this check but skips the add-plot button and the
        // selection zone.
        if (customerId == null) {
            throw new RuntimeException("SelectPlotActivity intent lacks customer id!");
        }

        plotAdapter = new PlotSelectAdapter(plots, this, true);
        if (!TextUtils.isEmpty(customerId)) {
            nextButton = (TextView) findViewById(R.id.next_textView);
            nextButton.setText("添加地块");
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setOnClickListener(this);
            selectPlotZone.setVisibility(View.VISIBLE);
        }

        plotListView.setAdapter(plotAdapter);
        // From here on, row checks reach onSelected and onDeselected.
        plotAdapter.setListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Without a map fragment nothing is loaded. Because the reload happens on every resume,
        // returning from the add-plot screen shows new plots and clears any earlier selection.
        if (getMapFragment() != null) {
            mapView = ((CMapFragment) getMapFragment()).getMapView();
            loadPlots();
        } else {
            Toast.makeText(appContext, "地图初始化失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This button is only visible and clickable when the customer id is non-empty.
            case R.id.next_textView:
                // 添加地块
                Intent addPlotIntent = new Intent(getContext(), AddPlotActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("userId", customerId);
                addPlotIntent.putExtras(bundle);

                startActivity(addPlotIntent);
                break;

            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.login_bt:
                /**选择完成*/
                if (selectedPlots == null || selectedPlots.isEmpty()) {
                    ToastHelper.showMessage(this, "请先选择作业地块");
                    break;
                }
                Intent data = new Intent();
                AppLog.debug(TAG, "点击提交的mSumMu==" + sumArea(selectedPlots));
                // The area sum is sent as a string. For example, two plots of 1.5 and 2.0 give
                // "3.5".
                data.putExtra("sumMu", sumArea(selectedPlots));
                PlotBean plot = selectedPlots.get(0);
                // The location is longitude, then a space, then latitude. For example, longitude
                // 113.2 and latitude 23.1 give "113.2 23.1".
                data.putExtra("checkLocation", plot.getLongitude() + " " + plot.getLatitude());
                data.putExtra("checkAddress", plot.getFullAddress());
                data.putExtra("plotImageUrl", plot.getPhotoUrls());
                data.putStringArrayListExtra("selectedLists", collectSerialNumbers(selectedPlots));
                data.putExtra("plotBean", plot);
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Adds up getArea over the plots and returns String.valueOf of the total. For example, areas 2
     * and 3 go 0 to 2 to 5 and return "5.0". A null or empty list returns "".
     */
    private String sumArea(List<PlotBean> plots) {
        String sumMu = "";
        if (plots != null && !plots.isEmpty()) {
            double mu = 0;
            for (PlotBean plot : plots) {
                double plotArea = plot.getArea();
                mu = mu + plotArea;
            }
            sumMu = String.valueOf(mu);
        }
        return sumMu;
    }

    /**
     * Returns one serial number per plot, in selection order, or null for a null or empty list.
     * The confirm button only calls this with a non-empty list.
     */
    private ArrayList<String> collectSerialNumbers(List<PlotBean> plots) {
        ArrayList<String> serialNums = null;
        if (plots != null && !plots.isEmpty()) {
            serialNums = new ArrayList<>();
            for (PlotBean plot : plots) {
                serialNums.add(plot.getSerialNumber());
            }
        }
        return serialNums;
    }

    /**
     * 将地块画到地图上
     */
    private void drawPlots(List<PlotBean> plots) {
        // Does nothing until onResume has set mapView. Each plot becomes either its parsed
        // geometry or a point built from its latitude and longitude, and the bounds grow to cover
        // every one.
        if (mapView != null) {
            Envelope bounds = new Envelope();
            Geometry geom;
            List<Geometry> geoms = new ArrayList<>();

            for (PlotBean plot : plots) {
                if (plot.getFarmlandGeom() != null) {
                    try {
                        geom = GeoUtils.parseGeometry(plot.getFarmlandGeom());
                    } catch (ParseException e) {
                        // A plot whose geometry text fails to parse falls back to the same point
                        // as a plot with no geometry. It still appears and still counts toward the
                        // zoom bounds, and each bad plot shows its own toast.
                        geom = new GeometryFactory().createPoint(new Coordinate(plot.getLatitude(), plot.getLongitude()));
                        e.printStackTrace();
                        Toast.makeText(appContext, "田块数据错误", Toast.LENGTH_LONG).show();
                    }
                } else {
                    GeometryFactory geometryFactory = new GeometryFactory();
                    // Coordinate takes latitude first, then longitude.
                    geom = geometryFactory.createPoint(new Coordinate(plot.getLatitude(), plot.getLongitude()));
                }

                geoms.add(geom);
                // A fresh Envelope starts empty, so the first expand sets it to the first plot's
                // box and later expands widen it.
                bounds.expandToInclude(geom.getEnvelopeInternal());
            }

            // Zoom to get all the plots in the current view.
            mapView.zoomToBoundingBox(GeoUtils.toBoundingBox(bounds, false), false);

            plotOverlay = new MapOverlayController(mapView);
            // Geometries are added in list order. onSelected and onDeselected pass their row index
            // straight to the overlay, so this order must match the rows.
            plotOverlay.addGeometries(GeoUtils.convertGeometries(geoms));
        }
    }

    /**
     * Moves the map to the plot and highlights it. The contains check keeps a plot from being
     * listed twice if the same row is reported as selected again.
     */
    @Override
    public void onSelected(int which, PlotBean plot) {
        focusOnPlot(plot);
        plotOverlay.addSelected(which);
        if (!selectedPlots.contains(plot)) {
            selectedPlots.add(plot);
        }
    }

    /**
     * Moves the map to the plot and drops its highlight. Removal matches plots the same way
     * contains does.
     */
    @Override
    public void onDeselected(int which, PlotBean plot) {
        focusOnPlot(plot);
        plotOverlay.removeSelected(which);
        if (selectedPlots.contains(plot)) {
            selectedPlots.remove(plot);
        }
    }

    /**
     * 地图中显示选定的地块。
     */
    private void focusOnPlot(PlotBean plot) {
        // A null plot is ignored. A plot with geometry is zoomed to its bounding box. If the
        // geometry fails to parse, a toast shows and the map stays where it was. A plot without
        // geometry is centred at zoom 17 on its latitude and longitude.
        if (plot == null) {
            return;
        }
        Geometry geom = null;
        if (plot.getFarmlandGeom() != null) {
            try {
                geom = GeoUtils.parseGeometry(plot.getFarmlandGeom());
            } catch (ParseException e) {
                e.printStackTrace();
                Toast.makeText(appContext, "田块数据错误", Toast.LENGTH_LONG).show();
                return;
            }

            mapView.zoomToBoundingBox(GeoUtils.toBoundingBox(geom.getEnvelopeInternal(), false), false);
        } else {

            //缩放地图
            mapView.getController().setZoom(17);
            //设置中心点
            mapView.getController().setCenter(new GeoPoint(plot.getLatitude(), plot.getLongitude()));
        }

    }
}
