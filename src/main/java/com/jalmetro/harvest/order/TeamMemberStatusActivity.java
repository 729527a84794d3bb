/*
 * Shows one team member's status on an order and lets the user call them, open their flight track
 * or leave the team. onCreate reads the team task, order number and self-operated flag from the
 * launch extras. It then either fetches the member's work detail or, after recreation, restores
 * the copy saved in onSaveInstanceState. The work-detail callback converts the server reply into
 * teamMemberInfo and renders it. That shared object later supplies the phone number to dial and
 * the flow meter id that the track screen needs.
 */
package com.jalmetro.harvest.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.aircraftpath.view.AircraftPathActivity;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.common.common.utils.type.OperationType;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.OrderCorrelationTeamMemeberBean;
import com.jalmetro.harvest.bean.OrderCorrelationTeamMemeberNaitveBean;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.order.bean.OrderDetailNetBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TeamMemberStatusActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "TeamMemberStatusActivity";
    /**
     * Starts as an empty bean so the phone and flow meter checks in onClick and the track callback
     * can run before any reply arrives; each successful work-detail response replaces it whole,
     * and it is what gets saved on recreation.
     */
    OrderCorrelationTeamMemeberBean teamMemberInfo = new OrderCorrelationTeamMemeberBean();
    /**
     * Avatar display settings: the default head drawable when the URL is empty, corners rounded
     * with a 10 px radius, and the image stretched to fill the view exactly.
     */
    DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.touxiang)
            .displayer(new RoundedBitmapDisplayer(10))
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .build();
    @BindView(R.id.mFlightTrajectoryBtn)
    Button mFlightTrajectoryBtn;
    /**
     * 任务详情
     */
    private OrderDetailNetBean.DatasBean.OrderBean.TeamTaskBean teamTask;
    /**
     * Order number from the "mOrderNumber" extra; it is sent with the work-detail, flight-track
     * and exit requests and carried in the event posted after leaving.
     */
    private String orderNumber;
    /**
     * 是否自主作业订单
     */
    private boolean selfOperating;
    @BindView(R.id.mAvatar)
    ImageView mAvatar;
    @BindView(R.id.mTeamMemberName)
    TextView mTeamMemberName;
    @BindView(R.id.mTeamMemberPhone)
    TextView mTeamMemberPhone;
    @BindView(R.id.mCallPhone)
    ImageView mCallPhone;
    @BindView(R.id.mAlreadyReceiveText)
    TextView mAlreadyReceiveText;
    @BindView(R.id.mAlreadyReceiveTime)
    TextView mAlreadyReceiveTime;
    @BindView(R.id.mAlreadyReceiveRl)
    RelativeLayout mAlreadyReceiveRl;
    @BindView(R.id.mAlreadyReceiveImage)
    ImageView mAlreadyReceiveImage;
    @BindView(R.id.mWorkStartTtimeText)
    TextView mWorkStartTtimeText;
    @BindView(R.id.mGotoOperationCycleText)
    TextView mGotoOperationCycleText;
    @BindView(R.id.mGotoOperationCycleRl)
    RelativeLayout mGotoOperationCycleRl;
    @BindView(R.id.mOperationCycleImage)
    ImageView mOperationCycleImage;
    @BindView(R.id.mProgressRl)
    RelativeLayout mProgressRl;
    @BindView(R.id.mWorkCompletedTimeText)
    TextView mWorkCompletedTimeText;
    @BindView(R.id.mWorkCompletedTime)
    TextView mWorkCompletedTime;
    @BindView(R.id.mWorkCompletedTimeRl)
    RelativeLayout mWorkCompletedTimeRl;
    @BindView(R.id.mWorkCompletedArea)
    TextView mWorkCompletedArea;
    @BindView(R.id.mCompleteWorkImage)
    ImageView mCompleteWorkImage;
    private RequestCallbacks.ResponseCallback<OrderCorrelationTeamMemeberNaitveBean> workDetailCallback =

            new RequestCallbacks.ResponseCallback<OrderCorrelationTeamMemeberNaitveBean>() {
                @Override
                public void onResponse(OrderCorrelationTeamMemeberNaitveBean response, boolean isCache) {
                    handleWorkDetailResponse(response, isCache);

                }

                public void handleWorkDetailResponse(final OrderCorrelationTeamMemeberNaitveBean response, final boolean isCache) {
                    hindLoading();
                    // Only error code 0 with a non-null work detail updates the screen. Code 0
                    // without a detail leaves the display and teamMemberInfo as they were. Any
                    // other code shows the server's info message.
                    if (response.getErrorCode() == 0) {
                        OrderCorrelationTeamMemeberNaitveBean.DatasBean.WorkDetailBean workDetailBean;
                        if (response.getDatas().getWorkDetail() != null) {
                            workDetailBean = response.getDatas().getWorkDetail();
                            AppLog.debug(TAG, "workDetailBean.getArea:" + workDetailBean.getArea());
                            teamMemberInfo = convertWorkDetail(workDetailBean);
                            showTeamMemberInfo(teamMemberInfo);
                        }

                    } else {
                        AppUtils.showToast(response.getInfo(), false);
                    }

                }

                @Override
                public void onFailure(int code, Request error) {
                    hindLoading();
                    AppUtils.showToast(getResources().getString(R.string.network_err), false);
                }
            };
    @BindView(R.id.title_ivMenu)
    protected ImageView mIvEenu;
    /**
     * Popup width in pixels, set in createPopupWindow and read again in togglePopupMenu to place
     * the popup, so creation has to come first.
     */
    private int popupWidth;
    private PopupWindow popupWindow;
    /**
     * Handles the reply to requestFlightTrajectory; a successful reply opens the aircraft path
     * screen for this member.
     */
    private RequestCallbacks.ResponseCallback<TeamMemberStateToFlightTrajectoryBean> flightTrajectoryCallback = new RequestCallbacks.ResponseCallback<TeamMemberStateToFlightTrajectoryBean>() {
        @Override
        public void onResponse(TeamMemberStateToFlightTrajectoryBean response, boolean isCache) {
            handleFlightTrajectoryResponse(response, isCache);

        }

        public void handleFlightTrajectoryResponse(TeamMemberStateToFlightTrajectoryBean response, boolean isCache) {
            hindLoading();
            // Errno 0 with a non-empty list opens the path screen. An empty list, or any errno
            // other than 0 and 13, shows the no-path-data message. Errno 13 shows its own message.
            if (response.getErrno() == 0) {
                if (response.getData() != null && response.getData().size() > 0) {

                    // The flow meter id comes from the earlier work-detail reply, so if that reply
                    // never arrived or held no id, the track is not opened even when path data
                    // exists.
                    if (StringUtils.isEmpty(teamMemberInfo.getmFlowMeterId())) {
                        AppUtils.showToast(R.string.unbounded_flowmeter, false);
                    } else {

                        Bundle bundle = new Bundle();
                        // These extras set up the path screen: one selectable map type, the ids of
                        // the title bar layout and its views, the title text, and the team, order
                        // and flow meter to show.
                        List<MapType> list = new ArrayList<>();
                        list.add(MapType.MAP_TYPE_CMAP);
                        bundle.putSerializable("optionalMapTypes", (Serializable) list);
                        bundle.putInt("titleLayout", R.layout.title_bar_layout);
                        bundle.putInt("titleLeftBackId", R.id.titleLeftImage);
                        bundle.putInt("titleRightId", R.id.next_textView);
                        bundle.putInt("titleNameId", R.id.title_text);
                        bundle.putString("title_name", getContext().getString(R.string.aircraft_path_bate));
                        bundle.putString("teammemberId", teamTask.getTeamId());
                        bundle.putString("orderNumber", orderNumber);

                        // The first entry is passed as the start time and the last as the end
                        // time; with a single entry both get the same value.
                        bundle.putString("startTime", response.getData().get(0));
                        bundle.putString("endTime", response.getData().get(response.getData().size() - 1));
                        bundle.putSerializable("ClientType", OperationType.FLY);
                        bundle.putString("fluidMeterId", teamMemberInfo.getmFlowMeterId());
                        gotoActivity(AircraftPathActivity.class, bundle);
                    }

                } else {
                    AppUtils.showToast(getResources().getString(R.string.not_aircraft_path_data), false);
                }
            } else if (response.getErrno() == 13) {
                AppUtils.showToast(getResources().getString(R.string.not_moudle_id), false);
            } else {
                AppUtils.showToast(getResources().getString(R.string.not_aircraft_path_data), false);
            }
        }

        @Override
        public void onFailure(int code, Request error) {
            hindLoading();
            AppUtils.showToast(getResources().getString(R.string.network_err), false);
        }
    };
    @BindView(R.id.titleLeftImage)
    ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    TextView mTitleText;

    @Override
    protected void setContentView() {

    }

    @Override
    protected void initView() {

    }

    /**
     * The launch extras are required. A missing bundle aborts with a RuntimeException, and the
     * team task has to be present because its team id is read at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teammember_status);
        ButterKnife.bind(this);
        String accountKey = AccountSettings.getInstance().getUserId();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            throw new RuntimeException("bundle can not null ");
        }
        teamTask = (OrderDetailNetBean.DatasBean.OrderBean.TeamTaskBean) bundle.getSerializable("TeamTaskBean");
        orderNumber = bundle.getString("mOrderNumber");
        selfOperating = bundle.getBoolean("isSelfOpteringOrder", false);
        // A fresh start fetches the member's details, while a recreation shows the saved bean and
        // sends no request.
        if (savedInstanceState == null) {
            AppLog.debug(TAG, "mTaskBean.getTeamCreatorPhone():" + teamTask.getTeamId());
            loadTeamMemberInfo(accountKey, teamTask.getTeamId(), orderNumber, selfOperating ? "1" : "2");//自助则传1，否者传2
        } else {
            teamMemberInfo = (OrderCorrelationTeamMemeberBean) savedInstanceState.getSerializable("teamMemeberInfo");
            showTeamMemberInfo(teamMemberInfo);
        }
        AppLog.debug(TAG, "mOrderNumber:" + orderNumber);
        mCallPhone.setOnClickListener(this);
        mFlightTrajectoryBtn.setOnClickListener(this);
        mTitleLeftImage.setOnClickListener(this);
        mIvEenu.setOnClickListener(this);
        mTitleText.setVisibility(View.VISIBLE);
        mTitleText.setText(getString(R.string.team_member_status));
        mIvEenu.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the current teamMemberInfo so a recreated activity can redraw without fetching again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("teamMemeberInfo", teamMemberInfo);
    }

    /**
     * Colours only the area value inside the formatted text. start is the index of the first "("
     * and end is start + 1 + the area length, so the span covers as many characters as the area,
     * right after that bracket. For example, with "(" at index 4 and a five-character area, the
     * span runs from 5 to 10. This matches the area only when the resource puts it directly after
     * the first "(". Without any "(", start is -1 and the span begins at 0. An empty area leaves
     * the view unchanged.
     */
    private void showWorkCompletedArea(String workArea) {

        if (!TextUtils.isEmpty(workArea)) {

            String text = String.format(getResources().getString(R.string.work_completed_area), workArea);
            int start = text.indexOf("(");
            int end = workArea.length() + start + 1;
            SpannableStringBuilder textColor = new SpannableStringBuilder(text);
            textColor.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_emphasis)),
                    start + 1,
                    end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mWorkCompletedArea.setText(textColor);
        }
    }

    /**
     * 加载组织成员信息(协同作业详情)
     */
    public void loadTeamMemberInfo(@NonNull String accountKey, @NonNull String teamId, @NonNull String orderNum, @NonNull String userOrderType) {
        // Without a network only a toast is shown; otherwise the reply reaches workDetailCallback,
        // which replaces teamMemberInfo and redraws.
        if (DeviceUtils.isNetworkAvailable()) {
            showLoading();
            NetWorkActions.getInstance().getOrderCorrelationTeamMember(accountKey, teamId, orderNum, userOrderType, workDetailCallback, TAG);
        } else {
            AppUtils.showToast(getResources().getString(R.string.network_err), false);
        }
    }

    /**
     * Fills the member views from the bean and leaves a view untouched when its value is empty or,
     * for the phone, not positive. The start row appears only when the state is 2 or 3 and the
     * parsed start time is not earlier than now. The completion row and image appear only when a
     * completion time exists. In that case the area is shown when it is zero or more and hidden
     * otherwise.
     */
    private void showTeamMemberInfo(OrderCorrelationTeamMemeberBean info) {
        if (!TextUtils.isEmpty(info.getmHeadUrl())) {
            ImageLoader.getInstance().displayImage(info.getmHeadUrl(), mAvatar, avatarOptions);
        }

        if (!TextUtils.isEmpty(info.getmLiableName())) {
            mTeamMemberName.setText(info.getmLiableName());
        }

        if (info.getmPhone() > 0) {
            mTeamMemberPhone.setText(String.valueOf(info.getmPhone()));
        }
        AppLog.debug(TAG, "state:" + info.getmState());
        if (!TextUtils.isEmpty(String.valueOf(info.getmState()))) {
            // State codes 1 to 6 map to fixed labels, and 2 and 3 share one label; any other code
            // keeps the previous label.
            switch (String.valueOf(info.getmState())) {
                case "1"://未加入
                    mAlreadyReceiveText.setText("未加入");
                    break;
                case "2"://已加入
                    mAlreadyReceiveText.setText("已加入");
                    break;
                case "3":
                    mAlreadyReceiveText.setText("已加入");
                    break;
                case "4"://忽略任务
                    mAlreadyReceiveText.setText("已忽略");
                    break;
                case "5"://任务已取消
                    mAlreadyReceiveText.setText("任务已取消");
                    break;
                case "6"://已退出
                    mAlreadyReceiveText.setText("已退出");
                    break;

            }
        }

        if (!TextUtils.isEmpty(info.getmGetTime())) {
            mAlreadyReceiveTime.setText(info.getmGetTime());
        }

        Date startTime = new Date();
        Date nowTime = new Date();
        if (!TextUtils.isEmpty(info.getmStartTime())) {
            startTime = DateUtils.parseDate(info.getmStartTime(), "yyyy-MM-dd HH:mm");
        } else {
            mWorkStartTtimeText.setText("");
        }

        //起飞时间在今日后的时间，显示起飞信息
        if (("2".equals(String.valueOf(info.getmState())) || "3".equals(String.valueOf(info.getmState()))) && startTime.getTime() >= nowTime.getTime()) {
            mWorkStartTtimeText.setText(info.getmStartTime());
            mOperationCycleImage.setVisibility(View.VISIBLE);
            mGotoOperationCycleRl.setVisibility(View.VISIBLE);

        }

        if (!TextUtils.isEmpty(info.getmCompletionTime())) {
            mWorkCompletedTime.setText(info.getmCompletionTime());
            mWorkCompletedTimeRl.setVisibility(View.VISIBLE);
            mCompleteWorkImage.setVisibility(View.VISIBLE);

            // The area gets a unit suffix appended before display, so 12.5 is shown as "12.5"
            // followed by the unit.
            if (info.getmArea() >= 0) {
                showWorkCompletedArea(info.getmArea() + "亩");
            } else {
                mWorkCompletedArea.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 类型转换
     */

    private OrderCorrelationTeamMemeberBean convertWorkDetail(OrderCorrelationTeamMemeberNaitveBean.DatasBean.WorkDetailBean workDetailBean) {
        // Copies the work detail into a new display bean, but only values that pass a check: area
        // at least 0, non-empty strings, phone above 0 and state other than 0. A value that fails
        // is not set, so that field keeps whatever the bean class gives it by default.
        OrderCorrelationTeamMemeberBean orderCorrelationTeamMemeberBean = new OrderCorrelationTeamMemeberBean();
        double area = workDetailBean.getArea();
        String completionTime = workDetailBean.getCompletionTime();
        String creationTime = workDetailBean.getCreationTime();
        String flowMeterId = workDetailBean.getFlowMeterId();
        String getTime = workDetailBean.getGetTime();
        String headUrl = workDetailBean.getHeadUrl();
        String ignoreTime = workDetailBean.getIgnoreTime();
        String liable_name = workDetailBean.getLiable_name();
        long phone = workDetailBean.getPhone();
        String startTime = workDetailBean.getStartTime();
        int state = workDetailBean.getState();

        if (area >= 0) {
            orderCorrelationTeamMemeberBean.setmArea(area);
        }

        if (!TextUtils.isEmpty(completionTime)) {
            orderCorrelationTeamMemeberBean.setmCompletionTime(completionTime);
        }

        if (!TextUtils.isEmpty(creationTime)) {
            orderCorrelationTeamMemeberBean.setmCreationTime(creationTime);
        }

        if (!TextUtils.isEmpty(flowMeterId)) {
            orderCorrelationTeamMemeberBean.setmFlowMeterId(flowMeterId);
        }

        if (!TextUtils.isEmpty(getTime)) {
            orderCorrelationTeamMemeberBean.setmGetTime(getTime);
        }

        if (!TextUtils.isEmpty(headUrl)) {
            orderCorrelationTeamMemeberBean.setmHeadUrl(headUrl);
        }

        if (!TextUtils.isEmpty(ignoreTime)) {
            orderCorrelationTeamMemeberBean.setmIgnoreTime(ignoreTime);
        }

        if (!TextUtils.isEmpty(liable_name)) {
            orderCorrelationTeamMemeberBean.setmLiableName(liable_name);
        }

        if (phone > 0) {
            orderCorrelationTeamMemeberBean.setmPhone(phone);
        }

        if (!TextUtils.isEmpty(startTime)) {
            orderCorrelationTeamMemeberBean.setmStartTime(startTime);
        }

        if (state != 0) {
            orderCorrelationTeamMemeberBean.setmState(state);
        }

        return orderCorrelationTeamMemeberBean;
    }

    @Override
    public void onClick(View v) {
        // Shared click handler for the menu icon, call icon, track button and title back image; a
        // call is placed only once a positive phone number has been loaded.
        switch (v.getId()) {
            case R.id.title_ivMenu:
                togglePopupMenu(mIvEenu);
                break;
            case R.id.mCallPhone:
                if (teamMemberInfo.getmPhone() > 0) {
                    AppUtils.dialPhone(getContext(), String.valueOf(teamMemberInfo.getmPhone()));
                }
                break;
            case R.id.mFlightTrajectoryBtn:
                requestFlightTrajectory();
                break;
            case R.id.titleLeftImage:
                finish();
                break;
        }
    }

    /**
     * Needs a network, a non-empty team id and a non-empty order number. Without a network a toast
     * is shown. If either value is empty, a NullPointerException is thrown instead of sending the
     * request.
     */
    private void requestFlightTrajectory() {
        if (DeviceUtils.isNetworkAvailable()) {
            if (!TextUtils.isEmpty(teamTask.getTeamId()) && !TextUtils.isEmpty(orderNumber)) {
                showLoading();
                AppLog.debug(TAG, "mOrderNumber:" + orderNumber);
                NetWorkActions.getInstance().getFlightTrajectory(teamTask.getTeamId(), orderNumber, flightTrajectoryCallback, TAG);
            } else {
                throw new NullPointerException("mTaskBean.getTeamCreatorPhone() or mOrderNumber is empty");
            }

        } else {
            AppUtils.showToast(getResources().getString(R.string.network_err), false);
        }
    }

    /**
     * Each tap on the menu icon either closes and drops the popup or builds a fresh one. The x
     * offset -popupWidth + (icon width - 2 dp) puts the popup's right edge 2 dp inside the icon's
     * right edge. Example: on a 1080 px wide screen the popup is 540 px wide. With a 96 px icon
     * and 2 dp = 6 px, the offset is -450, so the popup spans from 450 px left of the icon's left
     * edge to 6 px short of its right edge.
     */
    private void togglePopupMenu(View ivMenu) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            createPopupWindow();
            popupWindow.showAsDropDown(ivMenu, -popupWidth + (mIvEenu.getWidth() - DeviceUtils.dpToPx(2.0F)), DeviceUtils.dpToPx(2.0F));
        }
    }

    /**
     * Sizes the popup to half the screen width and 8% of its height, which is 540 by 153 px on a
     * 1080 by 1920 screen. Its single row holds the exit-team label and icon. A background
     * drawable together with setOutsideTouchable lets a touch outside the popup close it.
     */
    private void createPopupWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        popupWidth = (int) (dm.widthPixels * 0.5);
        int popupHeight = (int) (dm.heightPixels * 0.08);
        View view = getLayoutInflater().inflate(R.layout.popwindow_goto_native_browser, null, false);
        popupWindow = new PopupWindow(view, popupWidth, popupHeight);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
        popupWindow.setOutsideTouchable(true);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        RelativeLayout rlGoBrowser = (RelativeLayout) view.findViewById(R.id.rl_browser);
        TextView tvBrowser = (TextView) view.findViewById(R.id.tv_browser);
        tvBrowser.setText(getString(R.string.exit_synergy_work));
        iv.setImageDrawable(getResources().getDrawable(R.drawable.exit_team_ico));
        rlGoBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                exitTeam();

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Sends the leave-team request for this team and order. Any reply, whatever its content, shows
     * the server message, returns RESULT_OK to the caller, closes the screen and posts an event
     * carrying the order number. Only a network failure keeps the screen open.
     */
    private void exitTeam() {
        showLoading();
        NetWorkActions.getInstance().updateComprehensiveId(teamTask.getTeamId(), orderNumber, new RequestCallbacks.ResponseCallback<ReturnBean>() {
            @Override
            public void onResponse(ReturnBean response, boolean isCache) {
                handleExitResponse(response, isCache);
            }

            public void handleExitResponse(final ReturnBean response, final boolean isCache) {
                hideLoading();
                AppUtils.showToast(response.getInfo(), false);
                setResult(RESULT_OK);
                finish();
                EventBusHelper.post(new Event(1048597, orderNumber));
            }

            @Override
            public void onFailure(int code, Request error) {
                hideLoading();
                AppUtils.showToast(getString(R.string.network_err), false);
            }
        }, TAG);
    }
}
