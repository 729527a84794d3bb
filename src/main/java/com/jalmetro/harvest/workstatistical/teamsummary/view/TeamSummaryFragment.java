/*
 * Fragment that shows a team's monthly work summary: order count, areas, income, a crop list and
 * joined orders, with a month picker covering the past year. initView builds the presenter, which
 * hands itself back through setPresenter. It then attaches both adapters and loads the current
 * month; picking a different month reloads. Only a boss sees the summary container, and others see
 * a no-permission layout. Order rows open a detail page for a boss login or for the order's own
 * person.
 */
package com.jalmetro.harvest.workstatistical.teamsummary.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.enums.ModuleType;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.widget.MonthPickerDialog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseFragment;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.plantprotection.LaunchPlantProtectionRequirementsActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.OrderDetailLink;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.MemberStateListView;
import com.jalmetro.harvest.workstatistical.data.StatisticalRepository;
import com.jalmetro.harvest.workstatistical.data.bean.SummaryOrderBean;
import com.jalmetro.harvest.workstatistical.data.bean.detail.TeamRankListDetailBean;
import com.jalmetro.harvest.workstatistical.data.bean.rummary.SummaryBean;
import com.jalmetro.harvest.workstatistical.teamrankdetail.view.CropsAdapter;
import com.jalmetro.harvest.workstatistical.teamsummary.presenter.SummaryPresenter;
import com.jalmetro.harvest.workstatistical.teamsummary.presenter.SummaryPresenterImpl;

import java.util.ArrayList;
import java.util.Calendar;

public class TeamSummaryFragment extends BaseFragment implements SummaryView {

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
    @BindView(R.id.order_list)
    protected MemberStateListView mOrderListView;
    @BindView(R.id.ll_team_rummary)
    protected LinearLayout mLlTeamRummary;
    @BindView(R.id.ll_work_summary_is_empty)
    protected ScrollView mLlTeamRummaryIsEmpty;
    @BindView(R.id.fl_summary)
    protected FrameLayout mFrSummary;
    @BindView(R.id.rl_un_permissions)
    protected RelativeLayout mRlUnPermissions;

    /**
     * Set only through setPresenter, called from the SummaryPresenterImpl constructor; null until
     * initView runs.
     */
    private SummaryPresenter presenter;

    private CropsAdapter cropsAdapter;

    private JoinOrderAdapter ordersAdapter;

    private MonthPickerDialog datePicker;

    /**
     * Start of the selected month in milliseconds; loads pass it divided by 1000, as seconds.
     */
    private long selectedDate;

    @Override
    protected int getContentView() {
        return R.layout.team_rummary_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {

        this.selectedDate = DateUtils.getMonthStart(System.currentTimeMillis());

        // The instance is not kept here: its constructor calls setPresenter, which fills
        // presenter, so this must run before loadSummary below.
        new SummaryPresenterImpl(this, new StatisticalRepository());
        cropsAdapter = new CropsAdapter(getActivity());

        mCropsListView.setAdapter(cropsAdapter);

        ordersAdapter = new JoinOrderAdapter(getActivity());

        mOrderListView.setAdapter(ordersAdapter);
        // Loads the current month for the signed-in user, with the timestamp given in seconds.
        presenter.loadSummary(AccountSettings.getInstance().getUserId(), selectedDate / 1000L);
        mTvDate.setText(DateUtils.formatChineseYearMonth(selectedDate));
        // A non-boss user opens only orders whose person id equals their user id; other taps do
        // nothing.
        mOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SummaryOrderBean order = ordersAdapter.getOrder(i);
                if (RoleManager.getInstance().isBossLogin()) {
                    openOrderDetail(order);
                } else {
                    if (AccountSettings.getInstance().getUserId().equals(order.getOrderBelogPersonId())) {
                        openOrderDetail(order);
                    }
                }

            }
        });

        // Only a boss sees the summary container; everyone else gets the no-permission layout
        // instead.
        if (RoleManager.getInstance().isBoss()) {
            mFrSummary.setVisibility(View.VISIBLE);
            mRlUnPermissions.setVisibility(View.GONE);
        } else {
            mFrSummary.setVisibility(View.GONE);
            mRlUnPermissions.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String getStatisticsName() {
        return getClass().getName();
    }

    /**
     * Both the date text and the calendar area toggle the month picker; the demand button starts
     * the requirements screen for a result.
     */
    @OnClick(value = {R.id.tv_date, R.id.ll_calendar, R.id.tv_goto_add_demand})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
            case R.id.ll_calendar: {
                toggleDatePicker();
                break;
            }
            case R.id.tv_goto_add_demand: {
                Bundle bundle = new Bundle();
                bundle.putInt("release_demand_type", 1000);
                Intent intent = new Intent(getContext(), LaunchPlantProtectionRequirementsActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10002);
                break;
            }
        }
    }

    @Override
    public void setPresenter(SummaryPresenterImpl presenter) {
        setSummaryPresenter(presenter);
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoading() {
        hindLoading();
    }

    /**
     * A tap while the dialog is showing dismisses it and drops the reference. Otherwise a new
     * dialog is built each time, limited to the range from one year ago to now and preset to the
     * selected month.
     */
    public synchronized void toggleDatePicker() {
        if (datePicker == null || !datePicker.isShowing()) {
            datePicker = new MonthPickerDialog(getContext());
            Calendar calendar = Calendar.getInstance();
            datePicker.setMaxDate(calendar.getTimeInMillis());
            calendar.add(Calendar.YEAR, -1);
            datePicker.setMinDate(calendar.getTimeInMillis());
            datePicker.setSelectedDate(selectedDate);
            datePicker.setOnMonthSelectedListener(new MonthPickerDialog.OnMonthSelectedListener() {
                @Override
                public void onMonthSelected(Calendar calendar) {
                    // Choosing the month already selected does nothing; any other month updates
                    // the label and reloads. Example: picking any day of the current month maps to
                    // the same month start, so no request is made.
                    if (selectedDate != DateUtils.getMonthStart(calendar.getTimeInMillis())) {
                        selectedDate = DateUtils.getMonthStart(calendar.getTimeInMillis());
                        mTvDate.setText(DateUtils.formatChineseYearMonth(selectedDate));
                        presenter.loadSummary(AccountSettings.getInstance().getUserId(), selectedDate / 1000L);
                    }
                }
            });
            datePicker.show();

        } else {
            datePicker.dismiss();
            datePicker = null;
        }
    }

    @Override
    public void showError(int errorCode, String msg) {
        // The server message comes first; if there is none, the text is looked up from the error
        // code.
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(msg, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }

    @Override
    public void showSummary(SummaryBean summary) {
        mLlTeamRummary.setVisibility(View.VISIBLE);
        mLlTeamRummaryIsEmpty.setVisibility(View.GONE);
        // The date label is refreshed on each load outcome, so it follows selectedDate.
        mTvDate.setText(DateUtils.formatChineseYearMonth(selectedDate));
        mTvTotalOrder.setText(String.format(getString(R.string.one_unit), summary.getJoinOrderNumber()));
        mTvTotalArea.setText(String.format(getString(R.string.area_unit_0f), summary.getCommitWorkArea()));
        mTvSettlementTotalArea.setText(String.format(getString(R.string.area_unit_f), summary.getSettlementTotalArea()));
        mTvIncomeTotalArea.setText(String.format(getString(R.string.price_unit_f), summary.getTotalIncome()));
        showCrops(summary.getCropsList());
        showOrders(summary.getJoinOrderList());
    }

    @Override
    public void showEmpty() {
        mTvDate.setText(DateUtils.formatChineseYearMonth(selectedDate));
        mLlTeamRummary.setVisibility(View.GONE);
        mLlTeamRummaryIsEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Sizes the crop list to all its rows, then scrolls the empty-state scroll view to the top
     * after the next layout pass.
     */
    public void showCrops(ArrayList<TeamRankListDetailBean.CropsBean> crops) {
        cropsAdapter.setCrops(crops);
        setListHeightToContent(mCropsListView);
        mLlTeamRummaryIsEmpty.post(new Runnable() {
            @Override
            public void run() {
                mLlTeamRummaryIsEmpty.fullScroll(View.FOCUS_UP);
            }
        });
    }

    public void showOrders(ArrayList<SummaryOrderBean> orders) {
        ordersAdapter.setOrders(orders);
    }


    public void setSummaryPresenter(SummaryPresenterImpl t) {
        this.presenter = t;
    }

    /**
     * Gives the list a fixed height: every row measured without constraints, plus the dividers
     * between rows, so all rows show at once. Example: three rows of 40 px with a 1 px divider
     * give 3*40 + 1*2 = 122 px.
     */
    public void setListHeightToContent(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int count = listAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Math.max keeps an empty adapter from subtracting a divider, so zero rows give a
            // height of 0.
            params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * Opens the order detail by order id and self-operating flag, tagged with the team aggregation
     * entrance type.
     */
    private void openOrderDetail(SummaryOrderBean o) {
        new OrderDetailLink.Builder().setOrderNumber(o.getId()).setSelfOperating(o.isSelfOperatingOrder()).setEntranceType(String.valueOf(ModuleType.TEAMAGGREGATION.getValue()))
                .build().launch(getContext());
    }

}
