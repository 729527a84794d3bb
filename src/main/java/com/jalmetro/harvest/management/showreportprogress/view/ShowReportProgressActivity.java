/*
 * Shows one reported progress entry for a schedule and lets the user edit it, change its order or
 * delete it. onCreate takes the schedule id and edit flag from the saved state or the launching
 * Intent, switches the screen between editable and read-only, then asks the presenter to load the
 * entry. The presenter fills the screen through the set* methods. Field edits go to a line editor
 * and order changes go to a selection screen, each started for a result. onActivityResult handles
 * both, and a later event of type 65545 in onReceiveEvent moves the chosen order into the
 * displayed order fields.
 */
package com.jalmetro.harvest.management.showreportprogress.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.enums.ModuleType;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.common.common.modification.ModificationSource;
import com.jalmetro.common.common.modification.activity.LineEditorActivity;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.management.reportingprogress.selection.view.ReportProgressOrderSelectionActivity;
import com.jalmetro.harvest.management.showreportprogress.presenter.ShowReportProgressPresenter;
import com.jalmetro.harvest.management.showreportprogress.presenter.ShowReportProgressPresenterImpl;
import com.jalmetro.harvest.management.showreportprogress.data.ShowReportProgressRepository;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.OrderDetailLink;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.MessageDialog;

/**
 * Acts as the click listener for every tappable view bound below and as the view side of the
 * presenter contract, so onClick dispatches purely on view id.
 */
@EventSubscriber
public class ShowReportProgressActivity extends BaseActivity implements View.OnClickListener, ShowReportProgressView {


    /**
     * Each detail row pairs a LinearLayout, a value TextView and an arrow ImageView; the arrow
     * visibility set in onCreate is what signals whether a row can be edited.
     */
    @BindView(R.id.title_ivMenu)
    protected ImageView mTitleIvMenu;
    @BindView(R.id.title_rl)
    protected RelativeLayout mTitleLinearLayout;
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.mWorkOrderLayout)
    protected LinearLayout mWorkOrderLayout;
    @BindView(R.id.mWorkOrderTextViewInfo)
    protected TextView mWorkOrderTextViewInfo;
    @BindView(R.id.mWorkOrderTextViewInfoImageView)
    protected ImageView mWorkOrderTextViewInfoImageView;
    @BindView(R.id.workMuLayout)
    protected LinearLayout mWorkMuLayout;
    @BindView(R.id.mWorkMuTextViewInfo)
    protected TextView mWorkMuTextViewInfo;
    @BindView(R.id.mWorkMuTextViewInfoImageView)
    protected ImageView mWorkMuTextViewInfoImageView;
    @BindView(R.id.mPlaneNumberLayout)
    protected LinearLayout mPlaneNumberLayout;
    @BindView(R.id.mPlaneNumberTextViewInfo)
    protected TextView mPlaneNumberTextViewInfo;
    @BindView(R.id.mPlaneNumberTextViewInfoImageView)
    protected ImageView mPlaneNumberTextViewInfoImageView;
    @BindView(R.id.mWorkPersonNumberLayout)
    protected LinearLayout mWorkPersonNumberLayout;
    @BindView(R.id.mWorkPersonNumberTextViewInfo)
    protected TextView mWorkPersonNumberTextViewInfo;
    @BindView(R.id.mWorkPersonNumberTextViewInfoImageView)
    protected ImageView mWorkPersonNumberTextViewInfoImageView;
    @BindView(R.id.mWorkCarNumberLayout)
    protected LinearLayout mWorkCarNumberLayout;
    @BindView(R.id.mWorkCarNumberTextViewInfo)
    protected TextView mWorkCarNumberTextViewInfo;
    @BindView(R.id.mWorkCarNumberTextViewInfoImageView)
    protected ImageView mWorkCarNumberTextViewInfoImageView;
    @BindView(R.id.mRemarksInfo)
    protected TextView mRemarksInfo;
    @BindView(R.id.mTimeTextViewInfo)
    protected TextView mTimeTextViewInfo;
    @BindView(R.id.mTimeImageView)
    protected ImageView mTimeImageView;
    @BindView(R.id.mTimeLayout)
    protected LinearLayout mTimeLayout;

    /**
     * Static, so the anonymous class holds no reference to an activity instance; it is passed to
     * the line editor as an Intent extra. Returns code 0 on success, or code 1 with a message on
     * rejection.
     */
    private static ModificationSource decimalValidator = new ModificationSource() {

        @Override
        public Option find(String input) {
            // Empty or null input is rejected first, before any parsing is attempted.
            if (TextUtils.isEmpty(input)) {
                return new Option(1, "请输入亩数");
            }
            // Parsing only checks the format; the parsed value is discarded and the later checks
            // work on the raw string.
            try {
                Double.parseDouble(input);
            } catch (NumberFormatException e) {
                return new Option(1, "输入内容格式不正确");
            }
            // Limits the integer part to 7 characters. For example "1234567.89" passes (integer
            // part of length 7), while "12345678.5" and "12345678" are both rejected.
            if (input.contains(".") && input.substring(0, input.indexOf(".")) != null && (input.substring(0, input.indexOf(".")).length() > 7)) {
                return new Option(1, "亩数输入超过最大限制位数");
            } else if (!input.contains(".") && input.length() > 7) {
                return new Option(1, "亩数输入超过最大限制位数");
            }

            return new Option(0, 0);
        }

    };

    /**
     * Static for the same reason as decimalValidator. Used for the harvester, person and vehicle
     * counts.
     */
    private static ModificationSource intValidator = new ModificationSource() {

        @Override
        public Option find(String input) {
            // An empty string fails Integer.parseInt, so empty input gets the format message from
            // this catch. Values beyond int range, such as "3000000000", are rejected here too.
            try {
                Integer.parseInt(input);
            } catch (NumberFormatException e) {
                return new Option(1, "输入内容格式不正确");
            }
            if (TextUtils.isEmpty(input)) {
                return new Option(1, "请输入内容");
            }

            return new Option(0, 0);
        }

    };


    private PopupWindow optionMenu;
    /**
     * 0 means editable and 1 means read-only. Any other value leaves editable at its field default
     * of false.
     */
    private int editFlag;
    /**
     * Set by showOptionMenu and read right afterwards in onClick to compute the popup's horizontal
     * offset, so the menu must be built before it is shown.
     */
    private int menuWidth;
    /**
     * Compared with 2 when building the order-detail link; set by the presenter and, after an
     * order change, overwritten with platformFlag.
     */
    private int orderType;
    /**
     * Sent as a string through getScheduleId in every editor update URL and presenter call; 0 if
     * no extras were supplied.
     */
    private int scheduleId;
    /**
     * 0 when the selected order is a platform order, otherwise 1; sent to the presenter as a
     * string and later copied into orderType.
     */
    private int platformFlag;
    /**
     * Derived only from editFlag in onCreate, and decides both row clickability and what tapping
     * the order row does.
     */
    private boolean editable = false;
    private String mWorkMu = "";
    private String mplaneNumber = "";
    private String mWorkPersonNumber = "";
    private String mRemarks = "";
    private String mWorkCarNumber = "";
    private String mDateTime = "";
    private String orderInfo = "";
    private String orderNumber = "";
    private String defaultCount = "0";
    /**
     * mOrderNumber and the selected* fields hold a pending order choice from the selection screen.
     * They reach orderNumber and the displayed order text only when event 65545 arrives.
     */
    private String mOrderNumber = "";
    private String mTaskId = "";
    private String orderLocation = "";
    private String selectedOrderLocation = "";
    private String cropName="";
    private String selectedCropName = "";
    private double orderArea = 0.00;
    private double selectedOrderArea = 0.0;
    /**
     * Must be set before onCreate calls loadReportProgress; setContentView guarantees this by
     * binding a new presenter.
     */
    private ShowReportProgressPresenter mPresenter = null;



    @Override
    public void setPresenter(ShowReportProgressPresenter presenter) {
        // Delegates to bindPresenter, so a null presenter is rejected here as well.
        bindPresenter(presenter);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_show_report_progress);
        ButterKnife.bind(this);
        // The view inflates and binds its views before creating the presenter, so the presenter
        // gets an activity whose fields are already bound.
        bindPresenter(new ShowReportProgressPresenterImpl(this, new ShowReportProgressRepository()));
    }

    @Override
    protected void initView() {
        // The back arrow, the menu icon, the four row layouts and the time icon all share onClick.
        mTitleLeftImage.setOnClickListener(this);
        mTitleIvMenu.setOnClickListener(this);
        mWorkOrderLayout.setOnClickListener(this);
        mWorkMuLayout.setOnClickListener(this);
        mPlaneNumberLayout.setOnClickListener(this);
        mWorkPersonNumberLayout.setOnClickListener(this);
        mWorkCarNumberLayout.setOnClickListener(this);
        mTimeImageView.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the values come from onSaveInstanceState, and each non-empty string is
        // written back into its view. The views are used right after super.onCreate, so they must
        // be bound by then.
        if (savedInstanceState != null) {
            mWorkMu = savedInstanceState.getString("mOrderMuInfo");
            mplaneNumber = savedInstanceState.getString("mOrderPlaneInfo");
            mWorkPersonNumber = savedInstanceState.getString("mOrderpersonInfo");
            mRemarks = savedInstanceState.getString("mOrderNoteInfo");
            mWorkCarNumber = savedInstanceState.getString("mOrderCarInfo");
            mDateTime = savedInstanceState.getString("mDataTimeInfo");
            orderNumber = savedInstanceState.getString("orderNumber");
            orderInfo = savedInstanceState.getString("orderInfo");
            scheduleId = savedInstanceState.getInt("scheduleId");
            editFlag = savedInstanceState.getInt("editFlag");
            if (!TextUtils.isEmpty(mWorkMu)) {
                // the saved value is the text that was already shown
                mWorkMuTextViewInfo.setText(mWorkMu);
            }
            if (!TextUtils.isEmpty(mplaneNumber)) {
                mPlaneNumberTextViewInfo.setText(mplaneNumber);
            }
            if (!TextUtils.isEmpty(mWorkPersonNumber)) {
                mWorkPersonNumberTextViewInfo.setText(mWorkPersonNumber);
            }
            if (!TextUtils.isEmpty(orderInfo)) {
                mWorkOrderTextViewInfo.setText(orderInfo);
            }
            if (!TextUtils.isEmpty(mDateTime)) {
                mTimeTextViewInfo.setText(mDateTime);
            }
            if (!TextUtils.isEmpty(mWorkCarNumber)) {
                mWorkCarNumberTextViewInfo.setText(mWorkCarNumber);
            }
            if (!TextUtils.isEmpty(mRemarks)) {
                mRemarksInfo.setText(mRemarks);
            }
        } else {
            // Without extras, scheduleId and editFlag stay 0, which makes the screen editable for
            // schedule 0.
            Bundle mBundle = getIntent().getExtras();
            if (mBundle != null) {
                scheduleId = mBundle.getInt("scheduleId");
                // Bundle.getInt returns 0 for a missing key, so this containsKey check is what
                // separates a missing key from a real 0 and fails fast instead.
                if (!mBundle.containsKey("scheduleId")) {
                    throw new NullPointerException("lacks intent key  scheduleId");
                }
                editFlag = mBundle.getInt("editFlag");
                if (!mBundle.containsKey("editFlag")) {
                    throw new NullPointerException("lacks intent key  editflag");
                }
            }

        }
        // Read after both the restore and extras branches, so a restored editFlag keeps the mode
        // across recreation.
        switch (editFlag) {
            case 0:
                editable = true;
                break;
            case 1:
                editable = false;
                break;
            default:
                break;
        }

        // Read-only mode hides the menu and every edit arrow except the order one, and disables
        // the numeric rows.
        if (!editable) {
            mTitleIvMenu.setVisibility(View.GONE);
            // The order row stays tappable so that a boss can still open the order details in
            // read-only mode.
            mWorkOrderLayout.setClickable(true);
            mWorkMuLayout.setClickable(false);
            mPlaneNumberLayout.setClickable(false);
            mWorkPersonNumberLayout.setClickable(false);
            mWorkCarNumberLayout.setClickable(false);
            mTimeImageView.setClickable(false);
            mTimeImageView.setVisibility(View.GONE);

            mWorkOrderTextViewInfoImageView.setVisibility(View.VISIBLE);
            mWorkMuTextViewInfoImageView.setVisibility(View.GONE);
            mPlaneNumberTextViewInfoImageView.setVisibility(View.GONE);
            mWorkPersonNumberTextViewInfoImageView.setVisibility(View.GONE);
            mWorkCarNumberTextViewInfoImageView.setVisibility(View.GONE);

            mTimeImageView.setVisibility(View.GONE);
        } else {
            // Editable mode shows the menu (delete) and all edit arrows.
            mTitleIvMenu.setVisibility(View.VISIBLE);
            mWorkOrderLayout.setClickable(true);
            mWorkMuLayout.setClickable(true);
            mPlaneNumberLayout.setClickable(true);
            mWorkPersonNumberLayout.setClickable(true);
            mWorkCarNumberLayout.setClickable(true);
            mTimeImageView.setClickable(true);
            mTimeImageView.setClickable(true);
            // The time icon is hidden in both modes, so the time cannot be changed from this
            // screen.
            mTimeImageView.setVisibility(View.GONE);

            mWorkOrderTextViewInfoImageView.setVisibility(View.VISIBLE);
            mWorkMuTextViewInfoImageView.setVisibility(View.VISIBLE);
            mPlaneNumberTextViewInfoImageView.setVisibility(View.VISIBLE);
            mWorkPersonNumberTextViewInfoImageView.setVisibility(View.VISIBLE);
            mWorkCarNumberTextViewInfoImageView.setVisibility(View.VISIBLE);

        }
        // Loading starts only after the mode is set, so values the presenter pushes in land on an
        // already configured screen.
        mPresenter.loadReportProgress();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The shown text is saved rather than the fields. Values that setTimeText or the
        // order-change event only put on screen still survive recreation.
        outState.putString("mOrderMuInfo", mWorkMuTextViewInfo.getText().toString());
        outState.putString("mOrderPlaneInfo", mPlaneNumberTextViewInfo.getText().toString());
        outState.putString("mOrderpersonInfo", mWorkPersonNumberTextViewInfo.getText().toString());
        outState.putString("mOrderNoteInfo", mRemarksInfo.getText().toString());
        outState.putString("mOrderCarInfo", mWorkCarNumberTextViewInfo.getText().toString());
        outState.putString("mDataTimeInfo", mTimeTextViewInfo.getText().toString());
        // orderNumber is saved from the field, not from a view, because it is never displayed.
        outState.putString("orderNumber", orderNumber);
        outState.putString("orderInfo", mWorkOrderTextViewInfo.getText().toString());

        // Saving the schedule id and edit flag lets the recreation path skip the Intent extras
        // entirely.
        outState.putInt("scheduleId", scheduleId);
        outState.putInt("editFlag", editFlag);

    }


    @Override
    public void showError(int error, String msg) {

        // A server message is preferred; otherwise the numeric error code is mapped to a string
        // resource by ErrorMessages.
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(msg, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(error), false);
        }

    }

    @Override
    public void setWorkOrderText(String orderInfo) {
        this.orderInfo = orderInfo;
        mWorkOrderTextViewInfo.setText(orderInfo);

    }

    @Override
    public void setWorkMuText(String orderArea) {
        this.mWorkMu = orderArea;
        mWorkMuTextViewInfo.setText(orderArea);
    }


    @Override
    public void setPlaneNumberText(String planeNumber) {
        this.mplaneNumber = planeNumber;
        mPlaneNumberTextViewInfo.setText(planeNumber);
    }

    @Override
    public void setWorkPersonText(String person) {
        this.mWorkPersonNumber = person;
        mWorkPersonNumberTextViewInfo.setText(person);

    }

    @Override
    public void setWorkCarText(String car) {
        this.mWorkCarNumber = car;
        mWorkCarNumberTextViewInfo.setText(car);

    }

    @Override
    public void setRemarks(String remarks) {
        this.mRemarks = remarks;
        mRemarksInfo.setText(remarks);

    }

    @Override
    public void setTimeText(String time) {

        mTimeTextViewInfo.setText(time);

    }

    @Override
    public void setOrderType(int progress) {
        // Stores the value that onClick compares with 2 to mark the linked order as
        // self-operating.
        this.orderType = progress;

    }

    public int getOrderType() {
        return orderType;
    }


    public String getOrderNumber() {
        return orderNumber;
    }


    @Override
    public void setOrderNumber(String orderNumber) {
        // Stored without display; it is the order number used by the order-detail link in
        // read-only mode.
        this.orderNumber = orderNumber;

    }

    /**
     * Bind presenter object.
     *
     * @param presenter {@link ShowReportProgressPresenter}
     */
    public void bindPresenter(ShowReportProgressPresenter presenter) {
        // Both setPresenter and setContentView route through here, so mPresenter can never be
        // replaced with null.
        if (presenter == null) {
            throw new NullPointerException("parameter is not null");
        }
        mPresenter = presenter;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_ivMenu:
                // The menu icon toggles: a fresh popup is built whenever none is showing, and
                // otherwise the showing one is dismissed.
                if (optionMenu == null || !optionMenu.isShowing()) {
                    showOptionMenu();
                    // The x offset lines up the menu's right edge with the icon's right edge minus
                    // 12dp. For example, a menuWidth of 572, a 100px icon and 12dp = 36px give
                    // -572 + (100 - 36) = -508. The y offset is 6dp.
                    optionMenu.showAsDropDown(mTitleIvMenu,
                            -menuWidth
                                    + (mTitleIvMenu.getWidth() - DeviceUtils
                                    .dpToPx(12.0F)), DeviceUtils
                                    .dpToPx(6.0F));
                } else {
                    optionMenu.dismiss();
                    // Clearing the reference makes the next tap build a new popup instead of
                    // reusing this one.
                    optionMenu = null;
                }
                break;
            case R.id.mWorkOrderLayout:
                // Order details open only when the current user is a boss. Otherwise the tap
                // does nothing in read-only mode.
                if (!editable) {
                    // Details open only when RoleManager says the current account user is a boss;
                    // in read-only mode any other user's tap has no effect.
                    String mUnionMember = AccountSettings.getInstance().getAccountUserId();
                    if (RoleManager.getInstance().isBossOfMember(mUnionMember)) {
                        // The link opens the order read-only, with an empty union id and the
                        // daily-schedule entrance type, and uses orderType 2 to mark the order as
                        // self-operating.
                        final OrderDetailLink orderDetailLink = new OrderDetailLink.Builder()
                                .setOrderNumber(getOrderNumber())
                                .setSelfOperating(getOrderType() == 2)
                                .setReadOnly(true)
                                .setEntranceType(ModuleType.DAILYSCHEDULE.getName())
                                .setUnionId("")
                                .build();

                        orderDetailLink.launch(this);
                    }
                }
                if (editable) {
                    // Request code 2007 is matched in onActivityResult, which reads the chosen
                    // order from the "selectionChoice" extra.
                    gotoActivityForResult(ReportProgressOrderSelectionActivity.class, 2007);

                }

                break;
            case R.id.workMuLayout:
                // The four numeric rows differ only in editor title, field name, validator and
                // request code (2009 to 2012), which onActivityResult uses to route the returned
                // text.
                openWorkMuEditor(decimalValidator);
                break;
            case R.id.mPlaneNumberLayout:
                openPlaneNumberEditor(intValidator);
                break;
            case R.id.mWorkPersonNumberLayout:
                openPersonNumberEditor(intValidator);
                break;
            case R.id.mWorkCarNumberLayout:
                openCarNumberEditor(intValidator);
                break;

            case R.id.titleLeftImage:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 显示菜单
     */
    private void showOptionMenu() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The menu takes 53% of the screen width; for example, 1080px wide gives (int) 572.4 =
        // 572.
        menuWidth = (int) (0.53 * dm.widthPixels);
        // If the title bar is not laid out yet (height 0), 10% of the screen height is used
        // instead, for example 192 on a 1920px screen.
        int menuHeight = mTitleLinearLayout.getHeight() == 0 ? (int) (0.1 * dm.heightPixels) : mTitleLinearLayout.getHeight();
        View contentView = getLayoutInflater().inflate(R.layout.task_detail_single_option_menu, null, false);
        optionMenu = new PopupWindow(contentView, menuWidth, menuHeight);
        Drawable touming = getResources().getDrawable(
                R.drawable.touming);
        optionMenu.setBackgroundDrawable(touming);
        // Combined with the background drawable, this lets a touch outside the popup dismiss it.
        optionMenu.setOutsideTouchable(true);
        LinearLayout deleteMenu = (LinearLayout) contentView.findViewById(R.id.llMenu);
        TextView textView = (TextView) contentView.findViewById(R.id.tvOptionName);
        textView.setText(R.string.reporting_progress_delete);
        ImageView icon = (ImageView) contentView.findViewById(R.id.ivOptionIcon);
        icon.setImageResource(R.drawable.report_shanchu);
        deleteMenu.setOnClickListener(new View.OnClickListener() {// 删除菜单

            @Override
            public void onClick(View v) {
                // The popup is dismissed before the confirmation dialog opens so the two never
                // show together.
                if (optionMenu != null) {
                    optionMenu.dismiss();
                }
                showDeleteDialog();
            }
        });
    }


    /**
     * 删除当前日程的dialog
     */
    private void showDeleteDialog() {
        // The dialog is the only route to deletion, so a delete always needs an explicit confirm.
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(getResources().getString(R.string.reporting_progress_delete_info));
        dialog.setCancelButton(
                R.drawable.dialog_cancel_ico,
                getResources().getString(R.string.reporting_progress_cancel_order_dialog_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.setConfirmButton(R.drawable.dialog_comfirm_ico, getResources()
                        .getString(R.string.reporting_progress_delete),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Deletion goes through the presenter. RESULT_OK is then set so that the
                        // activity that started this one sees a successful result when it
                        // finishes.
                        mPresenter.deleteReportProgress();
                        setResult(RESULT_OK);

                    }
                });
        // Neither a back press nor an outside touch closes the dialog; only its two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }


    private void openWorkMuEditor(ModificationSource decimalValidator) {
        // The editor is seeded with the currently displayed area, or with an empty string when the
        // view is empty, and is told to send the field "reportArea".
        Intent intent = buildEditorIntent( "修改作业亩数", "reportArea",
                TextUtils.isEmpty(mWorkMuTextViewInfo.getText()) ? "" : mWorkMuTextViewInfo.getText().toString(),
                getScheduleId());
        intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The area editor allows 9 characters of decimal input, enough for the validator's 7
        // integer digits plus a point and one more digit.
        intent.putExtra("mInputMAX", 9);
        if (decimalValidator != null) {
            intent.putExtra("inutValidityChecker", decimalValidator);
        }

        startActivityForResult(intent, 2009);
    }

    private void openPlaneNumberEditor(ModificationSource intValidator) {
        Intent intent = buildEditorIntent( "修改作业收割机数", "planeCount",
                TextUtils.isEmpty(mPlaneNumberTextViewInfo.getText()) ? "" : mPlaneNumberTextViewInfo.getText().toString(),
                getScheduleId());
        intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER);
        // Counts are limited to 4 digits of plain numeric input.
        intent.putExtra("mInputMAX", 4);
        if (intValidator != null) {
            intent.putExtra("inutValidityChecker", intValidator);
        }
        startActivityForResult(intent, 2010);
    }

    private void openPersonNumberEditor(ModificationSource intValidator) {
        Intent intent = buildEditorIntent( "修改作业人数", "peopleCount",
                TextUtils.isEmpty(mWorkPersonNumberTextViewInfo.getText()) ? "" : mWorkPersonNumberTextViewInfo.getText().toString(),
                getScheduleId());
        intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER);
        intent.putExtra("mInputMAX", 4);
        if (intValidator != null) {
            intent.putExtra("inutValidityChecker", intValidator);
        }
        startActivityForResult(intent, 2011);
    }

    private void openCarNumberEditor(ModificationSource intValidator) {
        Intent intent = buildEditorIntent( "修改作业车数","carCount",
                TextUtils.isEmpty(mWorkCarNumberTextViewInfo.getText()) ? "" : mWorkCarNumberTextViewInfo.getText().toString(),
                getScheduleId());
        intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER);
        intent.putExtra("mInputMAX", 4);
        if (intValidator != null) {
            intent.putExtra("inutValidityChecker", intValidator);
        }
        startActivityForResult(intent, 2012);
    }


    /**
     * The update URL takes the schedule id from getScheduleId, which is scheduleId as a string,
     * not an order number. jsonFieldName names the field the editor sends.
     */
    private Intent buildEditorIntent(String titleName, String jsonFieldName,
                                     String textValue, String taskMasterId) {
        Intent intent = new Intent(this.getContext(), LineEditorActivity.class);
        intent.putExtra("titleLayout", R.layout.title_bar_layout);
        intent.putExtra("titleLeftBackId", R.id.titleLeftImage);
        intent.putExtra("titleRightId", R.id.next_textView);
        intent.putExtra("titleNameId", R.id.title_text);
        // For schedule 42 this yields updateScheduleUrl() + "?scheduleId=42".
        intent.putExtra("updateUrl", ApiUrls.updateScheduleUrl() + "?scheduleId="
                + taskMasterId);
        intent.putExtra("parameterName", jsonFieldName);
        intent.putExtra("textValue", textValue);
        intent.putExtra("title_name", titleName);
        intent.putExtra("titleRightText;", this.getString(R.string.complete));
        return intent;
    }
    @Override
    protected void onActivityResult(int mRequestCode, int mResultCode, Intent intent) {
        super.onActivityResult(mRequestCode, mResultCode, intent);
        if (mResultCode == RESULT_OK && mRequestCode == 2007) {
            // The chosen order is only staged here. The presenter is asked to update the schedule
            // with it, and the screen text changes later, when event 65545 arrives.
            OrderTaskDigestBean mUpdatedOrder = intent.getParcelableExtra("selectionChoice");
            mOrderNumber = mUpdatedOrder.getOrderNumber();
            // Inverted mapping: a platform order becomes 0 and any other order becomes 1.
            platformFlag = mUpdatedOrder.isPlatformOrder()?0:1;
            mTaskId= String.valueOf(mUpdatedOrder.getTaskId());
            selectedCropName= mUpdatedOrder.getCropName();
            selectedOrderLocation= mUpdatedOrder.getOrderAddress();
            selectedOrderArea= mUpdatedOrder.getOrderArea();
            // Arguments go in the order: order number, schedule id, platform flag as a string,
            // task id, address, crop name, area.
            mPresenter.updateReportProgress(
                    mOrderNumber,
                    getScheduleId(),
                    String.valueOf(platformFlag),
                    mTaskId,
                    selectedOrderLocation,
                    selectedCropName,
                    selectedOrderArea
            );


        }
        if (mResultCode == RESULT_OK && mRequestCode == 2009) {
            String s = intent.getStringExtra("textValue");
            AppLog.info("stringExtraMu",
                    "stringExtraMu:" + s);
            // The editor returns text. It is parsed to a double so the area can be reformatted to
            // one decimal.
            double doubleExtra = Double.parseDouble(s);
            AppLog.info("doubleExtraMu",
                    "doubleExtraMu:" + doubleExtra);
            // For example "12.34" becomes "12.3" and "7" becomes "7.0". Both the field and the
            // view get the formatted string.
            mWorkMu = String.format("%.1f", doubleExtra);
            mWorkMuTextViewInfo.setText(String.format("%.1f",
                    doubleExtra));
            // Each of the four successful numeric edits posts the same sticky event of type 65544.
            EventBusHelper.postSticky(new Event(65544));

        }
        if (mResultCode == RESULT_OK && mRequestCode == 2010) {
            mplaneNumber = intent.getStringExtra("textValue");
            mPlaneNumberTextViewInfo.setText(mplaneNumber);
            EventBusHelper.postSticky(new Event(65544));
        }

        if (mResultCode == RESULT_OK && mRequestCode == 2011) {
            mWorkPersonNumber = intent.getStringExtra("textValue");
            mWorkPersonNumberTextViewInfo.setText(mWorkPersonNumber);
            EventBusHelper.postSticky(new Event(65544));
        }


        if (mResultCode == RESULT_OK && mRequestCode == 2012) {
            String carNumber = intent.getStringExtra("textValue");
            // Only the view is updated for the vehicle count. onSaveInstanceState saves the shown
            // text, so the new value still survives recreation.
            mWorkCarNumberTextViewInfo.setText(carNumber);
            EventBusHelper.postSticky(new Event(65544));
        }


    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onReceiveEvent(Event event) {
        super.onReceiveEvent(event);
        if (event != null) {

            // Only type 65545 is handled; any other type falls through after the base class has
            // processed it.
            switch (event.getEventType()) {
                case 65545:
                    // Moves the staged selection into the displayed order fields, including
                    // orderType from platformFlag, so later detail links use the new order.
                    orderNumber =mOrderNumber;
                    orderArea =selectedOrderArea;
                    orderLocation =  selectedOrderLocation;
                    cropName = selectedCropName;
                    orderType = platformFlag;

                    // For example crop "X", area 30 and location "Y" render as "X/30.0亩/Y".
                    mWorkOrderTextViewInfo.setText(cropName
                            + "/" + String.format("%.1f",
                                    orderArea) + "亩/" + orderLocation);

                    break;

            }
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public String getScheduleId() {
     // Returns the int id as a string, so "0" when no id was ever supplied.
     return   String.valueOf(scheduleId);
    }

    @Override
    public void setTaskId(int taskId) {
        // Stored as a string to match the form taken from the selected order in onActivityResult.
        mTaskId =String.valueOf(taskId);
    }

}
