/*
 * Shows month-by-month work statistics for one alliance. It reads the alliance number from the
 * launching extras and asks the presenter for the selected month's summary. When the presenter
 * calls showSummary, it renders the totals and a crop list. The selected month is kept as the
 * millisecond start of a month and sent to the presenter in seconds. A month picker limited to the
 * past year changes that month and triggers a reload, and the export action opens the export
 * screen for this alliance.
 */
package com.jalmetro.harvest.alliance.statistical.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.widget.MonthPickerDialog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.AllianceDataSource;
import com.jalmetro.harvest.alliance.statistical.presenter.AllianceStatisticalPresenter;
import com.jalmetro.harvest.alliance.statistical.presenter.AllianceStatisticalPresenterImpl;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.workstatistical.teamrankdetail.view.CropsAdapter;
import com.jalmetro.harvest.workstatistical.data.bean.rummary.SummaryBean;
import com.jalmetro.harvest.workstatistical.exportstatistical.view.ExportStatisticalActivity;

import java.util.Calendar;

public class AllianceWorkStatisticalActivity extends BaseActivity implements AllianceStatisticalView {
    @BindView(R.id.title_text)
    protected TextView mTvTitle;

    @BindView(R.id.tvComplete)
    protected TextView mTvRightText;

    @BindView(R.id.tv_date)
    protected TextView mTvDate;

    @BindView(R.id.tv_total_order)
    protected TextView mTvTotalOrder;

    @BindView(R.id.tv_total_area)
    protected TextView mTvTotalArea;

    @BindView(R.id.tv_settlement_total_area)
    protected TextView mTvSettlementTotalArea;

    @BindView(R.id.tv_income_total_area)
    protected TextView mTvIncomeTotalArea;

    @BindView(R.id.crops_list)
    protected ListView mCropsListView;

    /**
     * Month picker that is currently open, or null; showCalendar uses it so that repeated taps
     * toggle the dialog.
     */
    private MonthPickerDialog calendarDialog;

    private CropsAdapter cropsAdapter;

    /**
     * Assigned only through setPresenter, never directly in this class.
     */
    private AllianceStatisticalPresenter presenter;

    /**
     * Start of the chosen month in milliseconds; it is divided by 1000 before each load, so
     * 1,700,000,000,000 ms is sent as 1,700,000,000.
     */
    private long selectedDate;
    private String allianceNumber;

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_alliance_work_statistical_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Defaults to the current month, normalized to its first instant so that later comparisons
        // with picked months line up.
        selectedDate = DateUtils.getMonthStart(System.currentTimeMillis());

        // The instance is not kept here. The presenter field is set only when setPresenter is
        // called, so the load below depends on that having happened during this construction.
        new AllianceStatisticalPresenterImpl(new AllianceDataSource(), this);

        Bundle arguments = getIntent().getExtras();

        // A missing extras bundle and an empty alliance number both end in the same
        // toast-and-finish path; the view setup further down still runs in either case.
        if (arguments != null) {
            allianceNumber = arguments.getString("allianceNumber");

            if (!TextUtils.isEmpty(allianceNumber)) {
                presenter.loadWorkStatistical(allianceNumber, selectedDate / 1000);
            } else {
                exitWithInvalidArgument();
            }
        } else {
            exitWithInvalidArgument();
        }

        mTvTitle.setText(getString(R.string.homework_statistics));
        mTvRightText.setText(getString(R.string.export));
        mTvDate.setText(DateUtils.formatChineseYearMonth(selectedDate));
        cropsAdapter = new CropsAdapter(this);
        mCropsListView.setAdapter(cropsAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the number that onSaveInstanceState stored under the same key.
        if (savedInstanceState != null) {
            allianceNumber = savedInstanceState.getString("allianceNumber");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("allianceNumber", allianceNumber);
    }

    @OnClick({R.id.titleLeftImage, R.id.ll_calendar, R.id.tv_date, R.id.tvComplete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
            case R.id.ll_calendar:
                showCalendar();
                break;
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            case R.id.tvComplete:
                // The export screen is opened with export type 2 and with this alliance's number
                // under the key unionNumber.
                Bundle data = new Bundle();
                data.putInt("export_type", 2);

                data.putString("unionNumber", allianceNumber);

                gotoActivity(ExportStatisticalActivity.class, data);
                break;
        }
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showError(int errorCode, String errorMessage) {
        // A non-empty message from the failure wins; otherwise the error code is mapped to a
        // message resource.
        if (!TextUtils.isEmpty(errorMessage)) {
            AppUtils.showToast(errorMessage, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }

    @Override
    public void showSummary(SummaryBean bean) {
        mTvTotalOrder.setText(String.format(getString(R.string.one_unit), bean.getJoinOrderNumber()));
        mTvTotalArea.setText(String.format(getString(R.string.area_unit_0f), bean.getCommitWorkArea()));
        mTvSettlementTotalArea.setText(String.format(getString(R.string.area_unit_f), bean.getSettlementTotalArea()));
        mTvIncomeTotalArea.setText(String.format(getString(R.string.price_unit_f), bean.getTotalIncome()));
        cropsAdapter.setCrops(bean.getCropsList());

        // The export action is shown only when the summary's isCampions flag is true.
        mTvRightText.setVisibility(bean.isCampions() ? View.VISIBLE : View.GONE);

        // The label follows selectedDate here, so a newly picked month appears on it only once
        // that month's summary arrives.
        mTvDate.setText(DateUtils.formatChineseYearMonth(selectedDate));
    }

    public synchronized void showCalendar() {
        // Acts as a toggle: a call while the dialog is showing dismisses it and drops the
        // reference instead of opening another.
        if (calendarDialog != null && calendarDialog.isShowing()) {
            calendarDialog.dismiss();
            calendarDialog = null;
        } else {
            calendarDialog = new MonthPickerDialog(getContext());

            // Selectable range: from one year ago up to now
            Calendar maxDate = Calendar.getInstance();
            // The max is read before the same Calendar is moved back a year for the min; reversing
            // these steps would make both bounds the earlier date.
            calendarDialog.setMaxDate(maxDate.getTimeInMillis());

            maxDate.add(Calendar.YEAR, -1);
            calendarDialog.setMinDate(maxDate.getTimeInMillis());
            calendarDialog.setSelectedDate(selectedDate);
            calendarDialog.setOnMonthSelectedListener(new MonthPickerDialog.OnMonthSelectedListener() {
                @Override
                public void onMonthSelected(Calendar calendar) {
                    // Picks inside the already selected month are ignored, so no reload happens
                    // for the same data; a new month is normalized and sent in seconds.
                    if (selectedDate != DateUtils.getMonthStart(calendar.getTimeInMillis())) {
                        selectedDate = DateUtils.getMonthStart(calendar.getTimeInMillis());

                        presenter.loadWorkStatistical(allianceNumber, selectedDate / 1000);
                    }
                }
            });
            calendarDialog.show();
        }
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void setPresenter(AllianceStatisticalPresenterImpl presenter) {
        bindPresenter(presenter);
    }

    public void bindPresenter(AllianceStatisticalPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Shows the illegal-argument toast and finishes; code after the call site still executes.
     */
    private void exitWithInvalidArgument() {
        AppUtils.showToast(getString(R.string.illegalargumentexception), false);
        closeView();
    }
}
