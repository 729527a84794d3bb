/*
 * Collects a work progress report for one order or task: worked area, plane, person and car
 * counts, a date and remarks. The activity acts as the ReportingProgressView of a
 * ReportingProgressPresenterImpl, which reads the form through the getters and submits through a
 * CommitRepository. Order details come first from an OrderTaskDigestBean in the launching intent
 * and are replaced whenever the order selection screen returns a choice, both paths filling the
 * same fields. getWorkConfirmBean turns the current digest into a WorkConfirmConstructionBean, and
 * setWorkConfirmBean opens ReportingDataSucceedActivity with one.
 */
package com.jalmetro.harvest.management.reportingprogress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.widget.CalendarDatePickerDialog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.management.reportingdatasucceed.ReportingDataSucceedActivity;
import com.jalmetro.harvest.management.reportingprogress.data.CommitRepository;
import com.jalmetro.harvest.management.reportingprogress.presenter.ReportingProgressPresenter;
import com.jalmetro.harvest.management.reportingprogress.presenter.ReportingProgressPresenterImpl;
import com.jalmetro.harvest.management.reportingprogress.selection.view.ReportProgressOrderSelectionActivity;
import com.jalmetro.harvest.management.reportingprogress.view.ReportingProgressView;
import com.jalmetro.harvest.order.workconfirm.data.bean.WorkConfirmConstructionBean;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ReportingProgressActivity extends BaseActivity
        implements View.OnClickListener, ReportingProgressView {

    protected @BindView(R.id.title_text)
    TextView mTitleText;
    protected @BindView(R.id.titleLeftImage)
    ImageView mTitleLeftImage;
    protected @BindView(R.id.mWorkMuTextViewInfo)
    EditText mWorkMuTextViewInfo;
    protected @BindView(R.id.mPlaneNumberTextViewInfo)
    EditText mPlaneNumberTextViewInfo;
    protected @BindView(R.id.mWorkPersonNumberTextViewInfo)
    EditText mWorkPersonNumberTextViewInfo;
    protected @BindView(R.id.mWorkCarNumberTextViewInfo)
    EditText mWorkCarNumberTextViewInfo;
    protected @BindView(R.id.mTimeTextViewInfo)
    TextView mTimeTextViewInfo;
    protected @BindView(R.id.mTimeImageView)
    ImageView mTimeImageView;
    protected @BindView(R.id.mRemarksInfo)
    EditText mRemarksInfo;
    protected @BindView(R.id.mSumbitButton)
    Button mSumbitButton;
    protected @BindView(R.id.mWorkOrderLayout)
    LinearLayout mWorkOrderLayout;
    protected @BindView(R.id.mWorkOrderTextViewInfo)
    TextView mWorkOrderTextViewInfo;

    private String orderNumber = ""; // 订单号
    private String taskId = ""; // 任务id
    private String orderAddress = ""; // 订单地址
    private double orderArea = 0; // 订单面积
    private String cropName = ""; // 作物名称
    /**
     * Order kind copied from the digest; getWorkConfirmBean builds a new bean only for 1, 2 and 3.
     */
    private int orderType;
    /**
     * Epoch milliseconds of the report date; starts as the time initView runs and is replaced by
     * each picker choice.
     */
    private long selectedTime;
    /**
     * Copied from the digest and returned by isConfirmed.
     */
    private boolean platformOrder;
    /**
     * Source for getWorkConfirmBean; null until the intent or a selection supplies one.
     */
    private OrderTaskDigestBean orderTaskDigest;
    private WorkConfirmConstructionBean constructionBean;
    /**
     * Read only from the launching intent and passed into each built bean; a later selection
     * leaves it unchanged.
     */
    private boolean showBottomButton;

    /**
     * Set only through attachPresenter, so it is never null once set; onClick and onDestroy rely
     * on that.
     */
    private ReportingProgressPresenter presenter;

    /**
     * Goes through attachPresenter so a null presenter throws here too.
     */
    @Override
    public void setPresenter(ReportingProgressPresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    protected void initView() {
        mTitleLeftImage.setOnClickListener(this);
        mSumbitButton.setOnClickListener(this);
        mWorkOrderLayout.setOnClickListener(this);
        mTimeImageView.setOnClickListener(this);

        mTitleText.setText(this.getResources().getString(R.string.reporting_progress));

        // 初始化日期
        Date date = new Date();
        // Without a picker choice the report carries the current time, shown as month and day.
        selectedTime = date.getTime();
        String initDate = formatDate(date);
        mTimeTextViewInfo.setText(initDate);

        Intent intent = this.getIntent();
        // With no extras every order field keeps its empty default and orderTaskDigest stays null
        // until a selection arrives.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // When extras exist they must hold the digest under this key, since the next line
                // calls toString on it.
                orderTaskDigest = bundle.getParcelable("intent_resouce");
                AppLog.info(ReportingProgressActivity.class.getSimpleName(), orderTaskDigest.toString());
                orderArea = orderTaskDigest.getOrderArea();
                cropName = orderTaskDigest.getCropName();
                orderAddress = orderTaskDigest.getOrderAddress();
                orderType = orderTaskDigest.getOrderType();
                platformOrder = orderTaskDigest.isPlatformOrder();
                orderNumber = orderTaskDigest.getOrderNumber();
                // The task id as text; getWorkType later maps "-1" to "0".
                taskId = String.valueOf(orderTaskDigest.getTaskId());
                showBottomButton = bundle.getBoolean("isShowBottomButton");
            }
        }

        // Caps the area field at 9 characters when it has a dot and 7 otherwise; for example
        // typing an eighth digit after "1234567" cuts it back to "1234567". The setText inside
        // re-enters this watcher, which then finds the text within the cap and stops.
        mWorkMuTextViewInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Editable editable = mWorkMuTextViewInfo.getText();
                int len = editable.length();
                String contents = editable.toString();
                // The cursor is taken before setText moves it, so it can be put back afterwards.
                int pos = Selection.getSelectionEnd(editable);
                if (contents.contains(".")) {
                    // For example "123456.789", 10 characters, is cut to "123456.78".
                    if (len > 9) {
                        contents = contents.substring(0, 9);
                        mWorkMuTextViewInfo.setText(contents);
                        editable = mWorkMuTextViewInfo.getText();
                    }
                } else {
                    if (len > 7) {
                        contents = contents.substring(0, 7);
                        mWorkMuTextViewInfo.setText(contents);
                        editable = mWorkMuTextViewInfo.getText();
                    }
                }
                // Clamped to the new length: a cursor at 8 after cutting to 7 characters lands at
                // 7.
                pos = pos > editable.length() ? editable.length() : pos;
                Selection.setSelection(editable, pos);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Adds a second watcher on the same field that limits decimals; both run on every change.
        restrictDecimalInput(mWorkMuTextViewInfo);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.reporting_progress);
        ButterKnife.bind(this);
        // The presenter is created here with this view and a CommitRepository built on this
        // activity.
        attachPresenter(new ReportingProgressPresenterImpl(this, new CommitRepository(this)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submits only when the presenter accepts the input; the statistics event below is
            // logged on every tap, valid or not.
            case R.id.mSumbitButton:
                //上报任务
                if (presenter.validateInput()) {
                    presenter.submit();
                }
                StatisticsTool.getInstance(this).addEventPoint(getString(R.string.bdstatistics_report_progress_click));
                break;
            case R.id.mTimeImageView:
                // A new picker on each tap; the chosen calendar's time replaces both selectedTime
                // and the label.
                final CalendarDatePickerDialog dialog = new CalendarDatePickerDialog(this);
                dialog.setDateListener(new CalendarDatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Calendar calendar) {
                        Date date = calendar.getTime();
                        selectedTime = date.getTime();
                        String dateForamt = formatDate(date);
                        mTimeTextViewInfo.setText(dateForamt);
                    }
                });
                dialog.show();
                break;
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.mWorkOrderLayout:
                // Request code 2011 is the one onActivityResult matches to read the choice.
                gotoActivityForResult(ReportProgressOrderSelectionActivity.class, 2011);
                break;
            default:
                break;
        }
    }

    /**
     * Creates a formatter per call with the default locale; the pattern has month and day only, no
     * year.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(date);
    }

    @Override
    public String getWorkMu() {
        return mWorkMuTextViewInfo.getText().toString();
    }

    @Override
    public String getPlaneNumber() {
        return mPlaneNumberTextViewInfo.getText().toString();
    }

    @Override
    public String getPersonNumber() {
        return mWorkPersonNumberTextViewInfo.getText().toString();
    }

    @Override
    public String getCarNumber() {
        return mWorkCarNumberTextViewInfo.getText().toString();
    }

    /**
     * Wraps selectedTime, so it returns the time from initView unless the picker replaced it.
     */
    @Override
    public Date getDate() {
        Date date = null;
        try {
            date = new Date(selectedTime);
            AppLog.info("date1", "date1时间是:" + date.getTime());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * A non-empty message is shown as is; otherwise the code is mapped to a message resource
     * through ErrorMessages.
     */
    @Override
    public void showError(int errCode, String errMessage) {
        if (!TextUtils.isEmpty(errMessage)) {
            AppUtils.showToast(errMessage, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errCode), false);
        }
    }

    @Override
    public String getRemarks() {
        return mRemarksInfo.getText().toString();
    }

    @Override
    public String getOrderNumber() {
        return orderNumber;
    }

    @Override
    public int getOrderType() {
        return orderType;
    }

    @Override
    public String getWorkType() {
        // A task id of "-1" becomes "0"; any other id is returned unchanged, e.g. "12" stays "12".
        return taskId.equals("-1") ? "0" : taskId;
    }

    @Override
    public String getOrderAddress() {
        return orderAddress;
    }

    @Override
    public double getOrderArea() {
        return orderArea;
    }

    @Override
    public String getCropName() {
        return cropName;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Reports the digest's platform-order flag.
     */
    @Override
    public boolean isConfirmed() {
        return platformOrder;
    }

    @Override
    public void onSubmitted() {
        finish();
    }

    /**
     * Calls getOrderType on orderTaskDigest, so an intent digest or a selection must have set it
     * first.
     */
    @Override
    public WorkConfirmConstructionBean getWorkConfirmBean() {
        // Built from the bean that started the screen, or from the latest order choice, which
        // replaces orderTaskDigest. Type 1 passes "" where types 2 and 3 pass the order
        // number. Any other type returns the previous value, which is null at first.
        if (1 == orderTaskDigest.getOrderType()) {
            constructionBean = new WorkConfirmConstructionBean(orderTaskDigest.getOrderArea(),
                    orderTaskDigest.getWorkDuration(), orderTaskDigest.getOrderAddress(),
                    orderTaskDigest.getOrderType(), orderTaskDigest.isPlatformOrder(), "",
                    orderTaskDigest.getOrderNumber(), showBottomButton);
        } else if (2 == orderTaskDigest.getOrderType()) {
            constructionBean = new WorkConfirmConstructionBean(orderTaskDigest.getOrderArea(),
                    orderTaskDigest.getWorkDuration(), orderTaskDigest.getOrderAddress(),
                    orderTaskDigest.getOrderType(), orderTaskDigest.isPlatformOrder(), orderTaskDigest.getOrderNumber(),
                    orderTaskDigest.getOrderNumber(), showBottomButton);
        } else if (3 == orderTaskDigest.getOrderType()) {
            constructionBean = new WorkConfirmConstructionBean(orderTaskDigest.getOrderArea(),
                    orderTaskDigest.getWorkDuration(), orderTaskDigest.getOrderAddress(),
                    orderTaskDigest.getOrderType(), orderTaskDigest.isPlatformOrder(), orderTaskDigest.getOrderNumber(),
                    orderTaskDigest.getOrderNumber(), showBottomButton);
        }
        return constructionBean;
    }

    /**
     * Does not keep the bean or close this screen; it only starts ReportingDataSucceedActivity
     * with the bean under the key that screen reads on first creation.
     */
    @Override
    public void setWorkConfirmBean(WorkConfirmConstructionBean constructionBean) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, ReportingDataSucceedActivity.class);
        bundle.putSerializable("WorkConfirmConstructionBean", constructionBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request 2011 is handled, and a cancel leaves the current
        // order in place. With RESULT_OK the data must carry the choice under "selectionChoice".
        if (requestCode == 2011) {
            if (resultCode == RESULT_OK) {
                OrderTaskDigestBean bean = data.getParcelableExtra("selectionChoice");
                orderTaskDigest = bean;
                orderArea = bean.getOrderArea();
                cropName = bean.getCropName();
                orderAddress = bean.getOrderAddress();
                orderType = bean.getOrderType();
                platformOrder = bean.isPlatformOrder();
                orderNumber = bean.getOrderNumber();
                taskId = String.valueOf(bean.getTaskId());

                // The label is rewritten only when crop and address are non-empty and the area is
                // not negative; otherwise the fields still change but the label keeps its old
                // text. The area shows one decimal, e.g. 12.34 becomes "12.3".
                if (!TextUtils.isEmpty(cropName) && !TextUtils.isEmpty(orderAddress) && orderArea >= 0) {
                    String dateMsg = cropName + "/" +
                            String.format(Locale.CHINA, "%.1f", orderArea) + "亩/" + orderAddress;
                    mWorkOrderTextViewInfo.setText(dateMsg);
                }
            }
        }
    }

    /**
     * Replaces any earlier presenter; null throws NullPointerException instead of being stored.
     */
    public void attachPresenter(ReportingProgressPresenter presenter) {
        if (presenter != null) {
            this.presenter = presenter;
        } else {
            throw new NullPointerException("parameter is not null");
        }
    }

    /**
     * 该函数主要用来控制小数点输入的位数
     */
    private static void restrictDecimalInput(final EditText editText) {
        // Keeps at most one digit after the dot, turns a lone dot into "0." and rejects a digit
        // right after a leading 0. Each setText re-enters this watcher with text that passes every
        // check, so it ends after one more pass.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (s.toString().contains(".")) {
                    // Digits after the dot are the length minus one minus the dot index: "3.14"
                    // gives 2, so it is cut to index plus 2 characters, "3.1", with the cursor at
                    // the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // 以小数点开头时在前面补0
                if (s.toString().trim().substring(0).equals(".")) {
                    // Applies only when the whole trimmed text is a single dot; the cursor goes
                    // after the new dot.
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
                // 如果第一个数字为0，第二个不为点，就不允许输入
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // For example "05" and "00" are cut back to "0", while "0.5" is kept.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the base teardown, relying on the one attached in
        // setContentView.
        presenter.release();
        super.onDestroy();
    }

}
