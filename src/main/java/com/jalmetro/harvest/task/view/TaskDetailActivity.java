/*
 * Shows one task's detail screen and lets the user act on it. setContentView reads the task id,
 * the self-operated flag ("1" means self-operated), the entrance type and the increase id from the
 * intent, rejects a missing id or flag, and wraps this view in a TaskPresenterImpl; every onResume
 * then asks that presenter to load the task. The view callbacks (keepTaskDetail, showTaskDetail,
 * showStateButton, showTeamMembers, showWeather and the rest) fill the layout and store the loaded
 * TaskDetailBean, and the click handlers read that bean later, so they rely on a completed load.
 * State changes go back through the presenter's submitTask, and screens started for a result with
 * request codes 2088 and 2089 trigger a reload when they return. The team-row lists and the
 * assembled-address fields are shared state: the lists are cleared before each load and refilled
 * in showTeamMembers, and the address survives recreation through the saved instance state.
 */
package com.jalmetro.harvest.task.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.agis.cmap.map.OrderDetailMapView;
import com.jalmetro.common.common.agis.geo.GeoUtils;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.enums.AuditState;
import com.jalmetro.common.common.enums.ModuleType;
import com.jalmetro.common.common.enums.OrderState;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.common.common.flight_trajectory.FlightTrajectoryActivity;
import com.jalmetro.common.common.phone.detail.PhotoDetailActivity;
import com.jalmetro.common.common.track.ActivityListener;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.common.common.utils.type.OperationType;
import com.jalmetro.common.common.weather.weather.view.WeatherCaledarActivity;
import com.jalmetro.harvest.MainActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.GuideMapBean;
import com.jalmetro.harvest.bean.OrderOneDayWeatherBean;
import com.jalmetro.harvest.bean.ShufflingImageBean;
import com.jalmetro.harvest.management.AssignedTaskActivity;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.management.reportingprogress.ReportingProgressActivity;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.order.OrderMapActivity;
import com.jalmetro.harvest.order.TeamMemberAdapter;
import com.jalmetro.harvest.order.TeamMemberStatusActivity;
import com.jalmetro.harvest.order.bean.OrderDetailNetBean.DatasBean.OrderBean.TeamTaskBean;
import com.jalmetro.harvest.order.memberstate.view.MemberStateActivity;
import com.jalmetro.harvest.order.reportdruginfo.view.ReportCropDrugInfoActivity;
import com.jalmetro.harvest.order.workconfirm.view.WorkConfirmActivity;
import com.jalmetro.harvest.personal.uav.selection.view.SelectionUavListActivity;
import com.jalmetro.harvest.plantprotection.bean.AddressBean;
import com.jalmetro.harvest.task.data.TaskRepositoryImpl;
import com.jalmetro.harvest.task.data.TaskState;
import com.jalmetro.harvest.task.data.bean.TaskDetailBean;
import com.jalmetro.harvest.task.presenter.TaskPresenter;
import com.jalmetro.harvest.task.presenter.TaskPresenterImpl;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.GuideMapDialog;
import com.jalmetro.harvest.widget.MessageDialog;
import com.jalmetro.harvest.widget.OrderDetailScrollView;
import com.jalmetro.harvest.widget.ShufflingImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 任务详情页
 */
@EventSubscriber
public class TaskDetailActivity extends BaseActivity implements ActivityListener, TaskDetailView {
    @BindView(R.id.title_left_image)
    protected ImageView mBackImage;
    @BindView(R.id.title_ivMenu)
    protected ImageView mIvTitleMenu;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.title_rl)
    protected RelativeLayout mTitleLinearLayout;
    @BindView(R.id.task_map)
    protected OrderDetailMapView mMapView;
    @BindView(R.id.effect_track_layout)
    protected LinearLayout mAircraftPathEntrance;
    /**
     * Holds the formatted order number; openFlightTrajectory reads this text back and cuts it,
     * instead of reading the number from the bean.
     */
    @BindView(R.id.task_id_text)
    protected TextView mTaskIdText;
    /**
     * Status label. showStateButton writes a literal label for each task state, except the quit
     * state and unknown states, which leave it unchanged.
     */
    @BindView(R.id.task_state_text)
    protected TextView mStateText;
    @BindView(R.id.area_text)
    protected TextView mAreaText;
    @BindView(R.id.task_item_time)
    protected TextView mOrderTime;
    @BindView(R.id.crops_text)
    protected TextView mCropsText;
    @BindView(R.id.mCropImage)
    protected ImageView mCropImage;
    @BindView(R.id.task_item_address)
    protected TextView mOrderItemAddress;
    @BindView(R.id.other_desc_text)
    protected TextView mOtherDescText;
    /**
     * Acts as the state action button. showStateButton sets its color, click handler, tag and
     * enabled flag, and the report-progress tap reads isEnabled() from it.
     */
    @BindView(R.id.orderState_layout)
    protected RelativeLayout mOrderStateLayout;
    /**
     * Caption of the state button. The report-progress handler compares this text with a string
     * resource to decide whether the progress screen shows its bottom button.
     */
    @BindView(R.id.wait_verify_text)
    protected TextView mWaitVerifyText;
    /**
     * Displayed assembled address; the navigation tap reads this text as the destination name.
     */
    @BindView(R.id.order_assembled_address)
    protected TextView mAssembledAddress;
    @BindView(R.id.gotoAssembledAddress)
    protected ImageView mGotoAssembledAddress;
    @BindView(R.id.mLeadTheWayPhone)
    protected ImageView mLeadTheWayPhone;
    @BindView(R.id.mLeadTheWayText)
    protected TextView mLeadTheWayText;
    @BindView(R.id.mOrderPersonPhone)
    protected ImageView mOrderPersonPhone;
    @BindView(R.id.account_id_text)
    protected TextView mBdNameText;
    @BindView(R.id.mLl_report_progress)
    protected LinearLayout mLinearLayoutReportProgress;
    @BindView(R.id.mWorkAssistanceLinearLayoutUpLine)
    protected View mWorkAssistanceLinearLayoutUpLine;
    @BindView(R.id.mWorkAssistanceLinearLayout)
    protected LinearLayout mWorkAssistanceLinearLayout;
    @BindView(R.id.mUpLoadNowText)
    protected TextView mUpLoadNowText;
    @BindView(R.id.mBdInfoRelativeLayouBottomLine)
    protected View mBdInfoRelativeLayouBottomLine;
    @BindView(R.id.mBdInfoRelativeLayout)
    protected RelativeLayout mBdInfoRelativeLayout;
    @BindView(R.id.weatherLinearLayoutUpLine)
    protected View mWeatherLinearLayoutUpLine;
    @BindView(R.id.weatherLinearLayout)
    protected LinearLayout mWeatherLinearLayout;
    @BindView(R.id.horizontalLine)
    protected View mHorizontalLine;
    @BindView(R.id.assembled_address_LinearLayout)
    protected LinearLayout mAssembledAddressLinearLayout;
    @BindView(R.id.assembled_address_LinearLayout_bottomline)
    protected View mAssembledAddressUpLine;
    @BindView(R.id.mWeatherTime)
    protected TextView mWeatherTime;
    @BindView(R.id.mWeatherClimate)
    protected TextView mWeatherClimate;
    @BindView(R.id.mWeatherTemperature)
    protected TextView mWeatherTemperature;
    @BindView(R.id.mWeatherWind)
    protected TextView mWeatherWind;
    @BindView(R.id.account_contact_rl_upline)
    protected View mLeadTheWayRlUpLine;
    @BindView(R.id.contact_rl)
    protected LinearLayout mBusinessContactLinearLayout;
    @BindView(R.id.account_contact_rl)
    protected RelativeLayout mLeadTheWayRl;
    @BindView(R.id.mReportProgressUploadNowText)
    protected TextView mReportProgressUploadNowText;
    @BindView(R.id.mCoordinationWorkRelativeLayout)
    protected RelativeLayout mCoordinationWorkRelativeLayout;
    @BindView(R.id.complete_buttom_layout)
    protected LinearLayout mButtomBtn;
    @BindView(R.id.mDrugTypeLinearLayout)
    protected LinearLayout mDrugTypeLinearLayout;
    @BindView(R.id.mDrugTypeText)
    protected TextView mDrugTypeText;
    @BindView(R.id.scrollView)
    protected OrderDetailScrollView mScrollView;
    @BindView(R.id.mEatingProblemText)
    protected TextView mEatingProblemText;
    @BindView(R.id.mDispensingText)
    protected TextView mDispensingText;
    @BindView(R.id.mAccommodationProblemText)
    protected TextView mAccommodationProblemText;
    @BindView(R.id.mCoolieText)
    protected TextView mCoolieText;
    @BindView(R.id.mTransitionText)
    protected TextView mTransitionText;
    @BindView(R.id.mChargeText)
    protected TextView mChargeText;
    @BindView(R.id.mAssignedTeamMember)
    protected LinearLayout mAssignedTeamMember;
    /**
     * Its height is set by hand in setListViewHeightByChildren. Its item click listener is
     * whichever of openTeamMemberStatusListener and openMemberStateListener ran last.
     */
    @BindView(R.id.mAssignedTeamMemberListview)
    protected ListView mAssignedTeamMemberListview;
    @BindView(R.id.order_rob_image)
    protected ImageView mRobOrderImage;
    @BindView(R.id.ad_view)
    protected ShufflingImageView mShufflingImageView;
    @BindView(R.id.scene_crops_text)
    protected TextView mSceneCropsText;
    @BindView(R.id.scene_note_text)
    protected TextView mSceneNoteText;
    @BindView(R.id.task_tag_gridView)
    protected GridView mOrderTagGridView;
    @BindView(R.id.mLl_add_drug_scop)
    protected LinearLayout mRlAddDrugCrop;       //增加农药作物布局
    @BindView(R.id.rl_plane)
    protected RelativeLayout mPlaneRelativeLayout; //飞机数量的布局
    @BindView(R.id.plane_text)
    protected TextView mPlaneNumber;

    /**
     * Only compared with zero here. A positive value is forwarded to the work-confirm screen, and
     * refreshTaskDetail requests the same load either way.
     */
    private long broadcastId;
    /**
     * Required intent extra: setContentView throws when it is empty. It is the id sent to the
     * presenter, the weather screen and the map screen.
     */
    private String taskId;
    /**
     * Set by showOptionMenu before the popup is shown, then reused to shift the popup to the left
     * of the menu icon.
     */
    private int popupWidth;
    /**
     * Null when no menu has been built or after the menu icon closed it; the icon's listener
     * builds a new one on each opening.
     */
    private PopupWindow popupWindow;
    /**
     * Assigned to this activity in initView. The state button colors, the cancel dialog and the
     * photo click listener read it.
     */
    private Context context;
    /**
     * Required intent extra; "1" marks a self-operated order. setContentView rejects an empty
     * value, so the handlers call equals and switch on it without null checks.
     */
    private String isSelfOperatingOrder;
    /**
     * Created on the first showTeamMembers call that has rows, then reused for later loads.
     */
    private TeamMemberAdapter teamMemberAdapter;

    private String orderName = "";
    private String workDate = "";
    private String cropName = "";
    private String orderAddress = "";

    private String userName = "";
    private String orderStatus = "";

    /**
     * Intent int extra, 0 when absent. It is forwarded to the presenter and compared with the
     * participant module type to hide the menu and the coordination entry.
     */
    private int entranceType;
    /**
     * Copied from the loaded task in showTaskDetail. The value "2" hides the title menu and the
     * bottom buttons and adds an extra for the trajectory screen.
     */
    private String msgType;

    private String teamName = "";
    private String planeNumber = "";

    /**
     * Rows shown in the team list, in adapter order: the user's own task row first when present,
     * then one row per team task. Item clicks index into it by position.
     */
    private ArrayList<TeamTaskBean> teamTaskList = new ArrayList<>();
    private String remark = "";


    /**
     * Intent string extra. The report-progress handler parses it as an int and treats an empty
     * value as 0.
     */
    private String taskIncreaseId;
    private TaskPresenter taskPresenter = null;

    /**
     * Null until keepTaskDetail runs; every handler that reads the order number from it needs a
     * completed load.
     */
    private TaskDetailBean taskDetail;
    //集合地址及其经纬度
    private String assembledAddress;
    private String assembledAddressLatitude;
    private String assembledAddressLongitude;
    /**
     * Address of the last loaded task, empty before the first load; used as the weather screen
     * title.
     */
    private String address = "";

    /**
     * Work period text built in showTaskDetail and sent to the trajectory screen.
     */
    private String workTime = "";

    /**
     * URLs in the same order as the carousel images, so a tapped index selects the matching photo.
     */
    private ArrayList<String> photoUrls;

    /**
     * The same team rows as teamTaskList but without the user's own row; serialized to JSON for
     * the drug report screen.
     */
    private ArrayList<TeamTaskBean> assignedTeamMemberList = new ArrayList<>();

    @Override
    public void setPresenter(TaskPresenter taskPresenter) {
        // Goes through setTaskPresenter, so a null presenter is rejected here too.
        this.setTaskPresenter(taskPresenter);
    }

    /**
     * 更改任务状态
     *
     * @param state
     */
    private void changeTaskState(int state) {
        // The state is sent as decimal text, so 2 becomes "2". The four blank strings fill the
        // remaining text arguments, and the last flag is true only for a self-operated order. It
        // reads taskDetail, so it needs a completed load.
        taskPresenter.submitTask("" + state, taskDetail.getOrderNumber(), "", "", "", "", taskDetail.isAllianceTask(), "1".equals(isSelfOperatingOrder));
    }

    @Override
    protected void initView() {
        // Later listeners and dialogs read this field, so it must be set before any of them runs.
        context = this;
        mTitleText.setText(getResources().getString(R.string.task_detail));
        mHorizontalLine.setVisibility(View.GONE);
        mWorkAssistanceLinearLayout.setVisibility(View.GONE);
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.task_detail_layout);
        // Binding must follow setContentView because ButterKnife looks up the annotated views in
        // the inflated layout; before this call those fields are null.
        ButterKnife.bind(this);

        // getExtras() returns null when the intent carries no extras. In that case the ids stay
        // null and the check below throws.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            taskId = bundle.getString("taskId");
            isSelfOperatingOrder = bundle.getString("isSelfOperatingOrder");
            // getInt yields 0 when the key is absent.
            entranceType = bundle.getInt("entranceType");
            taskIncreaseId = bundle.getString("taskIncreaseId");
        }

        // The activity never runs without a task id, because the later loads and handlers depend
        // on it.
        if (StringUtils.isEmpty(taskId)) {
            throw new IllegalArgumentException("lacks mandatory intent param task id!");
        }

        // The same rule applies to the self-operated flag, which the click handlers use directly.
        if (TextUtils.isEmpty(isSelfOperatingOrder)) {
            throw new IllegalArgumentException("lacks mandatory intent param mIsSelfOperatingOrder !!!");
        }

        // The presenter gets this view, a new repository and the task id. No load starts here; the
        // first request comes from onResume.
        TaskPresenterImpl orderDetailPresenter = new TaskPresenterImpl(this, new TaskRepositoryImpl(), taskId);
        this.setTaskPresenter(orderDetailPresenter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //当横竖屏切换时恢复集合地址,确保不丢失
        if (savedInstanceState != null) {
            // Missing keys fall back to empty strings. The keys match the ones written in
            // onSaveInstanceState.
            assembledAddress = savedInstanceState.getString("assembledAddress", "");
            assembledAddressLatitude = savedInstanceState.getString("assembledAddressLatitude", "");
            assembledAddressLongitude = savedInstanceState.getString("assembledAddressLongitude", "");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick({R.id.title_left_image, R.id.gotoAssembledAddress, R.id.mOperationStandardRelativeLayout,
            R.id.fly_trajectory_rl, R.id.mLl_report_progress, R.id.mCoordinationWorkRelativeLayout, R.id.mLl_add_drug_scop,
            R.id.weatherLinearLayout, R.id.order_map_framelayout, R.id.order_detail_map_layout})
    public void onClick(View view) {
        // One handler serves all the views listed in @OnClick and dispatches on the view id.
        switch (view.getId()) {
            case R.id.title_left_image://返回键
                onBackPressed();
                break;
            case R.id.gotoAssembledAddress:    //前往集合
                // Passing the fields back into setAssembledAddress only validates them: it stores
                // the same values and returns true when all three are non-empty.
                if (setAssembledAddress(assembledAddressLatitude, assembledAddressLongitude, assembledAddress)) {
                    // The destination name comes from the displayed text, and the coordinates come
                    // from the stored fields. AddressBean takes the longitude before the latitude.
                    List<GuideMapBean> guideMapList = buildGuideMapList(new AddressBean(mAssembledAddress.getText().toString(), assembledAddressLongitude, assembledAddressLatitude));
                    new GuideMapDialog(this, guideMapList).show();
                } else {
                    AppUtils.showToast("集合地址有误", false);
                }
                break;
            case R.id.mOperationStandardRelativeLayout:     //作业标准
                AppUtils.openWorkStandardPage(this);
                break;
            case R.id.fly_trajectory_rl:                    //航迹
                openFlightTrajectory();
                break;
            case R.id.mLl_report_progress:                  //上报进度
                // The statistics event is recorded first, so the tap is counted even when the
                // parse below fails.
                StatisticsTool.getInstance(getContext()).addEventPoint(getString(R.string.bdstatistics_click_task_report_progress));
                AppLog.info("task", "mIncreaseTaskId:" + taskIncreaseId);
                boolean isWorkCompleted = false;
                try {
                    // True only when the state button is still enabled and its caption equals the
                    // to-spray string resource; any other caption gives false.
                    isWorkCompleted = mOrderStateLayout.isEnabled() && this.getString(R.string.order_state_to_spray_btn_text).equals(mWaitVerifyText.getText().toString()) ? true : false;
                    // Builds the summary for the progress screen. The type is 3 for alliance tasks
                    // and 2 otherwise, and the increase id is parsed (empty gives 0). The task
                    // address is preferred over the plain address, the flag is false only when the
                    // user order type is 1, and the time range is joined with 至, so start S and
                    // end E give "S至E".
                    OrderTaskDigestBean orderTaskDigestBean = new OrderTaskDigestBean(taskDetail.getOrderNumber(),
                            taskDetail.isAllianceTask() ? 3 : 2,
                            TextUtils.isEmpty(taskIncreaseId) ? 0 : Integer.parseInt(taskIncreaseId),
                            taskDetail.getTaskAddress() != null ? taskDetail.getTaskAddress() : taskDetail.getAddress(),
                            taskDetail.getUserOrderType() == 1 ? false : true, taskDetail.getArea(), taskDetail.getCropsName(),
                            taskDetail.getSprayingTime() + "至" + taskDetail.getEndTime());
                    AppLog.info("task", orderTaskDigestBean.toString());

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("intent_resouce", orderTaskDigestBean);
                    bundle.putBoolean("isShowBottomButton", isWorkCompleted);
                    gotoActivity(ReportingProgressActivity.class, bundle);

                } catch (NumberFormatException e) {
                    // A non-numeric increase id lands here, and the progress screen is not opened.
                    e.printStackTrace();
                }
                break;
            case R.id.mCoordinationWorkRelativeLayout:          //组织作业
                Intent assignedTaskIntent = new Intent(getContext(), AssignedTaskActivity.class);
                Bundle AssignedTaskBundle = new Bundle();
                AssignedTaskBundle.putString("orderNumber", taskDetail.getOrderNumber());
                AssignedTaskBundle.putString("orderType", isSelfOperatingOrder);
                assignedTaskIntent.putExtras(AssignedTaskBundle);
                // onActivityResult matches request code 2088, shows a success toast and reloads.
                startActivityForResult(assignedTaskIntent, 2088);
                break;
            case R.id.mLl_add_drug_scop:                       //上报农药
                Bundle drugReportBundle = new Bundle();
                drugReportBundle.putString("orderNumber", taskDetail.getOrderNumber());
                // Sent as a boolean, true only for "1".
                drugReportBundle.putBoolean("isSelfOperating", isSelfOperatingOrder.equals("1"));
                // Task type "2" sends state "3"; every other type, null included, sends "2".
                drugReportBundle.putString("state", "2".equals(taskDetail.getTaskType()) ? "3" : "2");
                // With no team rows the extra is an empty string rather than an empty JSON array.
                if (null == assignedTeamMemberList || assignedTeamMemberList.isEmpty()) {
                    drugReportBundle.putString("AssignedTeamMemberInfo", "");
                } else {
                    // Gson turns the team rows into a JSON array string.
                    String assignedTeamMemberInfo = new Gson().toJson(assignedTeamMemberList);
                    AppLog.info("OrderDetailActivity", "assignedTeamMemberInfo:" + assignedTeamMemberInfo);
                    drugReportBundle.putString("AssignedTeamMemberInfo", assignedTeamMemberInfo);
                }
                // This screen always opens the drug report as editable.
                drugReportBundle.putBoolean("isEnable", true);
                gotoActivity(ReportCropDrugInfoActivity.class, drugReportBundle);
                break;

            case R.id.weatherLinearLayout: //跳转至七天天气详情页
                // Without a network, code 2011 is paired with a non-empty message, so
                // showStatusMessage shows that message and never looks the code up.
                if (DeviceUtils.isNetworkAvailable()) {
                    openWeatherCalendar();
                } else {
                    showStatusMessage(2011, getString(R.string.network_err));
                }
                break;
            case R.id.order_map_framelayout: //打开订单地图
                openOrderMap();
                break;
            // Both map containers open the same screen.
            case R.id.order_detail_map_layout: //打开订单地图
                openOrderMap();
                break;
            default:
                break;
        }
    }

    /**
     * 进入7天的详情页面
     */
    private void openWeatherCalendar() {
        // The order id sent is taskId. The title is the address from the last loaded task, which
        // is empty before the first load.
        Bundle bundle = new Bundle();
        bundle.putInt("type", WeatherCaledarActivity.TYPE_ORDER);
        bundle.putString("url", "http://api.harvest.example/reapersupply/api/weather/getOrderInfoFutureWeather");
        bundle.putString("orderId", taskId);
        bundle.putString("mTitle", address);
        bundle.putString("isSelfOperatingOrder", isSelfOperatingOrder);
        bundle.putString("url", "http://api.harvest.example/reapersupply/api/weather/getOrderInfoFutureWeather");
        this.gotoActivity(WeatherCaledarActivity.class, bundle);
    }

    private void refreshTaskDetail() {
        // Both branches do the same thing: broadcastId does not change the outcome, and an empty
        // taskId throws in either case.
        if (broadcastId <= 0) {
            if (TextUtils.isEmpty(taskId)) {
                throw new IllegalArgumentException("lacks parameter orderID and broadcastId");
            } else {
                requestTaskDetail();
            }
        } else {
            if (TextUtils.isEmpty(taskId)) {
                throw new IllegalArgumentException("lacks parameter orderID and broadcastId");
            } else {
                requestTaskDetail();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2088 matches the request started from the team-organising entry, and 2089 matches the
        // one started from the member list. onResume, which the platform calls after this,
        // reloads the detail as well.
        if (2088 == requestCode && RESULT_OK == resultCode) {
            // A successful assignment shows a toast before the reload.
            AppUtils.showToast(this.getString(R.string.synergywork_send_succeed), false);//任务分派成功
            refreshTaskDetail();
        }
        // Returning from the member state screen with RESULT_OK reloads without a toast.
        if (2089 == requestCode && RESULT_OK == resultCode) {
            refreshTaskDetail();
        }

    }

    /**
     * 打开航迹列表界面
     */
    private void openFlightTrajectory() {
        Intent intent = new Intent(this, FlightTrajectoryActivity.class);
        // The order number is taken from the displayed text, so it reflects what showTaskDetail
        // last wrote.
        String orderNumberStr = mTaskIdText.getText().toString();
        String orderNumber = orderNumberStr;     //订单编号
        // A text longer than seven characters keeps only the part from index 7 on, so a
        // ten-character text keeps its last three characters. A shorter text is sent whole.
        if (mTaskIdText.getText().toString().length() > 7) {
            orderNumber = orderNumberStr.substring(7, orderNumberStr.length());
        }
        String workAddress = mOrderItemAddress.getText().toString();              //作业地点
        // workTime comes from showTaskDetail and is empty before the first load.
        String operationTime = workTime;//作业日期
        AppLog.info("OrderDetailActivity", "operationTime:" + operationTime);
        intent.putExtra("title_name", getString(R.string.aircraft_path));
        intent.putExtra("titleLayout", R.layout.title_bar_layout);
        intent.putExtra("titleRightId", R.id.next_textView);
        intent.putExtra("titleRightIdEnable", true);
        intent.putExtra("titleNameId", R.id.title_text);
        intent.putExtra("titleLeftBackId", R.id.titleLeftImage);
        // The extras below configure the trajectory screen: layout and view ids for its title bar,
        // the query, feedback and farmland endpoints, and the drawables it uses.
        intent.putExtra("queryUrl", ApiUrls.workModuleListUrl());

        // The self-operated flag is passed as a boolean, true only for "1".
        intent.putExtra("isSelfOpOrder", "1".equals(isSelfOperatingOrder));
        intent.putExtra("isOrder", false);
        intent.putExtra("order_number", orderNumber);
        intent.putExtra("fight_trajectory_type", OperationType.FLY.getValue());
        intent.putExtra("fight_trajectory_work_address", workAddress);
        intent.putExtra("fight_trajectory_work_time", operationTime);
        intent.putExtra("titleRightText;", this.getString(R.string.binding));
        // A Class object can travel as a Serializable extra because Class implements Serializable.
        intent.putExtra("class", SelectionUavListActivity.class);
        intent.putExtra("buttonSubmit", R.drawable.login_btn);
        intent.putExtra("feedbackUrl", ApiUrls.addFeedbackUrl());
        intent.putExtra("mapLoading", R.drawable.loading_air_path);
        intent.putExtra("queryFarmlandUrl", ApiUrls.orderFarmlandListUrl());
        // This extra is added only for message type "2"; for other types the key is absent.
        if (!TextUtils.isEmpty(msgType) && "2".equals(msgType)) {
            intent.putExtra(" is_blound", false);
        }
        // A plain start: no result from the trajectory screen is handled here.
        startActivity(intent);
    }

    /**
     * 根据是否放弃订单 显示下拉的 菜单
     */
    private void showOptionMenu(boolean isGiveUpHidden) {
        // Reads the screen size in pixels to size the popup.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //菜单栏靠右展示部分的长度
        popupWidth = (int) ((isGiveUpHidden ? 0.53 : 0.45) * dm.widthPixels);
        // 设定默认弹出框高度为0.1屏幕高度
        int popupHeight = (int) (dm.heightPixels * 0.1);
        // Before the title bar is laid out its height is 0, so the fallback of a tenth of the
        // screen height stays, for example 192 px on a 1920 px tall screen. The width is already
        // 53% or 45% of the screen width, for example 572 or 486 px on a 1080 px wide screen.
        if (mTitleLinearLayout.getHeight() != 0) {
            // 弹出框高度为标题框高度+8dp
            popupHeight = mTitleLinearLayout.getHeight() + DeviceUtils.dpToPx(8.0F);
        }
        // Inflated with no parent, so the popup window alone decides the size.
        View popupView = getLayoutInflater().inflate(R.layout.task_detail_single_option_menu, null, false);
        //窗口声明
        popupWindow = new PopupWindow(popupView, popupWidth, popupHeight);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
        popupWindow.setOutsideTouchable(true);//点击框外有效
        //根布局
        LinearLayout llMenu = (LinearLayout) popupView.findViewById(R.id.llMenu);
        //文字区域
        TextView tvOptionName = (TextView) popupView.findViewById(R.id.tvOptionName);
        //图标区域
        ImageView ivOptionIcon = (ImageView) popupView.findViewById(R.id.ivOptionIcon);
        //放弃任务
        if (!isGiveUpHidden) {
            // In the give-up variant the row text and icon are replaced; otherwise the layout's
            // own content shows.
            tvOptionName.setText(R.string.give_up_task);
            ivOptionIcon.setImageResource(R.drawable.give_order_ico);
        }

        // The menu dismisses itself first. Only the give-up variant then asks for confirmation; in
        // the other variant a tap just closes the menu.
        llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (!isGiveUpHidden) {
                    showCancelTaskDialog();
                }
            }
        });
    }

    /**
     * 显示取消任务对话框
     */
    private void showCancelTaskDialog() {
        // Outside touches and the back key are disabled below, so only the two buttons close this
        // dialog.
        final MessageDialog dialog = new MessageDialog(context);
        dialog.setMessage(context.getResources().getString(R.string.cancel_order_dialog_msg));
        dialog.setCancelButton(R.drawable.dialog_cancel_ico, context.getResources().getString(R.string.cancel_order_dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton(R.drawable.dialog_comfirm_ico, context.getResources().getString(R.string.cancel_order_dialog_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming submits the ignored state through the presenter after the dialog has
                // closed.
                changeTaskState(TaskState.IGNORED_TASK.getValue());
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 后退时若主页实例已不存在,先打开主页,再关闭详情页自己
     */
    @Override
    public void onBackPressed() {
        if (!BaseApplication.getInstance().containsActivity(MainActivity.class)) {
            // MainActivity is started before super runs, so the back press still finishes this
            // screen afterwards.
            this.gotoActivity(MainActivity.class);
        }
        super.onBackPressed();
    }

    /**
     * 请求任务详情
     */
    private void requestTaskDetail() {
        // Both lists are cleared and the adapter gets the empty list first, so rows from the
        // previous load disappear while the new one is pending.
        teamTaskList.clear();
        assignedTeamMemberList.clear();
        if (teamMemberAdapter != null) {
            teamMemberAdapter.setTeamTasks(teamTaskList);
            teamMemberAdapter.notifyDataSetChanged();
        }
        // All four intent values go to the presenter with each load.
        taskPresenter.loadTaskDetail(taskId, isSelfOperatingOrder, entranceType, taskIncreaseId);
    }

    /**
     * 打开作业确认界面
     */
    private void openWorkConfirm() {
        Bundle bundle = new Bundle();
        // Report type 2 is sent. The work period is built the same way as in the progress handler,
        // and the task address is again preferred over the plain address.
        bundle.putInt("reportType", 2);
        bundle.putString("orderId", taskDetail.getOrderNumber());
        bundle.putString("taskId", taskId);
        bundle.putBoolean("allianceTask", taskDetail.isAllianceTask());
        bundle.putDouble("orderArea", taskDetail.getArea());
        bundle.putString("workDuration", taskDetail.getSprayingTime() + "至" + taskDetail.getEndTime());
        bundle.putBoolean("selfOperatingOrder", "1".equals(isSelfOperatingOrder));
        String workAddress = taskDetail.getTaskAddress() != null ? taskDetail.getTaskAddress() : taskDetail.getAddress();
        bundle.putString("workAddress", workAddress);
        // The broadcast id is sent only when positive; otherwise the key is absent.
        if (broadcastId > 0) {
            bundle.putString("broadcastId", String.valueOf(broadcastId));
        }
        this.gotoActivity(WorkConfirmActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load happens here, and each return to the screen loads again, including the
        // return after a result from a started screen.
        refreshTaskDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the map's tile cache each time the screen leaves the foreground.
        mMapView.clearTileCache();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存集合地址,在onCreate(bundle)中取出
        //这里用的键在当前界面唯一
        outState.putString("assembledAddress", assembledAddress);
        outState.putString("assembledAddressLatitude", assembledAddressLatitude);
        outState.putString("assembledAddressLongitude", assembledAddressLongitude);
    }

    @Override
    protected void onDestroy() {
        // Releases the map tile provider and empties the scroll view before the superclass
        // teardown runs.
        mMapView.releaseTileProvider();
        mScrollView.removeAllViews();
        System.gc();
        super.onDestroy();
    }

    /**
     * 打开订单地图
     */
    private void openOrderMap() {
        Bundle bundle = new Bundle();
        // Only one map type is offered to the map screen.
        bundle.putString("order_id", taskId);
        bundle.putString("queryUrl", ApiUrls.orderFarmlandUrl());

        ArrayList<MapType> optionalMapTypes = new ArrayList<>();
        optionalMapTypes.add(MapType.MAP_TYPE_CMAP);
        bundle.putSerializable("optionalMapTypes", optionalMapTypes);
        this.gotoActivity(OrderMapActivity.class, bundle);
    }

    @Override
    public void keepTaskDetail(TaskDetailBean taskDetail) {
        // The stored bean is read by the click handlers and list listeners, so they need this to
        // have run first.
        this.taskDetail = taskDetail;
    }


    @Override
    public void showContacts(final TaskDetailBean taskDetail) {
        // Tasks not yet received or already ignored never show contacts. Otherwise the section
        // shows when either the guide pair or the BD pair has both a name and a phone.
        if (TaskState.WAITING_RECEIVE_TASK == taskDetail.getState() || TaskState.IGNORED_TASK == taskDetail.getState()) {
            mBusinessContactLinearLayout.setVisibility(View.GONE);
        } else {
            //向导或BD信息任一完整时显示业务联系人
            if (!TextUtils.isEmpty(taskDetail.getGuideName()) && !TextUtils.isEmpty(taskDetail
                    .getGuidePhone()) || !TextUtils.isEmpty(taskDetail.getBdName()) && !TextUtils.isEmpty(taskDetail.getBdPhone())) {
                mBusinessContactLinearLayout.setVisibility(View.VISIBLE);
                mLeadTheWayRl.setVisibility(View.VISIBLE);
                mLeadTheWayRlUpLine.setVisibility(View.VISIBLE);
                // The dial listeners capture the bean passed in, so they keep using these numbers
                // until the next call replaces them.
                mLeadTheWayPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.dialPhone(TaskDetailActivity.this, taskDetail.getGuidePhone());
                    }
                });
                mLeadTheWayText.setText(AppUtils.nullToEmpty(taskDetail.getGuideName()));
                mBdInfoRelativeLayouBottomLine.setVisibility(View.VISIBLE);
                mBdInfoRelativeLayout.setVisibility(View.VISIBLE);
                mOrderPersonPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.dialPhone(TaskDetailActivity.this, taskDetail.getBdPhone());
                    }
                });
                mBdNameText.setText(AppUtils.nullToEmpty(taskDetail.getBdName()));
            }
            //导航电话
            if (TextUtils.isEmpty(taskDetail.getGuideName()) || TextUtils.isEmpty(taskDetail.getGuidePhone())) {
                mLeadTheWayRl.setVisibility(View.GONE);
                mLeadTheWayRlUpLine.setVisibility(View.GONE);
            }
            //BD电话
            if (TextUtils.isEmpty(taskDetail.getBdName()) || TextUtils.isEmpty(taskDetail.getBdPhone())) {
                mBdInfoRelativeLayout.setVisibility(View.GONE);
                mBdInfoRelativeLayouBottomLine.setVisibility(View.GONE);
            }
            //业务联系人全空时隐藏
            if ((TextUtils.isEmpty(taskDetail.getBdName()) || TextUtils.isEmpty(taskDetail.getBdPhone())) && (TextUtils.isEmpty(taskDetail.getGuideName()) || TextUtils.isEmpty(taskDetail.getGuidePhone()))) {
                // Hides the section when neither pair is complete. Views keep their state across
                // reloads, so this also clears a section that an earlier load showed.
                mBusinessContactLinearLayout.setVisibility(View.GONE);
            }
        }

        // The drug entry rule compares the raw state value.
        int state = taskDetail.getState().getValue();
        // 未接、已忽略、已取消的任务或自营订单时隐藏增加农药入口
        boolean hideAddDrugEntry = state == TaskState.WAITING_RECEIVE_TASK.getValue()
                || state == TaskState.IGNORED_TASK.getValue()
                || state == TaskState.CANCEL_TASK.getValue()
                || "1".equals(isSelfOperatingOrder);

        // A self-operated order hides the entry in every state, while a completed task that is not
        // self-operated shows it.
        mRlAddDrugCrop.setVisibility(hideAddDrugEntry ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showStateButton(final TaskDetailBean taskDetail) {
        //订单状态初始化
        mOrderStateLayout.setTag(null);
        // The tag is cleared first and set again only for the receive button, so it marks that
        // button state alone. Each branch below sets the caption, label and color for one state.
        if (TaskState.WAITING_RECEIVE_TASK == taskDetail.getState()) {
            mStateText.setText("未接任务");
            mWaitVerifyText.setText("领取任务");
            mOrderStateLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.button_color));
            mOrderStateLayout.setTag("accept_task_btn");
            mOrderStateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepting moves the task to the waiting-complete state through the
                    // presenter.
                    changeTaskState(TaskState.WAITING_COMPLETE_TASK.getValue());
                }
            });
        } else if (TaskState.WAITING_COMPLETE_TASK == taskDetail.getState()) {
            mStateText.setText("已接任务");
            mOrderStateLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.button_color));
            mWaitVerifyText.setText("已完成作业");
            mOrderStateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For an accepted task the button opens the work-confirm screen instead of
                    // submitting a state.
                    openWorkConfirm();
                }
            });
        } else if (TaskState.COMPLETED_TASK == taskDetail.getState()) {
            mWaitVerifyText.setText("已完成");
            mStateText.setText("已完成");
            mOrderStateLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.fdc));
            // Completed, ignored and cancelled tasks get a disabled button in the fdc color, with
            // no new click handler.
            mOrderStateLayout.setEnabled(false);
        } else if (TaskState.IGNORED_TASK == taskDetail.getState()) {
            mWaitVerifyText.setText("已忽略");
            mStateText.setText("已忽略");
            mOrderStateLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.fdc));
            mOrderStateLayout.setEnabled(false);
        } else if (TaskState.CANCEL_TASK == taskDetail.getState()) {
            mWaitVerifyText.setText("已取消");
            mStateText.setText("已取消");
            mOrderStateLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.fdc));
            mOrderStateLayout.setEnabled(false);
        } else if (TaskState.QUIT == taskDetail.getState()) {
            // The quit state only shows its name in a toast; the labels and the button stay as
            // they were.
            ToastUtils.showToast(taskDetail.getState().getName());
        } else {
            // Any other state hides the grab image and shows an error toast.
            mRobOrderImage.setVisibility(View.GONE);
            ToastUtils.showToastRes(R.string.task_state_error);
        }
        // Runs for every state, after the button is set.
        updateAircraftPathEntrance(taskDetail);
    }

    private void updateAircraftPathEntrance(TaskDetailBean taskDetail) {
        // 待完成与完成才可以打开航迹页
        if (TaskState.WAITING_COMPLETE_TASK == taskDetail.getState() || TaskState.COMPLETED_TASK == taskDetail.getState()) {
            mAircraftPathEntrance.setVisibility(View.VISIBLE);
        } else {
            mAircraftPathEntrance.setVisibility(View.GONE);
        }
    }


    /**
     * 显示提示信息,无信息时按错误代码显示
     */
    @Override
    public void showStatusMessage(int errorCode, String message) {
        // A non-empty message wins; otherwise the error code is mapped to a string resource.
        if (!TextUtils.isEmpty(message)) {
            AppUtils.showToast(message, false);
        } else {
            ToastUtils.showToastRes(ErrorMessages.getErrorMessageRes(errorCode));
        }
    }

    @Override
    public void showTaskDetail(TaskDetailBean taskDetail) {
        // msgType is saved here for the menu, trajectory and member-state code to read later.
        msgType = taskDetail.getMsgType();
        mTaskIdText.setText(String.format(getString(R.string.task_id), taskDetail.getOrderNumber()));
        // Uses one decimal in a fixed locale, so the separator does not follow the device setting;
        // 12.34 shows as 12.3 and 12.36 as 12.4.
        mAreaText.setText(String.format(Locale.CANADA, "%.1f", taskDetail.getArea()));
        mOtherDescText.setText(taskDetail.getOrderNote());
        mSceneNoteText.setText(taskDetail.getTransitionsDescribe());
        mCropsText.setText(taskDetail.getCropsName());
        String imageUrl = taskDetail.getPlantsSmallUrl();
        // Shows the crop thumbnail with a placeholder while loading or when the URL is empty,
        // caches it in memory and on disk, and rounds the corners by 4.5 dp.
        ImageLoader.getInstance().displayImage(imageUrl, mCropImage, new DisplayImageOptions.Builder()//ImageLoader下载并缓存图片
                .showImageOnLoading(R.drawable.crop_image_default)
                .showImageForEmptyUri(R.drawable.crop_image_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(4.5f)))
                .build(), null);
        mOrderItemAddress.setText(taskDetail.getAddress());
        // Kept for the weather screen title.
        address = taskDetail.getAddress();
        mSceneCropsText.setText(taskDetail.getCropsHighly());

        // Message type "2" hides the menu icon and the bottom buttons, other non-empty types show
        // them, and an empty type leaves them as they are.
        if (!TextUtils.isEmpty(msgType)) {
            mIvTitleMenu.setVisibility(msgType.equals("2") ? View.GONE : View.VISIBLE);
            mButtomBtn.setVisibility(msgType.equals("2") ? View.GONE : View.VISIBLE);
        }
        // The raw date text is used only when there is no positive stamp and the text is present.
        // Every other case runs the stamp branch, including a zero stamp with empty text.
        if (taskDetail.getSprayingTimeStamp() <= 0 && !TextUtils.isEmpty(taskDetail.getSprayingTime())) {
            mOrderTime.setText(taskDetail.getSprayingTime());
            workTime = taskDetail.getSprayingTime();
            AppLog.info("OrderDetailActivity", "mFlightTrajectoryActivityTime:" + workTime);
        } else {
            // The stamp is in seconds. It is already a long, so the millisecond value does not
            // overflow int. For example, 1,600,000,000 s becomes 1,600,000,000,000 ms, which is
            // far beyond the int range.
            long timeStamp = taskDetail.getSprayingTimeStamp() * 1000;
            String yyyymmdd = DateUtils.formatIsoDate(timeStamp);
            AppLog.info("OrderDetailActivity", "timeStamp:" + timeStamp);
            AppLog.info("OrderDetailActivity", "yyyymmdd:" + yyyymmdd);

            //只有大于零天的才显示作业周期
            if (taskDetail.getDays() <= 0) {
                // With 0 or fewer days only the start date plus 开始 shows. With 3 days the text
                // ends in 作业周期3天.
                mOrderTime.setText(yyyymmdd + "开始");  //开始
            } else {
                mOrderTime.setText(yyyymmdd + "开始,作业周期" + taskDetail.getDays() + "天");
            }

            //开始时间加上作业的天数,得到结束时间,没有作业天数时开始时间就是结束时间
            String endTime = "";
            if (taskDetail.getDays() <= 0) {
                endTime = DateUtils.formatIsoDate(timeStamp);
            } else {
                try {
                    // Calendar.add rolls over month and year ends, so a start on a month's last
                    // day plus 2 days lands in the next month.
                    Date date = new Date(timeStamp);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.add(Calendar.DAY_OF_MONTH, taskDetail.getDays());
                    endTime = DateUtils.formatIsoDate(calendar.getTime().getTime());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // workTime joins start and end with " 至", so start S and end E give "S 至E";
            // openFlightTrajectory sends it on.
            workTime = yyyymmdd + " 至" + endTime;
            AppLog.info("OrderDetailActivity", "mFlightTrajectoryActivityTime:" + workTime);

        }

    }

    @Override
    public void showShufflingImages(ArrayList<ShufflingImageBean> imageUrlList) {
        // A new list is built on each call in the same order as imageUrlList, so carousel indexes
        // line up with photo positions.
        photoUrls = new ArrayList<>();
        for (ShufflingImageBean shufflingImageBean : imageUrlList) {
            photoUrls.add(shufflingImageBean.getUrl());
        }
        mShufflingImageView.setImageResources(imageUrlList, photoClickListener);
    }

    /**
     * 滚动图片View点击监听器
     */
    private ShufflingImageView.ImageClickListener photoClickListener = new ShufflingImageView.ImageClickListener() {
        @Override
        public void onImageClick(ShufflingImageBean imageBean, int index, View imageView) {
            // Opens the photo viewer with the whole URL list and the tapped index as the starting
            // position.
            Intent intent = new Intent(context, PhotoDetailActivity.class);
            intent.putStringArrayListExtra("photoList", photoUrls);
            intent.putExtra("position", index);
            context.startActivity(intent);
        }
    };

    @Override
    public void hideMenu() {
        mIvTitleMenu.setVisibility(View.GONE);
    }

    @Override
    public void showGiveUpMenu() {
        mIvTitleMenu.setVisibility(View.VISIBLE);
        mIvTitleMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap closes the open menu and drops it. A tap while no menu is showing
                // builds a new one, including after an outside touch dismissed the last one.
                if (popupWindow != null && popupWindow.isShowing()) {//如果当前是显示状态,则隐藏
                    popupWindow.dismiss();
                    popupWindow = null;//销毁实例
                } else {  //如果不是显示状态 ,现在才创建
                    showOptionMenu(false);
                    // Shifts the popup left by its own width minus the icon width less 5 dp, so
                    // its right edge sits about 5 dp inside the icon's right edge. For example, a
                    // width of 486 px, an icon of 96 px and 5 dp of 15 px give x = -486 + 81 =
                    // -405.
                    int x = -popupWidth + (mIvTitleMenu.getWidth() - DeviceUtils.dpToPx(5.0F));
                    // Places the popup 6 dp below the icon's bottom edge.
                    int y = DeviceUtils.dpToPx(6.0F);
                    popupWindow.showAsDropDown(mIvTitleMenu, x, y);
                }
            }
        });
    }

    @Override
    public void hideCoordinationEntry() {
        mCoordinationWorkRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    public void setReportProgressVisible(boolean isVisible) {
        if (isVisible) {
            mLinearLayoutReportProgress.setVisibility(View.VISIBLE);//上报进度
        } else {
            mLinearLayoutReportProgress.setVisibility(View.GONE);//上报进度
        }
    }

    @Override
    public void setProgressButtonVisible(boolean isVisible) {
        if (isVisible) {
            mUpLoadNowText.setVisibility(View.VISIBLE);//立即上报
        } else {
            mUpLoadNowText.setVisibility(View.GONE);//立即上报
        }
    }

    @Override
    public void setWorkAssistanceVisible(boolean isVisible) {
        if (isVisible) {
            mReportProgressUploadNowText.setVisibility(View.VISIBLE);//立即上报
        } else {
            mReportProgressUploadNowText.setVisibility(View.GONE);//立即上报
        }
    }

    @Override
    public void showCoordinationEntry() {
        // The role check decides first.
        boolean isBossOrCaptainRole = RoleManager.getInstance().isBossOrCaptainRole();
        mCoordinationWorkRelativeLayout.setVisibility(
                isBossOrCaptainRole
                        ? View.VISIBLE
                        : View.GONE
        );  //组织作业
        // The participant entrance then hides the entry and the menu icon whatever the role.
        if (entranceType == ModuleType.PARTICIPANT.getValue()) {
            mIvTitleMenu.setVisibility(View.GONE);
            mCoordinationWorkRelativeLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void reloadTask() {
        // Reloads the detail, then posts an Event of type 65552 through EventBusHelper.
        requestTaskDetail();
        EventBusHelper.post(new Event(65552));

    }


    /**
     * Opens the team member status screen for a tapped row.
     */
    @Override
    public void openTeamMemberStatusListener() {
        // A ListView keeps one item listener, so this replaces the one set by
        // openMemberStateListener, and the other way round.
        mAssignedTeamMemberListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle dataBundle = new Bundle();
                // The position indexes teamTaskList, the list the adapter shows.
                dataBundle.putSerializable("TeamTaskBean", teamTaskList.get(position));
                dataBundle.putString("mOrderNumber", taskDetail.getOrderNumber());
                dataBundle.putBoolean("isSelfOpteringOrder", "1".equals(isSelfOperatingOrder));
                gotoActivity(TeamMemberStatusActivity.class, dataBundle);
            }
        });
    }

    public void setTaskPresenter(TaskPresenter taskPresenter) {
        // Rejects null, so later presenter calls need no check.
        if (taskPresenter == null) {
            throw new NullPointerException("parameter is not null");
        }
        this.taskPresenter = taskPresenter;
    }

    @Override
    public JSONObject getPageProperties() {
        return null;
    }

    @Override
    public void showTeamMembers(TaskDetailBean taskDetailBean) {
        // Only boss or captain roles see the team section. For other roles it is hidden and the
        // lists are left untouched.
        if (!RoleManager.getInstance().isBossOrCaptain()) {
            mAssignedTeamMember.setVisibility(View.GONE);
        } else {
            TaskDetailBean.UserTaskBean userTaskBean = taskDetailBean.getTaskBean();
            ArrayList<TaskDetailBean.TeamTaskBean> teamTaskBeen = taskDetailBean.getTeamTaskList();//队员的数据

            //有队员数据或有个人任务数据时显示
            if (teamTaskBeen != null && !teamTaskBeen.isEmpty() || userTaskBean != null) {
                // The section shows when there are team rows or a personal task bean, even if that
                // bean is skipped below for a missing id or name.
                mAssignedTeamMember.setVisibility(View.VISIBLE);

                // Both lists are rebuilt from scratch on every call.
                teamTaskList.clear();
                assignedTeamMemberList.clear();

                // The user's own row goes in at index 0, and only with a non-empty id and name.
                // Order type "1" maps the state through toTeamMemberState, "2" through
                // toUserTaskOrderType, and any other type adds no row. Integer.parseInt throws
                // NumberFormatException for a non-numeric id, and that ends this method early. An
                // empty area counts as 0.
                if (userTaskBean != null && !TextUtils.isEmpty(userTaskBean.getUserId()) && !TextUtils.isEmpty(userTaskBean.getUserName())) {
                    switch (userTaskBean.getUserTaskOrderType()) {
                        case "1":
                            teamTaskList.add(0, new TeamTaskBean(userTaskBean.getHeadUrl(),
                                    userTaskBean.getUserName(),
                                    userTaskBean.getUserId(),
                                    toTeamMemberState(userTaskBean.getState()),
                                    Integer.parseInt(userTaskBean.getUserId()),
                                    Double.parseDouble(TextUtils.isEmpty(userTaskBean.getArea()) ? "0" : userTaskBean.getArea()),
                                    "",
                                    3));
                            break;
                        case "2":
                            teamTaskList.add(0, new TeamTaskBean(userTaskBean.getHeadUrl(),
                                    userTaskBean.getUserName(),
                                    userTaskBean.getUserId(),
                                    toUserTaskOrderType(userTaskBean.getState()),
                                    Integer.parseInt(userTaskBean.getUserId()),
                                    Double.parseDouble(TextUtils.isEmpty(userTaskBean.getArea()) ? "0" : userTaskBean.getArea()),
                                    "",
                                    3));
                            break;
                        default:
                            break;
                    }
                }

                // Each team task becomes two equal but separate rows, one for each list.
                if (teamTaskBeen != null) {
                    for (int i = 0; i < teamTaskBeen.size(); i++) {
                        TaskDetailBean.TeamTaskBean teamTaskBean = teamTaskBeen.get(i);
                        teamTaskList.add(new TeamTaskBean(teamTaskBean.getHeadUrl(),
                                teamTaskBean.getLiableName(),
                                teamTaskBean.getTeamId(),
                                teamTaskBean.getState(),
                                teamTaskBean.getUserTaskId(),
                                teamTaskBean.getArea(),
                                teamTaskBean.getTeamName(),
                                teamTaskBean.getSorting()));
                        assignedTeamMemberList.add(new TeamTaskBean(teamTaskBean.getHeadUrl(),
                                teamTaskBean.getLiableName(),
                                teamTaskBean.getTeamId(),
                                teamTaskBean.getState(),
                                teamTaskBean.getUserTaskId(),
                                teamTaskBean.getArea(),
                                teamTaskBean.getTeamName(),
                                teamTaskBean.getSorting()));
                    }
                }
                // The adapter is created once; later calls only give it the new list.
                if (null == teamMemberAdapter) {
                    teamMemberAdapter = new TeamMemberAdapter(getContext());
                    mAssignedTeamMemberListview.setAdapter(teamMemberAdapter);
                }
                teamMemberAdapter.setTeamTasks(teamTaskList);
                teamMemberAdapter.notifyDataSetChanged();
            } else {
                mAssignedTeamMember.setVisibility(View.GONE);
            }
            // Runs even when the section is hidden, and resizes the list to its current rows.
            setListViewHeightByChildren(mAssignedTeamMemberListview);
            AppLog.verbose("11111111", "mTeamTaskList的大小是:" + teamTaskList);
        }
    }

    /**
     * Maps the state text through TaskState to a code: waiting-receive 1, waiting-complete 2,
     * completed 3, ignored 4, cancel 8, quit 9. For example, text that parses to the completed
     * value returns "3". Non-numeric text and unmatched states return null.
     */
    private String toUserTaskOrderType(String state) {

        try {
            switch (TaskState.getEnum(Integer.parseInt(state))) {
                case WAITING_RECEIVE_TASK:
                    return "1";
                case WAITING_COMPLETE_TASK:
                    return "2";
                case COMPLETED_TASK:
                    return "3";
                case IGNORED_TASK:
                    return "4";
                case CANCEL_TASK:
                    return "8";
                case QUIT:
                    return "9";
                default:
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses the state once and reads it as both an AuditState and an OrderState; the
     * self-operated flag picks which mapping applies. For a self-operated order TO_SPRAY gives
     * "2". For any other order EFFECT_AUDIT_PASS gives "7" and CANCELED gives "8". Non-numeric
     * text and unmatched states return null.
     */
    private String toTeamMemberState(String state) {
        try {
            int value = Integer.parseInt(state);
            AuditState auditState = AuditState.getEnum(value);
            OrderState orderState = OrderState.getEnum(value);
            if ("1".equals(isSelfOperatingOrder)) {//自营订单
                switch (orderState) {
                    case DISPATCHED:
                        return "1";
                    case TO_SPRAY:
                        return "2";
                    case ORDER_COMPLETE:
                        return "3";
                    case CANCELED:
                        return "4";
                    default:
                        break;
                }
            } else {
                // In the audit mapping, every listed audit and respray step between spraying and
                // passing counts as "3", and only the two pass states give "7".
                switch (auditState) {
                    case TO_AUDIT:
                    case DISPATCHED:
                        return "1";
                    case TO_SPRAY:
                        return "2";
                    case TO_AUDIT_COMPLETENESS:
                    case COMPLETENESS_AUDIT_PASS:
                    case TO_AUDIT_SPRAY_EFFECT:
                    case TO_RESPRAY:
                    case TO_AUDIT_RESPRAY_EFFECT:
                    case RESPRAY_EFFECT_AUDIT_FAIL:
                        return "3";
                    case EFFECT_AUDIT_PASS:
                    case RESPRAY_EFFECT_AUDIT_PASS:
                        return "7";
                    case CANCELED:
                        return "8";
                    default:
                        break;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void openMemberStateListener() {
        mAssignedTeamMemberListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//队员列表点击监听
                // The row at the tapped position supplies the team id and its state.
                TeamTaskBean teamTaskBean = teamTaskList.get(position);
                Intent teamMemberIntent = new Intent(getContext(), MemberStateActivity.class);
                Bundle dataBundle = new Bundle();
                dataBundle.putString("TeamID", teamTaskBean.getTeamId());
                dataBundle.putString("orderNumber", taskDetail.getOrderNumber());
                dataBundle.putString("msgType", msgType);
                // Any value other than "1" counts as not self-operated.
                switch (isSelfOperatingOrder) {
                    case "1":
                        dataBundle.putBoolean("isSelfOperatingOrder", true);
                        break;
                    default:
                        dataBundle.putBoolean("isSelfOperatingOrder", false);
                        break;
                }
                dataBundle.putInt("workType", 2);
                dataBundle.putString("memberState", teamTaskBean.getState());//将该成员的状态传过去
                teamMemberIntent.putExtras(dataBundle);
                // Request code 2089 makes onActivityResult reload the detail when this screen
                // returns RESULT_OK.
                startActivityForResult(teamMemberIntent, 2089);
            }
        });
    }

    private void setListViewHeightByChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter there are no rows to measure, so the height is left as it is.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Builds a new row view for each item instead of reusing one.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
            // whatever the list width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Adds one divider between each pair of rows. For example, three rows of 50 px with a 2 px
        // divider give 150 + 2 × 2 = 154 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    @Override
    public void showWeatherLayout() {
        mWeatherLinearLayout.setVisibility(View.VISIBLE);
        mWeatherLinearLayoutUpLine.setVisibility(View.VISIBLE);
    }

    /**
     * 显示当天天气,字段不全时隐藏天气布局
     *
     * @param orderOneDayWeatherData
     */
    @Override
    public void showWeather(OrderOneDayWeatherBean.DataBean orderOneDayWeatherData) {
        // If any of the six fields is empty, the weather row and its line are hidden.
        if (TextUtils.isEmpty(orderOneDayWeatherData.getMaxTemperature())
                || TextUtils.isEmpty(orderOneDayWeatherData.getMinTemperature())
                || TextUtils.isEmpty(orderOneDayWeatherData.getTime())
                || TextUtils.isEmpty(orderOneDayWeatherData.getWeather())
                || TextUtils.isEmpty(orderOneDayWeatherData.getWindDegree()) || TextUtils.isEmpty
                (orderOneDayWeatherData.getWindSpeed())) {
            mWeatherLinearLayout.setVisibility(View.GONE);
            mWeatherLinearLayoutUpLine.setVisibility(View.GONE);
        } else {
            try {
                // Turns a yyyyMMdd time into month/day text. If parsing fails, the date view keeps
                // its previous text and the remaining fields are still filled.
                SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd");
                Date d = date.parse(orderOneDayWeatherData.getTime());
                SimpleDateFormat dd = new SimpleDateFormat("MM/dd");
                mWeatherTime.setText(dd.format(d));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mWeatherClimate.setText(orderOneDayWeatherData.getWeather());

            if (!TextUtils.isEmpty(orderOneDayWeatherData.getMaxTemperature()) && !TextUtils.isEmpty(orderOneDayWeatherData.getMinTemperature())) {
                // Shown as minimum then maximum, so 12 and 20 give "12℃/20℃".
                mWeatherTemperature.setText(orderOneDayWeatherData.getMinTemperature() + "℃" + "/" + orderOneDayWeatherData.getMaxTemperature() + "℃");
            }
            if (!TextUtils.isEmpty(orderOneDayWeatherData.getWindDegree()) && !TextUtils.isEmpty(orderOneDayWeatherData.getWindSpeed())) {
                // Direction and speed are joined with no separator.
                mWeatherWind.setText(orderOneDayWeatherData.getWindDegree() + orderOneDayWeatherData.getWindSpeed());
            }
        }
    }



    @Override
    public void hideWeather() {
        mWeatherLinearLayout.setVisibility(View.GONE);
        mWeatherLinearLayoutUpLine.setVisibility(View.GONE);
    }

    @Override
    public void showCoordinates(final ArrayList<TaskDetailBean.CoordinatesBean> cropCoordinates) {
        List<Geometry> geometries = new ArrayList<>();

        // Each coordinate entry adds at most one geometry: the parsed shape JSON when present,
        // otherwise a point from the xy text. An entry with neither adds nothing.
        for (int i = 0; i < cropCoordinates.size(); i++) {
            String coordination = cropCoordinates.get(i).getXy();//区块坐标
            String geometryShapeJson = cropCoordinates.get(i).getFarmlandGeom();
            if (!TextUtils.isEmpty(geometryShapeJson)) {//有田块形状数据
                try {
                    Geometry geometry = GeoUtils.parseGeometry(geometryShapeJson);
                    geometries.add(geometry);
                } catch (com.vividsolutions.jts.io.ParseException e) {
                    e.printStackTrace();
                    Log.e("OrderDetailActivity", "田块数据异常");
                }
            } else if (!TextUtils.isEmpty(coordination)) {//只有坐标点
                // The map view parses the xy text twice, once per axis, and the two results form a
                // single point.
                double blockLatitude = mMapView.parseCoordinate(1, coordination);
                double blockLongitude = mMapView.parseCoordinate(0, coordination);
                Geometry geometry = new GeometryFactory().createPoint(new Coordinate(blockLatitude, blockLongitude));
                geometries.add(geometry);
            }
        }
        // All collected geometries are drawn in one call, even when the list is empty.
        mMapView.showTrack(geometries);
    }

    @Override
    public void showDrugTypes(String drugType) {
        // An empty drug type hides the row.
        if (TextUtils.isEmpty(drugType)) {
            mDrugTypeLinearLayout.setVisibility(View.GONE);
        } else {
            mDrugTypeLinearLayout.setVisibility(View.VISIBLE);
            mDrugTypeText.setText(drugType);
        }
    }

    @Override
    public void showPlaneNumber(TaskDetailBean taskDetailBean) {
        // A count of zero or less hides the row; otherwise the count shows as text.
        if (taskDetailBean.getPlaneNumber() > 0) {
            mPlaneRelativeLayout.setVisibility(View.VISIBLE);
            mPlaneNumber.setText(taskDetailBean.getPlaneNumber() + "");
        } else {
            hidePlaneNumber();
        }
    }


    public void hidePlaneNumber() {
        mPlaneRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    public void showAssembledAddress(TaskDetailBean taskDetailBean) {
        // Needs the name and both coordinates. This only displays the name; the fields used by the
        // navigation tap are set through setAssembledAddress.
        if (!TextUtils.isEmpty(taskDetailBean.getaAssembledAddress()) && !TextUtils.isEmpty(taskDetailBean.getaAssembledAddressLatitude()) && !TextUtils.isEmpty(taskDetailBean.getaAssembledAddressLongitude())) {
            mAssembledAddressLinearLayout.setVisibility(View.VISIBLE);
            mAssembledAddressUpLine.setVisibility(View.VISIBLE);
            mAssembledAddress.setText(taskDetailBean.getaAssembledAddress());
        } else {
            hideAssembledAddress();
        }
    }



    public void hideAssembledAddress() {
        mAssembledAddressLinearLayout.setVisibility(View.GONE);
        mAssembledAddressUpLine.setVisibility(View.GONE);
    }

    @Override
    public boolean setAssembledAddress(String assembledAddressLatitude, String assembledAddressLongitude, String assembledAddress) {
        // Stores the values even when some are empty, then reports whether all three are
        // non-empty.
        this.assembledAddressLongitude = assembledAddressLongitude;
        this.assembledAddressLatitude = assembledAddressLatitude;
        this.assembledAddress = assembledAddress;
        boolean results = true;
        if (TextUtils.isEmpty(this.assembledAddressLongitude)
                || TextUtils.isEmpty(this.assembledAddressLatitude)
                || TextUtils.isEmpty(this.assembledAddress)) {
            results = false;
        }
        return results;
    }


    private List<GuideMapBean> buildGuideMapList(AddressBean addressBean) {
        // Adds one entry per installed navigation app, each with a URI carrying the destination
        // latitude, longitude and name.
        List<GuideMapBean> guideMapList = new ArrayList<>();
        //百度
        boolean isInstall_bai = isPackageInstalled(this, "com.baidu.BaiduMap");
        //高德
        boolean isInstall_gao = isPackageInstalled(this, "com.autonavi.minimap");
        //腾讯
        boolean isInstall_teng = isPackageInstalled(this, "com.tencent.map");
        if (isInstall_bai) {
            GuideMapBean guideMap = new GuideMapBean("百度地图", R.drawable.baidu_icon, "com.baidu.BaiduMap", isInstall_bai);
            String url = "intent://map/direction?" + "destination=latlng:" + addressBean.getAssembledAddressLatitude() + ","
                    + addressBean.getAssembledAddressLongitude()
                    + "|name:" + addressBean.getAssembledAddress() + // 终点
                    "  &mode=driving" + // 导航路线方式
                    "&coord_type=gcj02#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            guideMap.setIntentUrl(url);
            guideMapList.add(guideMap);
        }
        if (isInstall_teng) {
            GuideMapBean guideMap = new GuideMapBean("腾讯地图", R.drawable.tencent_icon, "com.tencent.map", isInstall_teng);
            String uri = "qqmap://map/routeplan?type=drive&to=" + addressBean.getAssembledAddress() + "&tocoord=" + addressBean.getAssembledAddressLatitude() + "," + addressBean.getAssembledAddressLongitude();
            guideMap.setIntentUrl(uri);
            guideMapList.add(guideMap);
        }
        // The third entry is also added when neither of the first two apps is installed, flagged
        // as not installed, so the list is never empty. For example, with no app installed the
        // list holds a single entry whose flag is false.
        if (isInstall_gao || (!isInstall_bai && !isInstall_teng)) {
            GuideMapBean guideMap = new GuideMapBean("高德地图", R.drawable.amp_icon, "com.autonavi.minimap", isInstall_gao);
            String uri = "androidamap://route?" + "sourceApplication=" + "softname" + "&" + "dlat=" + addressBean.getAssembledAddressLatitude() + // 终点纬度
                    "&dlon=" + addressBean.getAssembledAddressLongitude() + "&dname=" + addressBean.getAssembledAddress() + // 终点名称
                    "&dev=" + 0 +
                    "&m=" + 0 +
                    "&t=" + 2;
            guideMap.setIntentUrl(uri);
            guideMapList.add(guideMap);
        }
        return guideMapList;
    }

    private boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for a missing package, which leaves
            // packageInfo null and the result false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    @Override
    public void onReceiveEvent(Event event) {
        super.onReceiveEvent(event);
        // Only events of type 65543 are handled, and null events are ignored.
        if (event != null && event.getEventType() == 65543) {
            // The scroll is posted through a Handler on the calling thread's looper, so it runs
            // later rather than inline.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }

    }
}
