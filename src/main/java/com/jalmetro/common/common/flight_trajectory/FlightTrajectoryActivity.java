/*
 * Shows the flight tracks recorded for one order over a date range, lets the user move the end
 * date, open a track on a map screen, or jump to an aircraft-binding screen. Setup values arrive
 * as intent extras on first launch, or from the saved state after recreation, and initViews turns
 * them into the header, date labels, address and list. Each time the screen starts, and after an
 * end date is accepted or a row is deleted, the range is checked and loadTrajectories posts a form
 * request. A successful reply refills the shared trajectoryList, sorts the current user's tracks
 * first, and refreshList rebuilds the adapter over that list.
 */
package com.jalmetro.common.common.flight_trajectory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.FormBody;
import okhttp3.Request;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.common.common.aircraftpath.view.AircraftPathActivity;
import com.jalmetro.common.common.flight_trajectory.data.FlightTrajectoryBean;
import com.jalmetro.common.common.flight_trajectory.data.IFlightTrajectoryBean;
import com.jalmetro.common.common.modification.LoadingDialog;
import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.AccountInfo;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.common.common.utils.type.OperationType;
import com.jalmetro.common.common.utils.message.FlightTrajectoryErrorMapper;
import com.jalmetro.common.common.widget.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 轨迹列表activity
 */

public class FlightTrajectoryActivity extends BaseActivity {
    private static final String logTag = FlightTrajectoryActivity.class.getSimpleName();

    /** 显示标题布局id */
    private int titleLayoutId;
    /** 标题名称id */
    private int titleNameId;
    /** 标题名称 */
    private String titleName;
    /** 标题左边返回按钮id */
    private int titleLeftBackId;
    /** 标题右边bindPlane按钮id */
    private int titleRightId;
    /** 标题右边bindPlane按钮enable(默认:false) */
    private boolean titleRightEnabled;
    /** 标题右按钮名称 */
    private String titleRightText;

    /** 作业时间 */
    private String workTime;
    /** 作业地址 */
    private String workAddress;
    /** 轨迹类型(服务端appid) */
    private int trajectoryType;
    /** 订单号 */
    private String orderNumber;
    /** 轨迹查询url */
    private String queryUrl;
    /** 是否自营订单(默认:false) */
    private boolean selfOperatingOrder;
    /** 是否为订单(默认:true) */
    private boolean orderFlag;
    /** 开始作业时间 */
    private String startTime;
    /** 结束作业时间 */
    private String endTime;
    /** 提交表单id */
    private int buttonSubmitId;
    /** 反馈信息url */
    private String feedbackUrl;

    /** 开始时间 */
    private TextView startTimeView;
    /** 结束时间(点击选择日期) */
    private TextView endTimeView;
    /** 作业地址 */
    private TextView addressView;
    /** 数据view(没有数据) */
    private FrameLayout noDataFrame;
    /** 没有数据提示layout */
    private LinearLayout noDataLayout;
    /** 有数据提示layout */
    private LinearLayout haveDataLayout;
    /** 数据显示listView */
    private ListView flowMeterListView;
    /** 轨迹适配器 */
    private FlightTrajectoryAdapter adapter;
    /** 轨迹列表 */
    private ArrayList<FlightTrajectoryBean> trajectoryList = new ArrayList<>();
    /** 加载框 */
    private LoadingDialog loadingDialog;
    //地图加载布局id
    private int mapLoadingId;
    //查询农田URL
    private String queryFarmlandUrl;
    //订单产品类型
    private int orderProductType;
    //绑定飞机时默认选中的无人机
    private ArrayList<UavBean> selectedUavs = new ArrayList<>();
    //区分是否显示绑定机型
    private boolean isBound = true;
    //绑定飞机的目标页面
    Class targetClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_flight_trajectory_by_time);
        super.onCreate(savedInstanceState);
        // On first launch every value comes from intent extras with the defaults shown; after
        // recreation it comes from the bundle written by onSaveInstanceState, so the keys in both
        // branches and there must match character for character, including "titleRightText;" and "
        // is_blound".
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            this.titleLayoutId = intent.getIntExtra("titleLayout", 0);
            this.titleRightId = intent.getIntExtra("titleRightId", 0);
            this.titleRightEnabled = intent.getBooleanExtra("titleRightIdEnable", false);
            this.titleNameId = intent.getIntExtra("titleNameId", 0);
            this.titleName = intent.getStringExtra("title_name");
            this.titleLeftBackId = intent.getIntExtra("titleLeftBackId", 0);
            this.workTime = intent.getStringExtra("fight_trajectory_work_time");
            this.workAddress = intent.getStringExtra("fight_trajectory_work_address");
            // Defaults to 0 when the extra is absent; later code compares it with OperationType
            // BUSINESS, FLY and HARVEST, and a value matching none of them is sent as appid "4"
            // and opens tracks with ClientType FLY.
            this.trajectoryType = intent.getIntExtra("fight_trajectory_type", 0);
            this.orderNumber = intent.getStringExtra("order_number");
            this.queryUrl = intent.getStringExtra("queryUrl");
            this.selfOperatingOrder = intent.getBooleanExtra("isSelfOpOrder", false);
            this.orderFlag = intent.getBooleanExtra("isOrder", true);
            this.titleRightText = intent.getStringExtra("titleRightText;");
            this.isBound = intent.getBooleanExtra(" is_blound", true);
            this.targetClass = (Class) intent.getSerializableExtra("class");
            this.buttonSubmitId = intent.getIntExtra("buttonSubmit", 0);
            this.feedbackUrl = intent.getStringExtra("feedbackUrl");
            this.mapLoadingId = intent.getIntExtra("mapLoading", 0);
            this.queryFarmlandUrl = intent.getStringExtra("queryFarmlandUrl");
            // Defaults to -1 when missing; it is only forwarded to AircraftPathActivity.
            this.orderProductType = intent.getIntExtra("order_product_type", -1);
        } else {
            this.titleLayoutId = savedInstanceState.getInt("titleLayout");
            this.titleNameId = savedInstanceState.getInt("titleNameId");
            this.titleName = savedInstanceState.getString("title_name");
            this.titleLeftBackId = savedInstanceState.getInt("titleLeftBackId");
            this.titleRightId = savedInstanceState.getInt("titleRightId");
            this.titleRightEnabled = savedInstanceState.getBoolean("titleRightIdEnable");
            this.workTime = savedInstanceState.getString("fight_trajectory_work_time");
            this.workAddress = savedInstanceState.getString("fight_trajectory_work_address");
            this.trajectoryType = savedInstanceState.getInt("fight_trajectory_type");
            this.orderNumber = savedInstanceState.getString("order_number");
            this.queryUrl = savedInstanceState.getString("queryUrl");
            this.orderProductType = savedInstanceState.getInt("order_product_type");
            this.selfOperatingOrder = savedInstanceState.getBoolean("isSelfOpOrder", false);
            this.orderFlag = savedInstanceState.getBoolean("isOrder", true);
            this.titleRightText = savedInstanceState.getString("titleRightText;");
            this.isBound = savedInstanceState.getBoolean(" is_blound", true);
            // Restoring the saved list lets refreshList below show the earlier rows at once,
            // before onStart clears and reloads them.
            this.trajectoryList = (ArrayList<FlightTrajectoryBean>) savedInstanceState.getSerializable("FlightTrajectoryBean");
            this.buttonSubmitId = savedInstanceState.getInt("buttonSubmit");
            this.feedbackUrl = savedInstanceState.getString("feedbackUrl");
            this.mapLoadingId = savedInstanceState.getInt("mapLoading", 0);
            this.queryFarmlandUrl = savedInstanceState.getString("queryFarmlandUrl");
            this.targetClass = (Class) savedInstanceState.getSerializable("class");
        }

        // A ParseException here comes from parseDate when the start date cannot be read; it is
        // only printed, so initViews stops partway and refreshList is skipped for this creation.
        try {
            initViews();
            refreshList();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Every key onCreate reads is written here except the derived start and end times, which
        // initViews recomputes from workTime, so an end date the user picked returns to the start
        // date after recreation; the list is stored with putSerializable, so FlightTrajectoryBean
        // must be Serializable for the save to succeed.
        super.onSaveInstanceState(outState);

        outState.putInt("titleLayout", this.titleLayoutId);
        outState.putInt("titleRightId", this.titleRightId);
        outState.putBoolean("titleRightIdEnable", this.titleRightEnabled);
        outState.putInt("titleNameId", this.titleNameId);
        outState.putString("title_name", this.titleName);
        outState.putInt("titleLeftBackId", this.titleLeftBackId);
        outState.putString("fight_trajectory_work_time", this.workTime);
        outState.putString("fight_trajectory_work_address", this.workAddress);
        outState.putInt("fight_trajectory_type", this.trajectoryType);
        outState.putString("order_number", this.orderNumber);
        outState.putString("queryUrl", this.queryUrl);
        outState.putBoolean("isSelfOpOrder", this.selfOperatingOrder);
        outState.putBoolean("isOrder", this.orderFlag);
        outState.putString("titleRightText;", this.titleRightText);
        outState.putSerializable("FlightTrajectoryBean", trajectoryList);
        outState.putInt("buttonSubmit", this.buttonSubmitId);
        outState.putString("feedbackUrl", this.feedbackUrl);
        outState.putInt("mapLoading", this.mapLoadingId);
        outState.putString("queryFarmlandUrl", this.queryFarmlandUrl);
        outState.putInt("order_product_type", this.orderProductType);
        outState.putBoolean(" is_blound", this.isBound);
        outState.putSerializable("class", this.targetClass);
    }

    /**
     * method desc：初始化视图
     */
    private void initViews() throws ParseException {

        // The header layout comes from the caller-supplied id and is inserted as the first child
        // of the parent of mWorkLinearLayout, so the title, back and right-button ids looked up
        // next are found inside that header.
        View headerView = View.inflate(this, this.titleLayoutId, null);
        if (headerView == null) {
            throw new IllegalArgumentException("lacks mandatory intent param title bar id!");
        }
        ViewGroup realParent = (ViewGroup) findViewById(R.id.mWorkLinearLayout).getParent();
        realParent.addView(headerView, 0);

        // A missing title view, title name or right button aborts with IllegalArgumentException,
        // so callers must supply all three; the back button, by contrast, is optional and simply
        // skipped when absent.
        TextView titleText = (TextView) findViewById(this.titleNameId);
        if (titleText == null) {
            throw new IllegalArgumentException("lacks mandatory intent param title id!");
        }

        if (this.titleName == null) {
            throw new IllegalArgumentException("lacks mandatory intent param title name!");
        }

        if (!titleText.isShown()) {
            titleText.setVisibility(View.VISIBLE);
        }

        titleText.setText(this.titleName);

        TextView bindPlaneTv = (TextView) findViewById(this.titleRightId);
        if (bindPlaneTv == null) {
            throw new IllegalArgumentException("lacks mandatory intent param title right!");
        }

        // When enabled the button is shown by default; BUSINESS hides it, FLY shows it only when
        // isBound is true, and any other type keeps it visible. The click listener is attached in
        // all enabled cases, even when the button ends up hidden.
        if (this.titleRightEnabled) {
            bindPlaneTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(this.titleRightText)) {
                bindPlaneTv.setText(this.titleRightText);
            }
            if (OperationType.BUSINESS.getValue() == trajectoryType) {
                bindPlaneTv.setVisibility(View.GONE);
            } else if (OperationType.FLY.getValue() == trajectoryType) {
                if (isBound)
                    bindPlaneTv.setVisibility(View.VISIBLE);
                else
                    bindPlaneTv.setVisibility(View.GONE);
            }
            bindPlaneTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records a statistics event, then turns every row currently in trajectoryList
                    // into a UavBean so the target screen starts with those aircraft preselected.
                    StatisticsTool.getInstance(FlightTrajectoryActivity.this).addEventPoint(getString(R.string.bdstatistics_bind_plane_click));
                    // Cleared first so repeated clicks do not pile up duplicates from earlier
                    // clicks.
                    selectedUavs.clear();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderNumber);
                    for (int i = 0; i < trajectoryList.size(); i++) {
                        FlightTrajectoryBean bean = trajectoryList.get(i);
                        UavBean.UavBrandModelBean bandModel = new com.jalmetro.common.common.aircraft.data.bean.UavBean.UavBrandModelBean(bean.getmTotalModel());
                        UavBean.UavUser user = new com.jalmetro.common.common.aircraft.data.bean.UavBean.UavUser(null, bean.getmUserName());

                        // Each UavBean carries the row's model, flow meter id, user name and tool
                        // icon URL; the second argument and the user's first field are passed as
                        // null.
                        UavBean uavBean = new UavBean(bandModel, null, bean.getmFlowmeterid(), user, bean.getmToolIconUrl());
                        selectedUavs.add(uavBean);
                    }

                    // targetClass comes from the "class" extra and receives the order number as
                    // "orderId", the preselected aircraft as "defaultChoose" and the fixed "from"
                    // value "4".
                    Intent intent = new Intent(FlightTrajectoryActivity.this, targetClass);
                    bundle.putParcelableArrayList("defaultChoose", selectedUavs);
                    bundle.putString("from","4");
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            });
        } else {
            bindPlaneTv.setVisibility(View.GONE);
        }

        // Back sets RESULT_OK before finishing, the same result onBackPressed reports, so callers
        // see OK either way.
        View leftBackView = findViewById(this.titleLeftBackId);
        if (leftBackView != null) {
            leftBackView.setVisibility(View.VISIBLE);
            leftBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FlightTrajectoryActivity.this.setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        }

        this.startTimeView = (TextView) findViewById(R.id.mWordStartTime);
        // workTime is mandatory; everything below derives the start date and both date labels from
        // it.
        if (TextUtils.isEmpty(this.workTime)) {
            throw new IllegalArgumentException("lacks mandatory intent param work time name!");
        }
        try{
            // The start label is the text up to and including the first "至"; when there is none,
            // indexOf gives -1, the end position becomes 0 and the label is set to an empty
            // string.
            int startTimeEndPosition = workTime.indexOf("至")+1;
            startTimeView.setText(workTime.substring(0, startTimeEndPosition));
        }catch (NullPointerException | IndexOutOfBoundsException e){
            startTimeView.setText(workTime.substring(0, workTime.length() - 10));
        }

        // startTime is the text before the first space, or before the first "至" when there is no
        // space; for "yyyy-MM-dd 至 yyyy-MM-dd" the space sits at index 10, giving the first ten
        // characters. With neither present the index stays -1, substring throws, and that is
        // rethrown as NumberFormatException.
        int tempF = 0;
        try {
            tempF = workTime.indexOf(" ");
            if(-1==tempF) tempF = workTime.indexOf("至");
            this.startTime = workTime.substring(0, tempF);
            // The end starts equal to the start, so the first query covers a single day.
            this.endTime = this.startTime;
        } catch (Exception e) {
            throw new NumberFormatException("mWorkTime  is not has space ");
        }
        // Parsing here checks the start date early; a ParseException propagates out of initViews
        // to onCreate.
        parseDate(this.startTime);

        this.endTimeView = (TextView) findViewById(R.id.mWorkEndTime);
        if (!TextUtils.isEmpty(this.endTime)) {
            // The end date is underlined because this label is the control that opens the date
            // picker.
            this.endTimeView.setText(Html.fromHtml("<u>" + this.endTime + "</u>"));
        }

        this.endTimeView.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // Only FLY screens recolor the picker background and title.
                final DatePickerDialog dialog = new DatePickerDialog();
                if(OperationType.FLY.getValue() == trajectoryType) {
                    dialog.setBackgroundColor(getResources().getColor(R.color.date_dialog_bg));
                    dialog.setTextColor(getResources().getColor(R.color.date_dialog_title));
                }
                dialog.setCallback(new DatePickerDialog.DatePickerCallback() {
                    @Override
                    public void onCancel() {
                        // Cancel only closes the picker; endTime and the label stay as they were.
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Date selectedDate) throws ParseException {
                        // A date before the start (midnight of startTime) shows a toast and leaves
                        // the picker open; an accepted date is reformatted as yyyy-MM-dd, dropping
                        // any time of day, and only then is the picker dismissed.
                        Date date_start = parseDate(startTime);
                        try {
                            if (date_start.getTime() > selectedDate.getTime()) {
                                Toast.makeText(getContext(), R.string.fight_trajectory_time_judge, Toast.LENGTH_SHORT).show();
                            } else {
                                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                                String format = sdf.format(selectedDate);
                                endTime = format;
                                endTimeView.setText(Html.fromHtml("<u>" + endTime + "</u>"));
                                try {
                                    // The reload still goes through isDateRangeValid, the same
                                    // gate used by onStart and the delete callback, which toasts
                                    // and skips the load when the end is earlier than the start.
                                    if (isDateRangeValid()) {
                                        loadTrajectories();
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                        } catch (RuntimeException e) {
                            throw new RuntimeException("date is not legitimate");
                        }

                    }
                });
                dialog.show(getSupportFragmentManager(), "date");
            }
        }));

        this.addressView = (TextView) findViewById(R.id.mWorkAddress);
        // workAddress is mandatory; it is also passed to each adapter built in refreshList.
        if (TextUtils.isEmpty(this.workAddress)) {
            throw new IllegalArgumentException("lacks mandatory intent param work address name!");
        }
        this.addressView.setText(this.workAddress);

        this.noDataFrame = (FrameLayout) findViewById(R.id.mNoDataFrameLayout);
        this.noDataLayout = (LinearLayout) findViewById(R.id.mNoDataLinearLayout);
        this.haveDataLayout = (LinearLayout) findViewById(R.id.mHaveDataLinearLayout);
        this.flowMeterListView = (ListView) findViewById(R.id.mFlowMeterListView);
        // position indexes trajectoryList directly; this matches the rows because refreshList
        // builds the adapter over this same list object.
        this.flowMeterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FlightTrajectoryBean bean = trajectoryList.get(position);
                if (bean != null) {
                    String flowMeterId = bean.getmFlowmeterid();
                    // Rows without a flow meter id cannot open a path, so they only show a toast.
                    if (TextUtils.isEmpty(flowMeterId)) {
                        ToastUtils.showToast(getString(R.string.flowmeter_list_empty));
                    } else {
                        try {
                            openAircraftPath(flowMeterId);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // FLY uses its own no-data message; every other type shares the general one.
        TextView noDataText = (TextView) findViewById(R.id.textView);
        noDataText.setText(OperationType.FLY.getValue()==trajectoryType?getString(R.string.fight_trajectory_fly_nodata):
                getString(R.string.fight_trajectory_nodata));
    }

    /**
     * method desc：查看航迹
     * @param flowMeterId 流量计id
     */
    private void openAircraftPath(String flowMeterId) throws ParseException {
        // The start date parses to local midnight, so a start later than now blocks opening the
        // path with a toast, while a start earlier the same day, or before, is allowed.
        Date date_start = parseDate(startTime);
        Date date_now = new Date();
        if (date_now.getTime() < date_start.getTime()) {
            Toast.makeText(getContext(), R.string.fight_trajectory_not_available, Toast.LENGTH_SHORT).show();
        } else {
            Bundle bundle = new Bundle();
            // Only the CMAP map type is offered; the cast compiles because the list is an
            // ArrayList, which is Serializable.
            List<MapType> optionalMapTypes = new ArrayList<MapType>();
            optionalMapTypes.add(MapType.MAP_TYPE_CMAP);
            bundle.putSerializable("optionalMapTypes", (java.io.Serializable) optionalMapTypes);
            // The header ids are forwarded so the next screen builds the same title bar, while the
            // title text is replaced by the aircraft_path_bate string.
            bundle.putInt("titleLayout", this.titleLayoutId);
            bundle.putInt("titleLeftBackId", this.titleLeftBackId);
            bundle.putInt("titleRightId", this.titleRightId);
            bundle.putInt("titleNameId", this.titleNameId);
            bundle.putString("title_name", getContext().getString(R.string.aircraft_path_bate));
            bundle.putString("orderNumber", orderNumber);
            bundle.putString("fluidMeterId", flowMeterId);
            bundle.putBoolean("showAllTimeView", false);
            bundle.putString("startTime", startTime);
            bundle.putString("endTime", endTime);
            // HARVEST and BUSINESS map to themselves; every other trajectory type, including the
            // default 0, is sent as FLY.
            bundle.putSerializable("ClientType", OperationType.HARVEST.getValue() == this.trajectoryType
                    ? OperationType.HARVEST : (OperationType.BUSINESS.getValue() == this.trajectoryType
                    ? OperationType.BUSINESS : OperationType.FLY));
            bundle.putInt("buttonSubmit", this.buttonSubmitId);
            bundle.putString("feedbackUrl", this.feedbackUrl);
            bundle.putInt("mapLoading", this.mapLoadingId);
            bundle.putString("queryFarmlandUrl", this.queryFarmlandUrl);
            bundle.putInt("order_product_type", this.orderProductType);
            Intent newIntent = new Intent(this, AircraftPathActivity.class);
            newIntent.putExtras(bundle);
            startActivity(newIntent);
        }
    }


    @Override
    public void onBackPressed() {
        // RESULT_OK is set before super.onBackPressed so the result reaches the caller when the
        // activity closes.
        FlightTrajectoryActivity.this.setResult(Activity.RESULT_OK);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onStart() {
        // Runs on every start, not only the first, so returning from AircraftPathActivity or the
        // binding screen clears the list and queries it again for the current range.
        super.onStart();
        try {
            if (isDateRangeValid()) {
                loadTrajectories();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * method desc：检查结束日期是否不早于开始日期
     * @return  true in range, false out of range
     * @throws ParseException
     */
    private boolean isDateRangeValid() throws ParseException {
        // Only an end strictly earlier than the start fails and shows a toast; equal dates, such
        // as the initial one-day range, return true.
        boolean result = true;
        Date date_start = parseDate(startTime);
        Date end_time = parseDate(endTime);
        if (end_time.getTime() < date_start.getTime()) {
            Toast.makeText(getContext(), R.string.fight_trajectory_time_judge, Toast.LENGTH_SHORT).show();
            result = false;
        }
        return result;
    }

    private Date parseDate(String date) throws ParseException {
        // A new formatter per call; SimpleDateFormat is lenient by default, parses from the
        // beginning of the text without requiring all of it to be used, and yields local midnight
        // for the parsed day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.parse(date);
    }

    /**
     * method desc：加载轨迹
     */
    private void loadTrajectories() {
        // Clearing and notifying first removes the old rows while the request runs; if the network
        // is unavailable the list simply stays empty.
        trajectoryList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (DeviceUtils.isNetworkAvailable()) {
            // A loading dialog is created only when none exists, so overlapping loads share one;
            // the response, failure and exception paths dismiss it and reset the field to null.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getContext(),getString(R.string.querying), false);
                loadingDialog.show();
            }
            try{
                // Maps the trajectory type to the server appid: BUSINESS gives "2", FLY gives "1",
                // and any other type gives "4".
                String appid = OperationType.BUSINESS.getValue() == this.trajectoryType ? "2" :
                        (OperationType.FLY.getValue() == this.trajectoryType ? "1" : "4");
                FormBody.Builder paramsBuilder = new FormBody.Builder();
                // order_type is "1" for a self-operated order and "0" otherwise; workType is "1"
                // when orderFlag is set and "2" otherwise.
                paramsBuilder.add("start_time",startTime).add("end_time", endTime).add("appid", appid).
                        add("order_number", orderNumber).add("order_type", selfOperatingOrder ? "1" : "0").add("workType", orderFlag ? "1" : "2");
                FormBody requestParams = paramsBuilder.build();
                AppLog.verbose(logTag,"query url "+queryUrl+", is self operating order "+selfOperatingOrder);
                AppLog.verbose(logTag,startTime + "    " + endTime + "   mOrderNumber:" + orderNumber);

                // The activity is passed as the request's second argument, the same object
                // onDestroy later hands to NetworkManager.cancelRequests.
                BaseTransRequest<IFlightTrajectoryBean, IFlightTrajectoryBean> flightRequest = new BaseTransRequest<IFlightTrajectoryBean, IFlightTrajectoryBean>(queryUrl,
                        this, new RequestCallbacks.ResponseCallback<IFlightTrajectoryBean>() {
                            @Override
                            public void onResponse(IFlightTrajectoryBean data, boolean isCacheData) {
                                if(loadingDialog != null && loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                                // errno 0 marks success; the list is cleared again before
                                // refilling so it holds only this response's rows.
                                if(data.getErrno()==0){
                                    trajectoryList.clear();
                                    List<IFlightTrajectoryBean.DataBean> beanList = data.getData();
                                    for(int i=0;i<beanList.size();i++){
                                        IFlightTrajectoryBean.DataBean dataBean = beanList.get(i);
                                        AppLog.verbose("212121","dataBean的userID:"+dataBean.getUserId());
                                        FlightTrajectoryBean trajectoryBean = new FlightTrajectoryBean(dataBean.getTotalModel(),dataBean.getFlowmeterid(),
                                                dataBean.getName(),dataBean.getPosition(),dataBean.getToolUrl(),dataBean.getTotalArea(),dataBean.getId(),
                                                dataBean.getUserId());
                                        trajectoryList.add(trajectoryBean);
                                    }

                                    // 当前用户的轨迹排在前面，其余按绑定id排序
                                    Collections.sort(trajectoryList, new Comparator() {
                                        @Override
                                        public int compare(Object o1, Object o2) {
                                            return  compareBeans(((FlightTrajectoryBean)o1),((FlightTrajectoryBean)o2));
                                        }

                                        public int compareBeans(FlightTrajectoryBean bean1, FlightTrajectoryBean bean2){
                                            int result=-1;
                                            // The user id is re-read from default preferences
                                            // through AccountInfo on each comparison; with no
                                            // stored id it is looked up with a null argument.
                                            String selfUserId = AccountInfo.getInstance(Preferences.createDefault(BaseApplication.getInstance()).getString("userId", null)).getUserId();
                                            if(!selfUserId.equals(bean1.getmUserid())&&!selfUserId.equals(bean2.getmUserid())){
                                                // The -1 default covers the remaining case, where
                                                // bean1 is the user's and bean2 is not, placing
                                                // bean1 first.
                                                result=Integer.compare(bean1.getmBundId(), bean2.getmBundId());
                                            }
                                            else if(!selfUserId.equals(bean1.getmUserid())&&selfUserId.equals(bean2.getmUserid()))
                                                result=1;
                                            else if(selfUserId.equals(bean2.getmUserid()))
                                                result=0;
                                            return result;
                                        }
                                    });
                                    // refreshList replaces the adapter, so the sorted rows appear
                                    // and the empty-state layout is swapped as needed.
                                    refreshList();
                                }else{
                                    AppLog.verbose("2222222",data.getErrmsg()+"    错误码:" +data.getErrno());
                                    // An empty message is passed so the toast text comes from
                                    // FlightTrajectoryErrorMapper for this error code.
                                    showError(data.getErrno(),"");
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, Request requestError) {
                                if(loadingDialog != null && loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                                // Every transport failure gets the same generic network toast,
                                // whatever its error code.
                                Toast.makeText(getContext(), R.string.network_con_err, Toast.LENGTH_SHORT).show();
                            }
                        },false,IFlightTrajectoryBean.class,IFlightTrajectoryBean.class);
                flightRequest.performNetwork(1, requestParams);
            }catch(Exception e){
                // Catches failures while building or sending the request; the dialog created above
                // is closed and the same network toast is shown.
                AppLog.error(logTag,"submitInputValue unexpected exception "+e);
                loadingDialog.dismiss();
                loadingDialog = null;
                Toast.makeText(getContext(),getString(R.string.network_con_err),Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.network_con_err, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled with this activity object and the dialog is dismissed
        // before super.onDestroy, so no callback reopens UI on a destroyed screen.
        NetworkManager.cancelRequests((Object) this);
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 展示提示信息
     * @param pErrorCode 错误码
     * @param pErrorMsg 错误信息，为空时按错误码提示
     */
    public void showError(int pErrorCode, String pErrorMsg) {

        // A non-empty message is shown as is; otherwise the text comes from the resource
        // FlightTrajectoryErrorMapper returns for the code.
        if(!TextUtils.isEmpty(pErrorMsg)) {
            Toast.makeText(this, pErrorMsg, Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(this, FlightTrajectoryErrorMapper.getFlightTrajectoryErrorRes(pErrorCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * method desc：刷新数据列表
     */
    private void refreshList() {
        // An empty list shows only the no-data layout; a non-empty one shows the data header and
        // list.
        if (trajectoryList.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
            haveDataLayout.setVisibility(View.GONE);
            flowMeterListView.setVisibility(View.GONE);
        } else {
            haveDataLayout.setVisibility(View.VISIBLE);
            // INVISIBLE, not GONE, so the no-data layout keeps its space in the layout.
            noDataLayout.setVisibility(View.INVISIBLE);
            flowMeterListView.setVisibility(View.VISIBLE);

            // A new adapter is built on each refresh over the same trajectoryList, so clears and
            // refills in loadTrajectories reach it directly; its delete callback reloads through
            // the same range check as onStart.
            adapter = new FlightTrajectoryAdapter(trajectoryList, trajectoryType,
                    FlightTrajectoryActivity.this, workAddress, new FlightTrajectoryAdapter.DeleteCallback() {

                @Override
                public void onDeleted() {
                    try {
                        if (isDateRangeValid()) {
                            loadTrajectories();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            });

            flowMeterListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
