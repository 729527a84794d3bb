/*
 * Runs the screen where a user confirms that an order or team task is finished. It validates the
 * launch extras into IntentParams, asks the presenter to fetch a mission report, and shows what
 * comes back: member reports, attendance, sprayed areas, evidence photos, start and end times and
 * drug entries. submitReport then gathers all of it into one presenter call. The presenter field
 * is set only in setWorkConfirmPresenter, reached through setPresenter, and onResume uses it, so
 * it must be set before the first resume. The UI edits missionReport, pictureInfos and
 * medicalInfos, and submit serializes them; intentParams and missionReport also survive recreation
 * through the saved state.
 */
package com.jalmetro.harvest.order.workconfirm.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.common.common.flight_trajectory.FlightTrajectoryActivity;
import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.plot.data.PhotoDataSource;
import com.jalmetro.common.common.track.ActivityListener;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.utils.ListUtils;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.common.common.utils.type.OperationType;
import com.jalmetro.common.common.widget.DatePickerDialog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.clientmanage.plot.view.PictureSelectorAdapter;
import com.jalmetro.harvest.order.estimate.view.OrderEstimateActivity;
import com.jalmetro.harvest.order.reportdruginfo.data.bean.ReportCropDrugJsonBean;
import com.jalmetro.harvest.order.reportdruginfo.view.DrugInfoAdapter;
import com.jalmetro.harvest.order.workconfirm.presenter.WorkConfirmPresenter;
import com.jalmetro.harvest.order.workconfirm.presenter.WorkConfirmPresenterImpl;
import com.jalmetro.harvest.order.workconfirm.data.WorkConfirmRepository;
import com.jalmetro.harvest.order.workconfirm.data.bean.MissionCompletenessReportBean;
import com.jalmetro.harvest.personal.uav.selection.view.SelectionUavListActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.SwitchView;
import com.jalmetro.common.common.widget.TimePickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for confirming a finished order or task. It is registered as an event subscriber,
 * implements the WorkConfirmView callbacks the presenter drives, and receives drug-row actions
 * from DrugInfoAdapter.
 */
@EventSubscriber
public class WorkConfirmActivity extends BaseActivity implements ActivityListener, DrugInfoAdapter.DrugClickListener, WorkConfirmView {

    /**
     * Used as the tag when cancelling network requests in onPause, and as the prefix of log lines
     * and exception messages.
     */
    private static final String TAG = WorkConfirmActivity.class.getSimpleName();

    /**
     * 证据照片最大张数
     */
    private static int maxPictureCount = Integer.MAX_VALUE;

    /**
     * Assigned only in setWorkConfirmPresenter. onResume, submitReport and onActivityResult
     * dereference it, so it must be set before any of them runs.
     */
    private WorkConfirmPresenter presenter;

    /**
     * Validated launch parameters. They are built from the intent on first creation and read back
     * from the saved Bundle after recreation.
     */
    private IntentParams intentParams;

    /**
     * Null until showMissionReport stores it or the saved state restores it. onResume treats
     * non-null as "already loaded" and skips the fetch.
     */
    private MissionCompletenessReportBean missionReport;
    /**
     * The same list instance is handed to PictureSelectorAdapter, so adding or removing entries
     * here and calling notifyDataSetChanged updates the photo grid.
     */
    private ArrayList<PictureSelectorAdapter.PictureInfo> pictureInfos;

    /**
     * 开始和结束时间
     */
    private int startTimeSeconds;
    /**
     * Work start and end as epoch seconds. Zero means unset: showTimePicker then opens on the
     * current date, and submitReport sends flightDays as -1.
     */
    private int endTimeSeconds;

    /**
     * 农药 信息页面
     */
    private DrugInfoAdapter drugAdapter;
    /**
     * Backing list of the drug adapter. It starts with one blank entry, and the add button lets it
     * grow to 10 rows.
     */
    private ArrayList<ReportCropDrugJsonBean.MedicalInformation> medicalInfos;
    /**
     * Drug row index that was last sent to the image selector as the request code.
     * onActivityResult compares incoming request codes against it.
     */
    private int pendingImageRequestCode;
    /**
     * Action value of the pending drug image: 60018 fills the front URL and 60019 the reverse URL
     * in showUploadedImage.
     */
    private int pendingDrugImageType;

    /**
     * Receives the combined date and time once both picker steps are confirmed.
     */
    private interface DateCallback {
        void onDateSelected(Date date);
    }

    /**
     * Kept in fields so the anonymous callbacks can dismiss the dialog that invoked them.
     */
    private DatePickerDialog  datePicker;
    private TimePickerDialog  timePicker;

    @BindView(R.id.llMemberReports)
    protected LinearLayout mLlMemberReports;

    @BindView(R.id.svMemberReports)
    protected ScrollView mSvMemberReports;

    @BindView(R.id.tvUnfinishedTasksHint)
    protected TextView mTvUnfinishedTasksHint;

    @BindView(R.id.llBindFlowCounter)
    protected LinearLayout mLlBindFlowCounter;

    @BindView(R.id.tvBindFlowCounter)
    protected TextView mTvBindFlowCounter;

    @BindView(R.id.llMyNameAndAttendance)
    protected LinearLayout mLlMyNameAndAttendance;

    @BindView(R.id.tvMyName)
    protected TextView mTvMyName;

    @BindView(R.id.tvMyRole)
    protected TextView mTvMyRole;

    /**
     * Attendance toggle. Opening or closing it animates the user's own work report in or out.
     */
    @BindView(R.id.switchAttendedWork)
    protected SwitchView mSwitchAttendedWork;

    @BindView(R.id.llMyWorkReport)
    protected LinearLayout mLlMyWorkReport;

    @BindView(R.id.llTotalUavsAndDaysReport)
    protected LinearLayout mLlTotalUavsAndDaysReport;

    @BindView(R.id.dividerOfMyWorkReport)
    protected View mDividerOfMyWorkReport;

    @BindView(R.id.work_confirm_hint)
    protected TextView mTvWorkConfirmHint;

    @BindView(R.id.tvOrderArea)
    protected TextView mTvOrderArea;

    @BindView(R.id.etMySprayedArea)
    protected EditText mEtMySprayedArea;

    @BindView(R.id.tvTotalSprayedArea4Team)
    protected TextView mTvTotalSprayedArea4Team;

    @BindView(R.id.etTotalUavCount)
    protected EditText mEtTotalUavCount;

    @BindView(R.id.tv_order_photo_label)
    protected TextView mTvConfirmSheet;

    @BindView(R.id.gv_order_confirm_uav_photos)
    protected GridView mGvUavPhotos;

    @BindView(R.id.ll_work_confirm_sheet)
    protected View mWorkConfirmSheetContainer;

    @BindView(R.id.tv_order_confirm_start_time)
    protected TextView mTvConfirmStartTime;

    @BindView(R.id.tv_order_confirm_end_time)
    protected TextView mTvConfirmEndTime;

    @BindView(R.id.tvSubmitWithMembers)
    protected TextView mTvSubmitWithMembers;

    /**
     * The title-bar text view, reused as the submit button when the task is not a group task.
     */
    @BindView(R.id.next_textView)
    protected TextView mTvSubmitWithoutMembers;

    @BindView(R.id.llSubmitWithMembers)
    protected LinearLayout mLlSubmitWithMembers;

    @BindView(R.id.ll_work_confirm_drug)
    protected View mWorkConfirmDrupContainer;

    @BindView(R.id.mTvDrugHint)
    protected TextView mTvDrugHint;

    @BindView(R.id.lv_order_confirm_drug)
    protected ListView mDrugListView;

    /**
     * Stores the presenter handed in through the view contract.
     */
    @Override
    public void setPresenter(WorkConfirmPresenter presenter) {
        setWorkConfirmPresenter(presenter);
    }

    /**
     * Binds views, builds or restores IntentParams, sets the photo limit, builds the UI and
     * finally creates the presenter. This order matters because setupViews reads intentParams and
     * maxPictureCount.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_work_confirm);
        ButterKnife.bind(this);

        // A null state means a fresh launch, so the stored bound-flow-meter list is cleared and
        // the parameters are read from the intent.
        if (savedInstanceState == null) {
            // 归零（我是否绑定流量计）
            Preferences.createDefault(getContext()).remove("newBndFlwMtrs");

            // Without extras the page cannot work, so a missing Bundle aborts creation with an
            // exception.
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                throw new RuntimeException(TAG + " miss mandatory parameters!");
            }

            // The fallback values (-1 and null) fail IntentParams validation. For example, a
            // missing orderArea becomes -1d and is rejected by isValidOrderArea.
            int reportType = bundle.getInt("reportType", -1);
            String orderId = bundle.getString("orderId", null);
            boolean selfOperatedOrder = bundle.getBoolean("selfOperatingOrder", false);
            boolean missionTeam = bundle.getBoolean("allianceTask", false);
            String taskId = bundle.getString("taskId", null);
            double orderArea = bundle.getDouble("orderArea", -1d);
            String orderWorkAddress = bundle.getString("workAddress", null);
            String orderWorkTime = bundle.getString("workDuration", null);
            String orderBroadcastId = bundle.getString("broadcastId", null);

            // The constructor throws IllegalArgumentException on the first invalid field, so
            // nothing below runs with bad parameters.
            intentParams = new IntentParams(reportType, orderId, taskId, selfOperatedOrder, missionTeam, orderArea, orderWorkAddress, orderWorkTime, orderBroadcastId);
        } else {
            // On recreation both objects come back from onSaveInstanceState, and missionReport may
            // still be null if it never arrived.
            intentParams = (IntentParams) savedInstanceState.getSerializable("mIntentParams");
            missionReport = (MissionCompletenessReportBean) savedInstanceState.getSerializable("mMissionReport");
        }

        // Report type 2 allows 2 evidence photos and every other type allows 300. Because the
        // field is static, the value is shared by all instances of this screen.
        if (2 == intentParams.reportType) {
            maxPictureCount = 2;
        } else {
            maxPictureCount = 300;
        }

        // Must run after maxPictureCount is set, since setupPictureGrid passes that limit to the
        // adapter.
        setupViews();

        // Builds the presenter from this view, a repository, a photo source with its three numeric
        // arguments, and the upload client singleton.
        new WorkConfirmPresenterImpl(this,
                new WorkConfirmRepository(),
                new PhotoDataSource(this, 1280, 950, 300),
                OssUploadClient.getInstance(this));
    }

    /**
     * Sets the title, the click handler for the user's own flow-meter row, the clickable hint, the
     * photo grid and a drug list with one blank row, then hides or labels sections by order kind.
     */
    private void setupViews() {
        showTitle(R.string.title);

        // TRUE marks this row as the current user's own. memberReportClickListener passes that
        // flag on as additionalReport.
        mLlBindFlowCounter.setTag(R.id.tag_member_mission_completeness_report, Boolean.TRUE);    // 判断点击的是否为自己
        mLlBindFlowCounter.setOnClickListener(memberReportClickListener);

        setupWorkHint();
        pictureInfos = new ArrayList<>();
        setupPictureGrid();

        // The last argument makes this activity the DrugClickListener, so row actions arrive in
        // onAction.
        drugAdapter = new DrugInfoAdapter(this, true, this);
        mDrugListView.setAdapter(drugAdapter);

        medicalInfos = new ArrayList<>();
        // One empty placeholder so the drug list shows an input row before any data exists.
        ReportCropDrugJsonBean.MedicalInformation medicalInformation= new ReportCropDrugJsonBean.MedicalInformation("", "", 0.0, 0.0);
        medicalInfos.add(medicalInformation);
        drugAdapter.setDrugs(medicalInfos);

        // Self-operated orders show neither the confirmation sheet section nor the drug section.
        if (intentParams.selfOperatingOrder) {
            mWorkConfirmSheetContainer.setVisibility(View.GONE);
            mWorkConfirmDrupContainer.setVisibility(View.GONE);
        }
        if (2 == intentParams.reportType) {
            mTvConfirmSheet.setText(R.string.work_confirm_sheet);
        } else {
            mTvConfirmSheet.setText(R.string.work_confirm_sheet_need);
        }
    }

    /**
     * Refreshes the order area each time. It then either restores state from the kept report or
     * fetches the report, choosing the request by report type.
     */
    @Override
    public void onResume() {
        super.onResume();

        showOrderArea(intentParams.orderArea);

        // A kept report means recreation, so the fields are refilled locally and any flow meter
        // saved in preferences meanwhile is applied.
        if (missionReport != null) {    // configuration change
            restoreBoundFlowCounter();
            setMySprayedArea(missionReport.getCurrentUserReport().getSprayedArea());
            setDrugHint(missionReport.isDrugIsMandatory());
        } else {
            // Type 2 reports are fetched by order id, task id and alliance flag. Any other type is
            // fetched by order id and the self-operated flag.
            if (2 == intentParams.reportType) {
                presenter.fetchMissionReport(intentParams.orderId, intentParams.taskId, intentParams.allianceTask);
            } else {
                presenter.fetchCurrentMissionReport(intentParams.orderId, intentParams.selfOperatingOrder);
            }
        }
    }

    /**
     * Cancels requests tagged with TAG when the page leaves the foreground. If the report had not
     * arrived yet, onResume fetches it again.
     */
    @Override
    public void onPause() {
        super.onPause();

        NetWorkActions.cancelRequest(WorkConfirmActivity.TAG);
    }

    /**
     * Both objects are Serializable, which lets them go into the Bundle. A null missionReport is
     * saved as null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("mIntentParams", intentParams);
        outState.putSerializable("mMissionReport", missionReport);
    }

    /**
     * The layout is set directly in onCreate, so this hook from BaseActivity does nothing.
     */
    @Override
    protected void setContentView() {

    }

    /**
     * Views are bound by ButterKnife in onCreate, so this hook is left empty.
     */
    @Override
    protected void initView() {

    }

    /**
     * Single handler for the ButterKnife-bound clicks: the area tip, both time fields, the sheet
     * download, adding a drug row, and back.
     */
    @OnClick({R.id.tv_order_confirm_start_time, R.id.tv_order_confirm_end_time, R.id.tv_order_confirm_download, R.id.iv_order_confirm_add_drug, R.id.titleLeftImage, R.id.ivMySprayedAreaTip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivMySprayedAreaTip:
                // Records a statistics event before showing the tip dialog.
                StatisticsTool.getInstance(this).addEventPoint(getString(R.string.bdstatistics_click_order_confirm));
                new SprayedAreaTipDialog(getContext()).show();
                break;

            case R.id.tv_order_confirm_start_time:
                // The current start value (seconds times 1000) seeds the picker. A value of 0
                // makes the picker open on today.
                showTimePicker(new DateCallback() {
                    @Override
                    public void onDateSelected(Date date) {
                        // Integer division drops the milliseconds. For example, 1700000000999 ms
                        // becomes 1700000000 seconds.
                        startTimeSeconds = (int) (date.getTime() / 1000L);
                        String showDate = DateUtils.formatChineseDate(date) + DateUtils.formatHourMinute(date);
                        mTvConfirmStartTime.setText(showDate);
                    }
                }, (long) startTimeSeconds * 1000);
                break;

            case R.id.tv_order_confirm_end_time:
                showTimePicker(new DateCallback() {
                    @Override
                    public void onDateSelected(Date date) {
                        endTimeSeconds = (int) (date.getTime() / 1000L);
                        String showDate = DateUtils.formatChineseDate(date)+ DateUtils.formatHourMinute(date);
                        mTvConfirmEndTime.setText(showDate);
                    }
                }, (long) endTimeSeconds * 1000);
                break;

            // Opens the screen for downloading the confirmation sheet.
            case R.id.tv_order_confirm_download:
                gotoActivity(DownloadConfirmSheetActivity.class);
                break;
            /**农药信息页面*/
            case R.id.iv_order_confirm_add_drug:
                // 增加报备农药数量
                if(medicalInfos.size() < 10){
                    // Appends a blank row and re-sends the list. This only runs while fewer than
                    // 10 rows exist; at 10 the else branch shows a hint instead.
                    medicalInfos.add(new ReportCropDrugJsonBean.MedicalInformation("", "", 0.0, 0.0));
                    drugAdapter.setDrugs(medicalInfos);
                    // The ListView sits inside a ScrollView, so its height is set by hand to fit
                    // every row.
                    adjustListHeight(mDrugListView);
                    // Posted so the scroll happens after the new list height has been laid out.
                    // Otherwise it would stop short of the new row.
                    mSvMemberReports.post(new Runnable() {
                        @Override
                        public void run() {
                            mSvMemberReports.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }else {
                    // Result code 0 together with a non-empty message means the message text
                    // itself is shown.
                    showStatusMessage(0, getString(R.string.add_drug_hint));
                }
                break;

            case R.id.titleLeftImage:
                closePage();
                break;
        }
    }

    /**
     * Measures every row at its natural size and sets the list height to the sum plus dividers.
     * For example, 3 rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px. A list without
     * an adapter is left unchanged.
     */
    private void adjustListHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                // Passing 0 for both specs means UNSPECIFIED with size 0, so each row reports the
                // height it wants.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            // Math.max keeps the divider count at 0 for an empty adapter instead of going
            // negative.
            layoutParams.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
            listView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Adds drug entries supplied by the presenter. The presenter strips blank rows from the list
     * first, so the placeholder row does not stay in front of real data. Null or empty input
     * changes nothing.
     */
    @Override
    public void showDrugList(List<ReportCropDrugJsonBean.MedicalInformation> medicalInfoList) {
        if (medicalInfoList != null && medicalInfoList.size() > 0) {
            presenter.removeEmptyMedicalInformation(medicalInfos);
            medicalInfos.addAll(medicalInfoList);
            drugAdapter.setDrugs(medicalInfos);
            adjustListHeight(mDrugListView);
        }
    }

    /**
     * Posted as sticky, so a subscriber that registers later still receives event 65554.
     */
    @Override
    public void postWorkConfirmed() {
        EventBusHelper.postSticky(new Event(65554));
    }

    /**
     * Stores an uploaded drug photo URL on the row recorded in pendingImageRequestCode. An empty
     * list first gets a blank row so index 0 exists.
     */
    @Override
    public void showUploadedImage(String imageUrl) {
        if(medicalInfos.isEmpty()){
            ReportCropDrugJsonBean.MedicalInformation medicalInformation= new ReportCropDrugJsonBean.MedicalInformation("", "", 0.0, 0.0);
            medicalInfos.add(medicalInformation);
        }
        // ListUtils.get returns null here when the index has no row, which leads to the log branch
        // below.
        ReportCropDrugJsonBean.MedicalInformation medicalInformation = ListUtils.get(medicalInfos, pendingImageRequestCode);
        if(medicalInformation != null) {
            // Action 60018 sets the front URL and 60019 the reverse URL. Any other action value
            // leaves the row unchanged, but the list is still refreshed.
            if (pendingDrugImageType == 60018) {
                medicalInformation.setDrugPositiveUrl(imageUrl);
            } else if (pendingDrugImageType == 60019) {
                medicalInformation.setDrugReverseUrl(imageUrl);
            }
        }else
            AppLog.error(TAG,"drugInfoBean, no data");
        drugAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the start time supplied by the presenter and keeps it for submit and for seeding the
     * picker.
     */
    @Override
    public void showWorkStartTime(int epochSeconds) {
        startTimeSeconds = epochSeconds;
        // Multiplying by 1000L does the arithmetic in long. In int, 1700000000 × 1000 would
        // overflow.
        Date date = new Date(startTimeSeconds * 1000L);
        String showDate = DateUtils.formatChineseDate(date) + DateUtils.formatHourMinute(date);
        mTvConfirmStartTime.setText(showDate);
    }

    @Override
    public void showWorkEndTime(int epochSeconds) {
        endTimeSeconds = epochSeconds;
        Date date = new Date( endTimeSeconds* 1000L);
        String showDate = DateUtils.formatChineseDate(date) + DateUtils.formatHourMinute(date);
        mTvConfirmEndTime.setText(showDate);
    }

    /**
     * 时间选择器
     * @param callback
     */
    private void showTimePicker(final DateCallback callback, long time) {
        // Two-step picker: a date dialog, then a time dialog seeded with the chosen day. The
        // callback fires only after both are confirmed; cancelling either step just dismisses it.
        datePicker = new DatePickerDialog();
        if (time > 0)
            datePicker.setInitialDate(new Date(time));
        else
            datePicker.setInitialDate(new Date());
        // The date step caps selection at the current moment, so future days cannot be chosen.
        datePicker.setMaxDate(new Date());
        datePicker.show(getSupportFragmentManager(), "date");
        datePicker.setCallback(new DatePickerDialog.DatePickerCallback() {
            @Override
            public void onCancel() {
                datePicker.dismiss();
            }

            @Override
            public void onConfirm(Date date1) {
                final long dateValue = date1.getTime();
                datePicker.dismiss();
                // Built fresh on each date confirmation and seeded with the picked date, so the
                // time applies to that day.
                timePicker = new TimePickerDialog();
                timePicker.setInitialDate(new Date(dateValue));
                timePicker.show(getSupportFragmentManager(), "date");
                timePicker.setCallback(new TimePickerDialog.TimePickerCallback() {
                    @Override
                    public void onCancel(DialogFragment timePickerDialog) {
                        timePicker.dismiss();
                    }

                    @Override
                    public void onConfirm(Date date) {
                        timePicker.dismiss();
                        if (callback != null) {
                            callback.onDateSelected(date);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onAction(int position, int action) {
        // Action 60020 only re-measures the list. Every other action uses the drug row position
        // as the request code. The pending index and type are stored before any result can
        // arrive, because the result is delivered later, after this method returns.
        if (action == 60020) {
            adjustListHeight(mDrugListView);
        }else{
            launchImageSelector(position);
            this.pendingImageRequestCode = position;
            this.pendingDrugImageType = action;
        }
    }

    /**
     * Opens the image selector for a single image, using the drug row index as the request code so
     * the result maps back to that row.
     */
    private void launchImageSelector(int index) {
        Intent intent = new Intent();
        intent.setClass(this, ImageSelectorActivity.class);
        Bundle bundle = new Bundle();
        //最多显示一张
        bundle.putInt("resultImagesNumMax", 1);
        bundle.putInt("holderImgOnLoading", R.mipmap.logo);
        bundle.putInt("holderImgOnFailure", R.mipmap.logo);
        intent.putExtras(bundle);
        startActivityForResult(intent, index);
    }

    /**
     * Supplies no extra page properties to the tracking listener.
     */
    @Override
    public JSONObject getPageProperties() {
        return null;
    }

    /**
     * Routes results. A request code equal to the pending drug row uploads the first chosen image.
     * Code 2016 uploads evidence photos, and code 2017 with RESULT_OK closes the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the switch, and resultCode is not examined here. For example, after
        // picking for row 3, request code 3 arrives, and if paths are present the first one is
        // uploaded and later shown by showUploadedImage.
        if (requestCode == pendingImageRequestCode) {
            if (data != null) {
                ArrayList<String> selectedImages = data.getStringArrayListExtra("newlySelectedImages");
                if (selectedImages != null && !selectedImages.isEmpty()) {
                    //只取第一张图片
                    presenter.uploadImage(selectedImages.get(0));
                }
            }
        } else {
            switch (requestCode) {
                //照片选择
                case 2016:
                    if (RESULT_OK == resultCode) {
                        if (data != null) {
                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                // 新增加的图片的本地链接
                                ArrayList<String> selectedImages = data.getExtras().getStringArrayList("newlySelectedImages");
                                // Throws instead of uploading when the new and existing photos
                                // together exceed the limit. For example, with a limit of 2 and 1
                                // photo already present, choosing 2 more gives 3 > 2.
                                if (selectedImages != null && selectedImages.size() + pictureInfos.size() > maxPictureCount) {
                                    throw new RuntimeException(TAG + " select too many pictures " + selectedImages.size());
                                } else
                                    presenter.uploadImages(selectedImages);
                            }
                        }
                    }
                    break;

                // 2017 is the request code used by openEstimate.
                case 2017:
                    if (RESULT_OK == resultCode) {
                        closePage();
                    }
                    break;
            }
        }
    }

    /**
     * Plain setter. Also reached through setPresenter.
     */
    public void setWorkConfirmPresenter(WorkConfirmPresenter workConfirmPresenter) {
        presenter = workConfirmPresenter;
    }

    /**
     * Shows a cancellable loading dialog. Cancelling it stops requests tagged with this context
     * and finishes the page, which cannot continue without its report.
     */
    @Override
    public void showReportLoading() {
        showLoading(getString(R.string.loading), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                NetWorkActions.cancelRequest(getContext());
                finish();
            }
        });
    }

    @Override
    public void hideReportLoading() {
        hideLoading();
    }

    /**
     * A non-empty message wins. Otherwise the result code is mapped to a string resource by
     * ErrorMessages.
     */
    @Override
    public void showStatusMessage(int resultCode, String message) {
        if (!TextUtils.isEmpty(message)) {
            AppUtils.showToast(message, false);
        } else {
            AppUtils.showToast(getString(ErrorMessages.getErrorMessageRes(resultCode)), false);
        }
    }

    /**
     * Formats the order area into the labelled string resource.
     */
    private void showOrderArea(double orderArea) {
        mTvOrderArea.setText(String.format(getString(R.string.order_area_with_colon), orderArea));
    }

    /**
     * Lists the given members in a hint between two fixed strings, each name tappable to dial that
     * member. It then hides the drug and sheet sections. Null or empty input changes nothing.
     */
    @Override
    public void showMemberReports(List<MissionCompletenessReportBean.MemberTaskReport> memberReports) {
        if (memberReports != null && memberReports.size() > 0) {
            mTvUnfinishedTasksHint.setVisibility(View.VISIBLE);

            SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.work_confirm_limit_hint_front));
            for (int i = 0; i < memberReports.size(); i++) {
                String name = memberReports.get(i).getUserName();
                String phone = memberReports.get(i).getPhoneNumber();
                // Every name except the last gets ", ". For names A and B the text reads front +
                // "A, " + "B" + back.
                if (i != memberReports.size() - 1) name += ", ";

                SpannableStringBuilder ssb1 = new SpannableStringBuilder(name);
                // The span covers the whole name piece, including its trailing separator.
                ssb1.setSpan(new PhoneNumberSpan(phone, R.color.work_confirm_member_phone), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(ssb1);
            }
            ssb.append(getString(R.string.work_confirm_limit_hint_back));
            mTvUnfinishedTasksHint.setText(ssb);
            // ClickableSpan only receives taps when the TextView uses a link movement method.
            mTvUnfinishedTasksHint.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight stops the tapped name from being painted with the default
            // selection colour.
            mTvUnfinishedTasksHint.setHighlightColor(getResources().getColor(android.R.color.transparent));

            mWorkConfirmDrupContainer.setVisibility(View.GONE);
            mWorkConfirmSheetContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the label of the user's own flow-meter row between "show fly trace" and "no
     * associated UAV".
     */
    @Override
    public void setFlowCounterBound(boolean hasBoundFlowCounter) {
        mTvBindFlowCounter.setText(hasBoundFlowCounter ? getString(R.string.click_to_show_fly_trace) : getString(R.string.no_associated_uav));
    }

    /**
     * Keeps the report for submit and for saved state, then fills the user's own area and the drug
     * hint.
     */
    @Override
    public void showMissionReport(MissionCompletenessReportBean missionReport) {
        this.missionReport = missionReport;
        // The field is assigned first because setting this text can fire sprayedAreaWatcher, which
        // reads missionReport.
        setMySprayedArea(this.missionReport.getCurrentUserReport().getSprayedArea());

        setDrugHint(this.missionReport.isDrugIsMandatory());
    }

    /**
     * Adds one row per finished member report. The container must still be empty, so repeated
     * calls do not duplicate rows; unfinished members are skipped.
     */
    @Override
    public void showTeamMembers(List<MissionCompletenessReportBean.MemberTaskReport> memberReports) {
        if (memberReports != null && !memberReports.isEmpty() && mLlMemberReports.getChildCount() <= 0) {
            // A weight of 1 lets the member scroll view take the remaining height once rows exist.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            mSvMemberReports.setLayoutParams(layoutParams);
            int index = 0;
            for (MissionCompletenessReportBean.MemberTaskReport memberReport : memberReports) {
                if (memberReport.isFinished()) {
                    View reportView = LayoutInflater.from(getContext()).inflate(R.layout.order_work_confirm_report_item, mLlMemberReports, false);
                    ((TextView) reportView.findViewById(R.id.tvUserName)).setText(memberReport.getUserName());
                    TextView tvUserRole = (TextView) reportView.findViewById(R.id.tvUserRole);
                    // The role is shown only for members with permission to invite cooperators
                    // whose role name is non-empty.
                    if (memberReport.isHasPermission2InviteOrderCooperators() && memberReport.getUserRoleName() != null && !memberReport.getUserRoleName().isEmpty()) {
                        tvUserRole.setText(memberReport.getUserRoleName());
                        tvUserRole.setVisibility(View.VISIBLE);
                    }
                    ((TextView) reportView.findViewById(R.id.tvSprayedArea)).setText(String.format(getString(R.string.member_sprayed_area), memberReport.getSprayedArea()));

                    LinearLayout llShowFlyTrace = (LinearLayout) reportView.findViewById(R.id.llShowFlyTrace);

                    if (memberReport.isHasBoundFlowCounter()) {
                        llShowFlyTrace.setVisibility(View.VISIBLE);
                        reportView.findViewById(R.id.tvNoFlyTrace).setVisibility(View.GONE);

                        // FALSE marks another member's row, so their trajectory opens with
                        // additionalReport false.
                        llShowFlyTrace.setTag(R.id.tag_member_mission_completeness_report, Boolean.FALSE);    // 判断点击的是否为自己
                        llShowFlyTrace.setOnClickListener(memberReportClickListener);
                    } else {
                        llShowFlyTrace.setVisibility(View.GONE);
                        reportView.findViewById(R.id.tvNoFlyTrace).setVisibility(View.VISIBLE);
                    }
                    // The running index keeps added rows in the same order as the input, skipping
                    // unfinished ones.
                    mLlMemberReports.addView(reportView, index);
                    index++;
                }
            }
        }
    }

    /**
     * Shows the user's name, and the role when it is non-empty. It wires the attendance switch to
     * the animation and applies the initial state without animating.
     */
    @Override
    public void showMyAttendance(String myName, String myRole, boolean attendedWork) {
        mLlMyNameAndAttendance.setVisibility(View.VISIBLE);

        mTvMyName.setText(myName);
        if (!StringUtils.isEmpty(myRole)) {
            mTvMyRole.setVisibility(View.VISIBLE);
            mTvMyRole.setText(myRole);
        }

        mSwitchAttendedWork.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onOpened(SwitchView switchView) {
                animateMyWorkReport(true);
            }

            @Override
            public void onClosed(SwitchView switchView) {
                animateMyWorkReport(false);
            }
        });
        setAttendedWork(attendedWork);
    }

    /**
     * Shows the own-report section and attaches the area watcher. The watcher is removed first so
     * repeated calls, from setAttendedWork and from the animation's end, leave exactly one
     * registered.
     */
    @Override
    public void showMyWorkReport() {
        mLlMyWorkReport.setVisibility(View.VISIBLE);
        mDividerOfMyWorkReport.setVisibility(View.VISIBLE);

        if (mEtMySprayedArea.getText() != null) {
            mEtMySprayedArea.removeTextChangedListener(sprayedAreaWatcher);
            // Moves the cursor to the end of any text already present.
            mEtMySprayedArea.setSelection(mEtMySprayedArea.getText().length());
        }
        mEtMySprayedArea.addTextChangedListener(sprayedAreaWatcher);
    }

    /**
     * Hides the own-report section and detaches the watcher, so edits no longer change the team
     * total. It also closes the soft keyboard opened on that field.
     */
    public void hideMyWorkReport() {
        mLlMyWorkReport.setVisibility(View.GONE);
        mDividerOfMyWorkReport.setVisibility(View.GONE);

        mEtMySprayedArea.removeTextChangedListener(sprayedAreaWatcher);

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mEtMySprayedArea.getWindowToken(), 0);
    }

    /**
     * Reveals the section for the total UAV count and flight days.
     */
    @Override
    public void showUavsAndDaysReport(){
        mLlTotalUavsAndDaysReport.setVisibility(View.VISIBLE);
    }

    /**
     * Non-group tasks use the title-bar text as a "complete" button. Group tasks use the bottom
     * button, which gets the active colour and a listener only when submitting is allowed, and
     * otherwise the disabled colour and no listener.
     */
    @Override
    public void showSubmitButton(boolean groupTask, boolean allowedSubmitReports) {
        if (!groupTask) {
            mTvSubmitWithoutMembers.setVisibility(View.VISIBLE);
            mTvSubmitWithoutMembers.setText(R.string.complete);
            mTvSubmitWithoutMembers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitReport();
                }
            });
        } else {
            mLlSubmitWithMembers.setVisibility(View.VISIBLE);

            if (allowedSubmitReports) { // active button
                mTvSubmitWithMembers.setBackgroundResource(R.color.button_color);
                mTvSubmitWithMembers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitReport();
                    }
                });
            } else {    // disabled button
                mTvSubmitWithMembers.setBackgroundResource(R.color.button_color_disabled);
                mTvSubmitWithMembers.setOnClickListener(null);
            }
        }
    }

    /**
     * Cancellable submit dialog. Unlike showReportLoading, cancelling stops the requests but keeps
     * the page open.
     */
    @Override
    public void showSubmitting() {
        showLoading(getString(R.string.submitting), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                NetWorkActions.cancelRequest(getContext());
            }
        });
    }

    /**
     * Hides the dialog, then posts events 65542 and 65552. These are not sticky, so only current
     * subscribers get them.
     */
    @Override
    public void onSubmitFinished() {
        hideLoading();

        EventBusHelper.post(new Event(65542));
        EventBusHelper.post(new Event(65552));
    }

    /**
     * Formats the team total into its labelled string.
     */
    @Override
    public void showTeamSprayedArea(double teamSprayedArea) {
        mTvTotalSprayedArea4Team.setText(String.format(getString(R.string.total_sprayed_area), teamSprayedArea));
    }

    /**
     * Finishes this activity. Also used by the back icon and by result code 2017.
     */
    @Override
    public void closePage() {
        finish();
    }

    /**
     * Opens the flight trajectory screen for the order. It first clears the bound-flow-meter
     * preference, so anything restoreBoundFlowCounter later reads was stored after this launch.
     */
    private void openFlightTrajectory(String id, boolean additionalReport, boolean selfOpOrder, String workAddress, String workDuration) {
        Preferences.createDefault(getContext()).remove("newBndFlwMtrs");

        Intent intent = new Intent(this, FlightTrajectoryActivity.class);

        intent.putExtra("title_name", getString(R.string.aircraft_path));
        intent.putExtra("titleLayout", R.layout.title_bar_layout);
        intent.putExtra("titleRightId", R.id.next_textView);
        // True only for the user's own row: it controls whether the title-bar right button is
        // enabled on the trajectory screen.
        intent.putExtra("titleRightIdEnable", additionalReport);
        intent.putExtra("titleNameId", R.id.title_text);
        intent.putExtra("titleLeftBackId", R.id.titleLeftImage);

        intent.putExtra("queryUrl", ApiUrls.workModuleListUrl());
        intent.putExtra("isSelfOpOrder", selfOpOrder);
        intent.putExtra("order_number", id);
        // Report type 1 opens the trajectory as an order, and type 2 does not.
        intent.putExtra("isOrder", 1 == intentParams.reportType);
        intent.putExtra("fight_trajectory_type", OperationType.FLY.getValue());
        intent.putExtra("fight_trajectory_work_address", workAddress);
        intent.putExtra("fight_trajectory_work_time", workDuration);

        intent.putExtra("titleRightText;", this.getString(R.string.binding));
        intent.putExtra("class", SelectionUavListActivity.class);
        intent.putExtra("buttonSubmit", R.drawable.login_btn);
        intent.putExtra("feedbackUrl", ApiUrls.addFeedbackUrl());
        intent.putExtra("mapLoading", R.drawable.loading_air_path);
        intent.putExtra("queryFarmlandUrl", ApiUrls.orderFarmlandListUrl());

        startActivity(intent);
    }

    /**
     * Starts the estimate screen with request code 2017, then finishes this page right away.
     */
    @Override
    public void openEstimate(String orderId) {
        Intent intent = new Intent(getContext(), OrderEstimateActivity.class);
        intent.putExtra("orderNumber", orderId);
        intent.putExtra("isFromOrderList", false);
        startActivityForResult(intent, 2017);
        finish();
    }

    /**
     * Non-cancellable loading dialog while images upload.
     */
    @Override
    public void showUploading() {
        showLoading(getString(R.string.loading));
    }

    @Override
    public void hideUploading() {
        hideLoading();
    }

    /**
     * Appends one grid entry per uploaded remote URL. The adapter refresh goes through
     * runOnUiThread, which runs it directly when already on the main thread.
     */
    @Override
    public void showPhotos(List<String> photos) {
        for (int i = 0; i < photos.size(); i++) {
            PictureSelectorAdapter.PictureInfo pictureInfo = new PictureSelectorAdapter.PictureInfo();
            pictureInfo.remoteUrl = photos.get(i);
            pictureInfos.add(pictureInfo);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((PictureSelectorAdapter) mGvUavPhotos.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    /**
     * Gathers every input into one submit call and chooses the presenter method by report type.
     */
    private void submitReport() {
        // The user's own figures count only while the own-report section is visible, that is,
        // while attendance is on.
        boolean submitMyMissionReport = mLlMyWorkReport.getVisibility() == View.VISIBLE ? true : false;

        // A visible but empty or unparseable field yields -1 from getMySprayedArea; a hidden
        // section yields 0.
        double mySprayedArea = submitMyMissionReport ? getMySprayedArea() : 0d;
        double teamSprayedArea = calcTeamSprayedArea(missionReport, mySprayedArea);
        int teamFlightCount = getTotalUavCount();
        // Remote photo URLs are sent as a JSON array string. With no photos an empty string is
        // sent.
        String sheetImgUrls = "";
        if (pictureInfos != null && !pictureInfos.isEmpty()) {
            JSONArray array = new JSONArray();
            for (PictureSelectorAdapter.PictureInfo pictureInfo : pictureInfos) {
                array.put(pictureInfo.remoteUrl);
            }
            sheetImgUrls = array.toString();
        }
        // Blank drug rows are stripped through the presenter before the list is serialized with
        // Gson.
        presenter.removeEmptyMedicalInformation(medicalInfos);
        String drugStrUrls = new com.google.gson.Gson().toJson(medicalInfos);

        int flightDays = -1;
        // flightDays stays -1 unless both times are set and the end is later than the start. The
        // seconds are widened to long before multiplying by 1000.
        if (startTimeSeconds > 0 && endTimeSeconds > 0 && endTimeSeconds > startTimeSeconds) {
            flightDays = DateUtils.getDaysBetween((long) startTimeSeconds * 1000, (long) endTimeSeconds * 1000);
        }

        // Type 2 submits a work report with the task id and alliance flag. Other types submit a
        // mission confirm with the broadcast id, the raw second values as strings, the owner flag
        // and the drug-mandatory flag, which needs missionReport to be loaded.
        if (2 == intentParams.reportType) {
            presenter.submitWorkReport(intentParams.orderId, intentParams.taskId, intentParams.selfOperatingOrder, intentParams.allianceTask, submitMyMissionReport, mySprayedArea, teamSprayedArea,
                    flightDays, teamFlightCount, sheetImgUrls, drugStrUrls);
        } else {
            presenter.submitMissionConfirm(intentParams.orderId, intentParams.broadcastId, submitMyMissionReport, mySprayedArea, teamSprayedArea, flightDays, teamFlightCount, intentParams.selfOperatingOrder, missionReport.getCurrentUserReport().isOrderOwner(),
                    String.valueOf(startTimeSeconds), String.valueOf(endTimeSeconds), sheetImgUrls, drugStrUrls, missionReport.isDrugIsMandatory());
        }
    }

    /**
     * Parses the own-area field. For example, "12.5" gives 12.5, while "" or "abc" makes
     * parseDouble throw and -1 is returned.
     */
    private double getMySprayedArea() {
        double mySprayedArea = -1;
        try {
            mySprayedArea = Double.parseDouble(mEtMySprayedArea.getText().toString());
        } catch (NullPointerException | NumberFormatException ex) {
            AppLog.verbose(TAG, "invalid my sprayed area " + ex);
        }
        return mySprayedArea;
    }

    /**
     * Parses the UAV count as an integer. For example, "3" gives 3, while "3.0" or "" gives -1.
     */
    private int getTotalUavCount() {
        int teamFlightCount = -1;
        try {
            teamFlightCount = Integer.parseInt(mEtTotalUavCount.getText().toString());
        } catch (NullPointerException | NumberFormatException ex) {
            AppLog.verbose(TAG, "invalid total uav count " + ex);
        }

        return teamFlightCount;
    }

    /**
     * Launch parameters checked once at construction. Serializable so the whole object can be
     * stored in the saved-state Bundle.
     */
    private static final class IntentParams implements Serializable {

        int reportType;
        String orderId;
        String taskId;
        boolean selfOperatingOrder;
        boolean allianceTask;
        double orderArea;
        String workAddress;
        String workDuration;
        String broadcastId;

        /**
         * Checks fields in a fixed order and throws on the first failure. A task id is required
         * only for report type 2, and broadcastId is never checked. For example, orderArea 0.0
         * passes and -1 fails.
         */
        IntentParams(int reportType, String orderId, String taskId, boolean selfOperatingOrder, boolean allianceTask, double orderArea, String workAddress, String workDuration, String broadcastId) {
            if (!isValidReportType(reportType)) {
                throw new IllegalArgumentException(TAG + " invalid report type " + reportType);
            }
            if (!isValidOrderId(orderId)) {
                throw new IllegalArgumentException(TAG + " invalid order id " + orderId);
            }
            if (2 == reportType) {
                if (!isValidTaskId(taskId)) {
                    throw new IllegalArgumentException(TAG + " invalid task id " + taskId);
                }
            }
            if (!isValidOrderArea(orderArea)) {
                throw new IllegalArgumentException(TAG + " invalid order area " + orderArea);
            }
            if (!isValidWorkAddress(workAddress)) {
                throw new IllegalArgumentException(TAG + " invalid order work address " + workAddress);
            }
            if (!isValidWorkDuration(workDuration)) {
                throw new IllegalArgumentException(TAG + " invalid order work duration " + workDuration);
            }

            this.reportType = reportType;
            this.orderId = orderId;
            this.taskId = taskId;
            this.selfOperatingOrder = selfOperatingOrder;
            this.allianceTask = allianceTask;
            this.orderArea = orderArea;
            this.workAddress = workAddress;
            this.workDuration = workDuration;
            this.broadcastId = broadcastId;
        }

        private static boolean isValidOrderId(String orderId) {
            return orderId != null && !orderId.isEmpty();
        }

        private static boolean isValidTaskId(String taskId) {
            return taskId != null && !taskId.isEmpty();
        }

        /**
         * Only types 1 and 2 are accepted. The -1 fallback in onCreate fails here.
         */
        private static boolean isValidReportType(int reportType) {
            return 1 == reportType || 2 == reportType;
        }

        private static boolean isValidOrderArea(double orderArea) {
            return orderArea >= 0.0;
        }

        private static boolean isValidWorkAddress(String workAddress) {
            return workAddress != null && !workAddress.isEmpty();
        }

        /**
         * Besides being non-empty, the duration text must contain the character 至.
         */
        private static boolean isValidWorkDuration(String workDuration) {
            return workDuration != null && !workDuration.isEmpty() && workDuration.contains("至");
        }
    }

    /**
     * Shared by the user's own flow-meter row and each member row. The Boolean tag on the tapped
     * view becomes additionalReport for the trajectory screen; a view without the tag is logged
     * and ignored.
     */
    private View.OnClickListener memberReportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View clickedView) {
            Boolean isMyFlowCounter = (Boolean) clickedView.getTag(R.id.tag_member_mission_completeness_report);
            if (isMyFlowCounter == null) {
                AppLog.warn(TAG, "member report view has no tag!");
                return;
            }

            openFlightTrajectory(intentParams.orderId, isMyFlowCounter, intentParams.selfOperatingOrder, intentParams.workAddress, intentParams.workDuration);
        }
    };

    /**
     * Reads the bound-flow-meter list from preferences as a JSON array. A non-empty array marks
     * the current user as bound and updates the label. A missing, malformed or empty value leaves
     * the report as it was.
     */
    private void restoreBoundFlowCounter() {
        JSONArray flowCounters = null;
        String boundFlowJsonString = Preferences.createDefault(getContext()).getString("newBndFlwMtrs", null);
        if (boundFlowJsonString != null) {
            try {
                flowCounters = new JSONArray(boundFlowJsonString);
            } catch (JSONException ex) {
                AppLog.verbose(TAG, "malformat " + boundFlowJsonString);
            }

            if (flowCounters != null && flowCounters.length() > 0) {
                List<String> boundFlowCounters = new ArrayList<>(flowCounters.length());
                for (int i = 0; i < flowCounters.length(); i++) {
                    boundFlowCounters.add(flowCounters.optString(i));
                }

                missionReport.getCurrentUserReport().setHasBoundFlowCounter(true);
                setFlowCounterBound(true);
            }
        }
    }

    /**
     * Measures the own-report section at its natural height and animates its height between 0 and
     * that value over 500 ms. On the final frame it shows or hides the section and recomputes the
     * team total. For example, a measured height of 240 opens by animating 0 to 240.
     */
    private void animateMyWorkReport(final boolean open) {
        mSwitchAttendedWork.setOpened(open);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mLlMyWorkReport.measure(widthSpec, heightSpec);
        int measuredHeight = mLlMyWorkReport.getMeasuredHeight();

        // The update listener compares against this to find the last frame, since the animator
        // ends on this exact value.
        final int finalHeight = open ? measuredHeight : 0;
        ValueAnimator valueAnimator = open ? ValueAnimator.ofInt(0, measuredHeight) : ValueAnimator.ofInt(measuredHeight, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                ViewGroup.LayoutParams layoutParams = mLlMyWorkReport.getLayoutParams();
                layoutParams.height = (Integer) animator.getAnimatedValue();
                mLlMyWorkReport.setLayoutParams(layoutParams);

                if (layoutParams.height == finalHeight) {
                    if (open) {
                        showMyWorkReport();
                    } else {
                        hideMyWorkReport();
                    }

                    // Opening counts the user's stored own area in the team total, and closing
                    // passes 0 so only members count.
                    double totalOrderArea = calcTeamSprayedArea(missionReport, open ? missionReport.getCurrentUserReport().getSprayedArea() : 0);
                    showTeamSprayedArea(totalOrderArea);
                }
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    /**
     * Applies the attendance state at once, without animation, and refreshes the team total.
     * missionReport must already be loaded.
     */
    private void setAttendedWork(boolean attendedWork) {
        mSwitchAttendedWork.setOpened(attendedWork);
        if (attendedWork) {
            showMyWorkReport();
        } else {
            hideMyWorkReport();
        }

        double totalOrderArea = calcTeamSprayedArea(missionReport, attendedWork ? missionReport.getCurrentUserReport().getSprayedArea() : 0);
        showTeamSprayedArea(totalOrderArea);
    }

    /**
     * Adds the current user's stored area to the members' total only when the argument is
     * positive; only its sign matters. For example, with members 30.0 and stored 12.5, an argument
     * of 12.5 gives 42.5, while 0 or -1 gives 30.0.
     */
    private double calcTeamSprayedArea(@NonNull MissionCompletenessReportBean missionReport, double mySprayedArea) {
        double memberSprayedArea = missionReport.getMemberSprayedArea();
        return (mySprayedArea > 0) ? memberSprayedArea + missionReport.getCurrentUserReport().getSprayedArea() : memberSprayedArea;
    }

    /**
     * Zero or negative clears the field. Other values get one decimal with Locale.CHINA, which
     * uses a dot separator, so 12.345 becomes "12.3".
     */
    private void setMySprayedArea(double mySprayedArea) {
        mEtMySprayedArea.setText(
                mySprayedArea <= 0 ? null : String.format(Locale.CHINA, "%.1f", mySprayedArea)
        );
    }

    /**
     * Inserts the contact number into the hint and makes the first occurrence of that number
     * tappable to dial it.
     */
    private void setupWorkHint() {
        String phoneNumberString = getString(R.string.contact_number);
        String hintString = getString(R.string.work_confirm_hint, phoneNumberString);
        SpannableStringBuilder ssb = new SpannableStringBuilder(hintString);

        int numberIndex = hintString.indexOf(phoneNumberString);
        ssb.setSpan(new PhoneNumberSpan(phoneNumberString, R.color.work_confirm_phone), numberIndex, numberIndex + phoneNumberString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvWorkConfirmHint.setText(ssb);
        mTvWorkConfirmHint.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * After each edit, stores the parsed own area (or -1 if unparseable) in the current user's
     * report and refreshes the team total. For example, with members at 30, typing "5" shows 35,
     * and clearing the field shows 30.
     */
    private TextWatcher sprayedAreaWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            double mySprayedArea = getMySprayedArea();
            missionReport.getCurrentUserReport().setSprayedArea(mySprayedArea);
            double teamSprayedArea = calcTeamSprayedArea(missionReport, missionReport.getCurrentUserReport().getSprayedArea());
            showTeamSprayedArea(teamSprayedArea);
        }
    };

    /**
     * The adapter shares pictureInfos and the current maxPictureCount. Its add tile opens the
     * selector and its delete icon removes that entry.
     */
    private void setupPictureGrid() {
        PictureSelectorAdapter pictureSelectorAdapter = new PictureSelectorAdapter(getContext(), pictureInfos, maxPictureCount, false, new PictureSelectorAdapter.PictureSelectorListener() {
            @Override
            public void onAddPictureClick() {
                openPictureSelector();
            }

            @Override
            public void onDeletePictureClick(int position) {
                removePicture(position);
            }
        });
        mGvUavPhotos.setAdapter(pictureSelectorAdapter);
    }

    /**
     * Removes by grid position. The adapter reads the same list, so only a refresh is needed.
     */
    private void removePicture(int position) {
        pictureInfos.remove(position);
        ((PictureSelectorAdapter) mGvUavPhotos.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Passes the entries that have a largeUrl as preselected, and allows the limit minus the
     * entries without one. For example, a limit of 300 with 5 entries, 2 of which have a largeUrl,
     * allows 300 − 3 = 297. The result comes back under code 2016.
     */
    private void openPictureSelector() {
        ArrayList<String> paths = new ArrayList<>();
        for (PictureSelectorAdapter.PictureInfo info : pictureInfos) {
            if (!TextUtils.isEmpty(info.largeUrl)) {
                paths.add(info.largeUrl);
            }
        }

        Intent intent = new Intent();
        intent.setClass(this, ImageSelectorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("selectedImages", paths);
        bundle.putInt("resultImagesNumMax", maxPictureCount - (pictureInfos.size() - paths.size()));
        bundle.putInt("holderImgOnLoading", R.mipmap.logo);
        bundle.putInt("holderImgOnFailure", R.mipmap.logo);
        intent.putExtras(bundle);

        startActivityForResult(intent, 2016);
    }

    /**
     * Picks the mandatory or optional wording for the drug section.
     */
    private void setDrugHint(boolean isMandatory) {
        mTvDrugHint.setText(getString(isMandatory ? R.string.druginfo_selection_mandatory : R.string.druginfo_selection));
    }

    /**
     * Clickable span that dials its number when tapped. updateDrawState does not call super, so
     * the span only recolours the text and skips ClickableSpan's default link styling.
     */
    private class PhoneNumberSpan extends ClickableSpan {

        private String phoneNumber;
        private int colorRes;

        PhoneNumberSpan(String phoneNumber, int colorRes) {
            this.phoneNumber = phoneNumber;
            this.colorRes = colorRes;
        }

        @Override
        public void onClick(View widget) {
            AppUtils.dialPhone(WorkConfirmActivity.this, phoneNumber);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(colorRes));
        }
    }

    /**
     * Tip dialog for the own-area field. Touches outside it do not close it; the cancel icon does.
     */
    private class SprayedAreaTipDialog extends Dialog {

        SprayedAreaTipDialog(Context context) {
            super(context, R.style.customDialog);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.dialog_my_sprayed_area_tip);
            setCanceledOnTouchOutside(false);

            findViewById(R.id.iv_uav_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

}
