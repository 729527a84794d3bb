/*
 * Hosts the export screen. It reads the export type and alliance number from the launching intent,
 * defaults the range to the current month and prefills the email saved in AccountSettings. Two
 * month pickers limited to the past year change startTime and endTime. The confirm button logs a
 * tracking event and asks the presenter to validate and store the email, and only then starts the
 * export. Loading, toasts and closing come back from the presenter through the
 * ExportStatisticalView methods.
 */
package com.jalmetro.harvest.workstatistical.exportstatistical.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.widget.MonthPickerDialog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.workstatistical.data.StatisticalRepository;
import com.jalmetro.harvest.workstatistical.exportstatistical.presenter.ExportStatisticalPresenterImpl;

import java.util.Calendar;

public class ExportStatisticalActivity extends BaseActivity implements ExportStatisticalView {

    /**
     * Values of the intent's export_type; they only pick which tracking event a confirm click
     * logs, and any other value still exports.
     */
    private static final int EXPORT_TYPE_MY_WORK = 1;
    private static final int EXPORT_TYPE_UNION = 2;

    /**
     * Set by bindPresenter while the presenter is being constructed in initView; it is the only
     * reference this page keeps to the presenter.
     */
    private ExportStatisticalPresenterImpl presenter;

    @BindView(R.id.title_text)
    protected TextView mTvTitle;   //标题

    @BindView(R.id.tvComplete)
    protected TextView mTvRight; //确认按钮

    @BindView(R.id.tv_start_month)
    protected TextView mTvStartMonth;  //开始日期

    @BindView(R.id.tv_end_month)
    protected TextView mTvEndMonth;   //结束日期

    @BindView(R.id.ll_end_time)
    protected RelativeLayout mRlEndMonth;   //结束日期大的ll

    @BindView(R.id.et_email)
    protected EditText mEtEmail;    //接收人邮箱

    @BindView(R.id.ll_email)
    protected LinearLayout mRlEmail;   //接收邮箱部分的布局


    /**
     * Each picker is kept so a click while it is showing dismisses it instead of opening a second
     * dialog.
     */
    private MonthPickerDialog startPicker;     //日期选择器
    private MonthPickerDialog endPicker;

    private String exportEmail;
    /**
     * Month start and month end as returned by DateUtils; compared raw during validation and
     * divided by 1000 when sent.
     */
    private long startTime;
    private long endTime;
    private int exportType;     //统计类型，全团统计和个人统计
    private String allianceNumber;

    private Handler handler = new Handler();

    @Override
    public void setPresenter(ExportStatisticalPresenterImpl o) {
        // Called from inside the presenter constructor in initView.
        bindPresenter(o);
    }

    @Override
    protected void initView() {
        // 处理传递过来的参数
        Bundle data = getIntent().getExtras();
        if(data != null){
            // Read with getInt, so a missing export_type gives 0, which passes the negative check
            // below and matches neither export type.
            exportType = data.getInt("export_type");
            allianceNumber = data.getString("unionNumber");
            // 验证数据是否合法
            if(exportType < 0){
                rejectInvalidArguments();
            }
        }else{
            rejectInvalidArguments();
        }
        // The constructor calls setPresenter on this view, which stores the instance, so the
        // result of new needs no assignment.
        new ExportStatisticalPresenterImpl(this,new StatisticalRepository());  //presenter通过setPresenter回传
        // The default range is the whole current month, e.g. a visit in March starts with the
        // start and end of March.
        startTime = DateUtils.getMonthStart(System.currentTimeMillis());   //默认是当前月的开始
        endTime = DateUtils.getMonthEnd(System.currentTimeMillis());      //默认是当前月的结束
        mTvStartMonth.setText(DateUtils.formatChineseYearMonth(startTime));   //设置日期
        mTvEndMonth.setText(DateUtils.formatChineseYearMonth(endTime));     //设置日期
        mTvTitle.setText(getString(R.string.export));
        mTvRight.setText(getString(R.string.confirm));
        mTvRight.setVisibility(View.VISIBLE);
        // Prefills the address saved by the last successful validation, if any.
        if (!TextUtils.isEmpty(AccountSettings.getInstance().getExportStatist())) {   //有的情况
            mEtEmail.setText(AccountSettings.getInstance().getExportStatist());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores what onSaveInstanceState wrote; the type's key here is exportType, unlike the
        // intent's export_type.
        if(savedInstanceState != null){
            exportType = savedInstanceState.getInt("exportType");
            allianceNumber = savedInstanceState.getString("unionNumber");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("exportType" , exportType);
        outState.putString("unionNumber" , allianceNumber);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_exprot_statistical_layout);
        ButterKnife.bind(this);

    }
    /**
     * Each listed id is wired to this method in ExportStatisticalActivity_ViewBinding through a
     * debouncing listener.
     */
    @OnClick(value = {R.id.titleLeftImage,R.id.ll_start_time, R.id.ll_end_time, R.id.tvComplete, R.id.tv_start_month, R.id.tv_end_month})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.titleLeftImage:      // 关闭页面
                onBackPressed();
                break;
            case R.id.ll_start_time:   //开始日期
            case R.id.tv_start_month:

                pickStartMonth();    //选择开始日期
                break;

            case R.id.ll_end_time:    //结束日期
            case R.id.tv_end_month:
                pickEndMonth();      //选择结束日期
                break;

            case R.id.tvComplete:      // 导出

                if (exportType == EXPORT_TYPE_MY_WORK) {
                    StatisticsTool.getInstance(this).addEventPoint(getString(R.string.bdstatistics_work_export_submit_click));  // 点击事件统计
                } else if (exportType == EXPORT_TYPE_UNION) {
                    StatisticsTool.getInstance(this).addEventPoint(getString(R.string.bdstatistics_alliance_work_export_click));
                }
                exportEmail = mEtEmail.getText().toString();    //获取邮箱
                mTvStartMonth.getText().toString();           //获取开始日期
                mTvEndMonth.getText().toString();           //获取结束日期
                // Validation runs on the raw times; a start month after the end month, for example
                // April to March, gives startTime > endTime and no request is sent.
                boolean isValidEmail = presenter.validateAndSaveEmail(this.startTime,this.endTime,exportEmail);
                if(isValidEmail){
                    // Both times are divided by 1000 before they reach the presenter, which
                    // forwards them unchanged.
                    presenter.exportStatistics(this.startTime/1000,this.endTime/1000,exportEmail,exportType,allianceNumber);
                }
                break;
        }
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        // Server text wins; with an empty or null message the toast falls back to the resource
        // looked up for errorCode, as for the presenter's validation codes.
        if(!TextUtils.isEmpty(errorMsg)){
            AppUtils.showToast(errorMsg, false);
        }else{
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }


    public void pickStartMonth(){    //点击开始时间控件
        // A second click while the dialog is showing closes it and drops the instance, so the next
        // click builds a fresh one.
        if (startPicker != null && startPicker.isShowing()) {
            startPicker.dismiss();
            startPicker = null;
            return;
        }
        startPicker = new MonthPickerDialog(getContext());         //选择年月的控件
        Calendar cal = Calendar.getInstance();       //设置当前时间到数据选择控件
        // The selectable range runs from this moment back exactly one year, e.g. opened mid-June
        // it allows months from the previous June up to this June.
        startPicker.setMaxDate(cal.getTimeInMillis());     //设置当前日期为最大值
        cal.add(Calendar.YEAR , -1);      //向前推移一年，就是最小值
        startPicker.setMinDate(cal.getTimeInMillis());
        startPicker.setSelectedDate(startTime);   //设置当前选择的日期
        startPicker.setOnMonthSelectedListener(new MonthPickerDialog.OnMonthSelectedListener() {      //月份选择点击事件
            @Override
            public void onMonthSelected(Calendar cal) {
                // Whatever day the picker returns, the start is snapped to the start of that month
                // as DateUtils computes it.
                startTime = DateUtils.getMonthStart(cal.getTimeInMillis());    //选出来的年月的日子的开始
                mTvStartMonth.setText(DateUtils.formatChineseYearMonth(startTime));


            }
        });
        startPicker.show();

    }

    public void pickEndMonth(){          // 结束时间选择控件
        if (endPicker != null && endPicker.isShowing()) {
            endPicker.dismiss();
            endPicker = null;
            return;
        }
        endPicker = new MonthPickerDialog(getContext());
        Calendar cal = Calendar.getInstance();          //设置当前时间
        endPicker.setMaxDate(cal.getTimeInMillis());       //设置当前日期为最大值
        cal.add(Calendar.YEAR,-1);         //设置向前推移一年,设置月份为最小值
        endPicker.setMinDate(cal.getTimeInMillis());
        // Same one-year window as the start picker; the two pickers do not limit each other, and
        // the presenter's validation handles an inverted range.
        endPicker.setSelectedDate(endTime);     //当前选择的日期
        endPicker.setOnMonthSelectedListener(new MonthPickerDialog.OnMonthSelectedListener() {     //月份点击
            @Override
            public void onMonthSelected(Calendar cal) {
                // The end is snapped to the month end so the range covers the whole chosen month.
                endTime = DateUtils.getMonthEnd(cal.getTimeInMillis());
                mTvEndMonth.setText(DateUtils.formatChineseYearMonth(endTime));
            }
        });
        endPicker.show();

    }

    @Override
    public void finishPage() {
        finish();
    }

    /**
     * Receives the presenter from setPresenter; it must run before any confirm click uses the
     * presenter field.
     */
    public void bindPresenter(ExportStatisticalPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /** 拒绝非法参数 */
    private void rejectInvalidArguments(){
        AppUtils.showToast(getString(R.string.illegalargumentexception), false);
        finishPage();
    }
}
