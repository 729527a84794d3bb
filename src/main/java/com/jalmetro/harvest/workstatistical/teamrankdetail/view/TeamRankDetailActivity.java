/*
 * Screen showing one pilot's monthly team-rank detail: the month, order count, total submitted
 * area, a crop breakdown and the joined orders. initView builds the presenter, which hands itself
 * back through setPresenter, then reads the pilot id and month from the intent extras and starts
 * the load. The presenter answers through showDetail or showError. Tapping an order opens its
 * order or task detail when the current account may see it, and onDestroy releases the presenter's
 * pending requests.
 */
package com.jalmetro.harvest.workstatistical.teamrankdetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.enums.ModuleType;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.OrderDetailLink;
import com.jalmetro.harvest.util.TaskDetailLauncher;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.MemberStateListView;
import com.jalmetro.harvest.workstatistical.data.bean.SummaryOrderBean;
import com.jalmetro.harvest.workstatistical.data.bean.detail.TeamRankListDetailBean;
import com.jalmetro.harvest.workstatistical.teamrankdetail.presenter.TeamRankDetailPresenter;
import com.jalmetro.harvest.workstatistical.teamrankdetail.presenter.TeamRankDetailPresenterImpl;
import com.jalmetro.harvest.workstatistical.data.StatisticalRepository;

import java.util.ArrayList;

/**
 * 团队排行详情界面
 */
public class TeamRankDetailActivity extends BaseActivity implements TeamRankDetailView {

    private TeamRankDetailPresenter presenter;

    @BindView(R.id.title_text)
    protected TextView mTitleText;

    @BindView(R.id.tv_date)
    protected TextView mTvDateMonth;

    @BindView(R.id.tv_total_order)
    protected TextView mTvTotalOrder;

    @BindView(R.id.tv_total_area)
    protected TextView mTvTotalArea;

    @BindView(R.id.scrops_list_view)
    protected MemberStateListView mScropsListView;

    @BindView(R.id.order_list)
    protected ListView mOrderListView;

    private CropsAdapter cropsAdapter;

    private OrderAdapter orderAdapter;

    /**
     * Month as read from the extras; it is multiplied by 1000 before formatting, so it is treated
     * as seconds when displayed, and it is passed unchanged to the load call.
     */
    private long monthMillis;

    private String pilotId;

    @Override
    public void setPresenter(TeamRankDetailPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void initView() {
        // The constructor calls setPresenter on this activity, so the presenter field is set
        // before loadDetail is called below.
        new TeamRankDetailPresenterImpl(this, new StatisticalRepository());
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // A missing key reads as 0, which passes the check below; a negative month or an empty
            // pilot id shows a toast and closes the screen.
            monthMillis = bundle.getLong("monthMillisSecondes");
            pilotId = bundle.getString("pilotId");
            if (monthMillis < 0 || TextUtils.isEmpty(pilotId)) {
                AppUtils.showToast(getString(R.string.illegalargumentexception), false);
                finish();
            } else {
                mTvDateMonth.setText(DateUtils.formatChineseYearMonth(monthMillis * 1000));
                presenter.loadDetail(pilotId, monthMillis);
            }

        }

        // The adapters must exist before showDetail runs, since it fills them.
        cropsAdapter = new CropsAdapter(this);
        mScropsListView.setAdapter(cropsAdapter);
        orderAdapter = new OrderAdapter(this);
        mOrderListView.setAdapter(orderAdapter);

        mOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SummaryOrderBean orderBean = orderAdapter.getOrder(position);
                // Bosses can open any order; other users only open orders whose owner id equals
                // their account id, and taps on other rows do nothing.
                if (RoleManager.getInstance().isBossLogin()) {
                    openOrder(orderAdapter.getOrder(position));
                } else {
                    if (AccountSettings.getInstance().getAccountUserId().equals(orderBean.getOrderBelogPersonId())) {
                        openOrder(orderAdapter.getOrder(position));
                    }
                }

            }
        });

    }

    /*
     * 打开关联订单
     */
    private void openOrder(SummaryOrderBean orderBean) {
        // Type 0 opens the order detail page, and type 1 opens task detail with the increase id
        // parsed to a Long, or null when empty; other types are ignored. Both record this
        // statistics detail as the entry point.
        if (orderBean.getOrderType() == 0) {
            new OrderDetailLink.Builder().setOrderNumber(orderBean.getId())
                    .setSelfOperating(orderBean.isSelfOperatingOrder())
                    .setEntranceType(String.valueOf(ModuleType.STATISTICALDETAIL.getValue())).build().launch(this);
        } else if (orderBean.getOrderType() == 1) {
            TaskDetailLauncher.launchTaskDetail(this.getContext(), orderBean.getId(),
                    StringUtils.isEmpty(orderBean.getIncreaseId()) ? null : Long.parseLong(orderBean.getIncreaseId()), null, orderBean.isSelfOperatingOrder(), ModuleType.STATISTICALDETAIL);
        }
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_team_rank_detail_layout);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.titleLeftImage)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftImage:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showLoadingProgress() {
        showLoading();
    }

    @Override
    public void hideLoadingProgress() {
        hideLoading();
    }

    @Override
    public void showError(int errorType, String errorMsg) {
        // A message from the reply wins; with none, the error type is mapped to a stock message
        // resource.
        if (!TextUtils.isEmpty(errorMsg))
            AppUtils.showToast(errorMsg, false);
        else AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorType), false);
    }

    @Override
    public void showDetail(TeamRankListDetailBean data) {
        // Fills both lists, then the order count, total submitted area and a title built from the
        // pilot name.
        setOrders(data.getJoinOrderList());
        setCrops(data.getCropsList());
        mTvTotalOrder.setText(String.format(getString(R.string.one_unit), data.getJoinOrderNumber()));
        mTvTotalArea.setText(String.format(getString(R.string.area_unit_f), data.getCommitWorkArea()));
        mTitleText.setText(String.format(getString(R.string.name_statistical), data.getPilotName()));
    }

    public void setCrops(ArrayList<TeamRankListDetailBean.CropsBean> crops) {
        cropsAdapter.setCrops(crops);
    }

    public void setOrders(ArrayList<SummaryOrderBean> optionBeens) {
        orderAdapter.setOrders(optionBeens);
        // Resizes after the data is swapped so the height matches the new row count.
        fitListHeight(mOrderListView);
    }


    public void bindPresenter(TeamRankDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Cancels pending loads before the activity is torn down.
        presenter.release();
        super.onDestroy();
    }

    /*
     * listview高度设置
     */
    public void fitListHeight(ListView list) {

        // Sizes the list to the sum of its row heights plus dividers so every row is laid out
        // without the list scrolling. Each row is built fresh and measured with unspecified specs:
        // for example, three 120px rows with a 2px divider give 360 + 2 × 2 = 364. An empty list
        // gets height 0.
        ListAdapter listAdapter = list.getAdapter();
        int totalHeight = 0;
        if (listAdapter != null) {
            int count = listAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View listItem = listAdapter.getView(i, null, list);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }


            ViewGroup.LayoutParams params = list.getLayoutParams();
            params.height = totalHeight
                    + (list.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
            list.setLayoutParams(params);
        }
    }

}
