/*
 * Shows the orders of one alliance to a leader or a member, with a presenter supplying the data.
 * onCreate reads the alliance digest and person type, asks the presenter to load, and then builds
 * the list. The presenter answers through showOrders, showEmptyView or showErrorMessage.
 * showOrders turns each LeaderOrderListBean into an unchecked row for OrderTaskAdapter, and the
 * person type decides whether the bottom buttons show. The two bottom buttons open other screens:
 * their results either reload the list or pass chosen orders to presenter.relateOrders, and two
 * event types also trigger a reload.
 */
package com.jalmetro.harvest.order.leaderorderlist.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.enums.OrderPersonType;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.AllianceDataSource;
import com.jalmetro.harvest.alliance.data.bean.AllianceDigestBean;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.alliance.selection.view.MultiSelectionOrderTaskActivity;
import com.jalmetro.harvest.alliance.selection.view.OrderTaskAdapter;
import com.jalmetro.harvest.alliance.selection.view.OrderTaskAdapter.CheckableOrderItem;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.model.KeyValuePair;
import com.jalmetro.harvest.model.RefreshOrderType;
import com.jalmetro.harvest.order.leaderorderlist.presenter.LeaderOrderListPresenter;
import com.jalmetro.harvest.order.leaderorderlist.presenter.LeaderOrderListPresenterImpl;
import com.jalmetro.harvest.order.leaderorderlist.data.LeaderOrderListBean;
import com.jalmetro.harvest.order.leaderorderlist.data.LeaderOrderListRepository;
import com.jalmetro.harvest.plantprotection.LaunchPlantProtectionRequirementsActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.ListDividerDecoration;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

@EventSubscriber
public class LeaderOrderListActivity extends BaseActivity implements View.OnClickListener, OrderTaskAdapter.OnSelectionChangeListener, LeaderOrderListView, RefreshLayout.RefreshDelegate {

    /**
     * Bound view fields are protected or package-private, never private, because
     * LeaderOrderListActivity_ViewBinding in the same package assigns them directly.
     */
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.mLeadListPagerNoDataLayout)
    protected LinearLayout mLeadListPagerNoDataLayout;
    @BindView(R.id.leader_order_list_plant_requestImage)
    protected ImageView mLeaderOrderListPlantRequestImage;
    @BindView(R.id.mPlantRequest)
    TextView mPlantRequest;
    @BindView(R.id.mCognateOrder)
    protected TextView mCognateOrder;
    @BindView(R.id.mPlantRequestRelativeLayout)
    protected RelativeLayout mPlantRequestRelativeLayout;
    @BindView(R.id.mCognateOrderRelativeLayout)
    protected RelativeLayout mCognateOrderRelativeLayout;
    @BindView(R.id.mBottomButtonLinearLayout)
    protected LinearLayout mBottomButtonLinearLayout;
    @BindView(R.id.mOrderListPagerNoDataLayout)
    protected LinearLayout mOrderListPagerNoDataLayout;
    @BindView(R.id.mBottomButtonLinearLayoutUpLine)
    protected  View mBottomButtonLinearLayoutUpLine;

    @BindView(R.id.mLeadListPagerRecyclerView)
    protected RecyclerView mOrderRecyclerview;
    @BindView(R.id.mLeaderDataTitle)
    protected LinearLayout mLeaderDataTitle;
    /**
     * Created once by createAdapter() in setupRecyclerView. Until then it is null, and both
     * showOrders and the 65543 event handler use it.
     */
    protected OrderTaskAdapter adapter;
    private ArrayList<Double> selectedPrices = new ArrayList<>();
    private LeaderOrderListPresenter presenter;
    private AllianceDigestBean allianceDigest;
    /**
     * Compared against OrderPersonType LEADER and MEMBER names. Any other value, including the
     * initial "" or a missing extra, leaves the bottom buttons and no-data layouts untouched.
     */
    private String personType = "";
    /**
     * Copied from allianceDigest.getCode() in onCreate and served to the presenter through
     * getAllianceCode().
     */
    private String allianceCode ="";
    /**
     * Set to this in initView and passed to adapter.resetItems when rows are shown.
     */
    private Context context;
    @Override
    public void setPresenter(LeaderOrderListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initView() {
        context = this;
        // All three clickable views share this activity as listener and are told apart by id in
        // onClick.
        mTitleLeftImage.setOnClickListener(this);
        mPlantRequestRelativeLayout.setOnClickListener(this);
        mCognateOrderRelativeLayout.setOnClickListener(this);
        mTitleText.setText(getString(R.string.leader_order_list));
    }

    @Override
    protected void setContentView() {
        // Binding must follow setContentView so the ids resolve. The presenter is created here, so
        // it already exists when onCreate calls loadLeaderOrderList.
        setContentView(R.layout.activity_the_leader_oder_pager);
        ButterKnife.bind(this);
        setPresenter(new LeaderOrderListPresenterImpl(this,new LeaderOrderListRepository(),new AllianceDataSource()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores from the keys written in onSaveInstanceState. allianceCode is not saved on
            // its own but re-derived from the restored digest.
            allianceDigest = (AllianceDigestBean) savedInstanceState.getSerializable("intentdata");
            personType = savedInstanceState.getString("query_order_person_type");
            allianceCode = allianceDigest.getCode();
        } else {
            // A fresh start reads the same two keys from the launching intent's extras.
            Bundle bundle = getIntent().getExtras();
            allianceDigest = (AllianceDigestBean) bundle.getSerializable("intentdata");
            personType = bundle.getString("query_order_person_type");
            allianceCode = allianceDigest.getCode();
        }
        // The load is started after personType and allianceCode are set, so the view callbacks see
        // this alliance's values. The adapter is only created on the next line.
        presenter.loadLeaderOrderList();
        setupRecyclerView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must stay identical to the ones read back in onCreate.
        outState.putSerializable("intentdata", allianceDigest);
        outState.putString("query_order_person_type", personType);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onOrderSelectionChanged(OrderTaskDigestBean item, int index, boolean isChecked) {
    }

    @Override
    public void onReceiveEvent(Event event) {
        super.onReceiveEvent(event);
        // Event 65543 reloads only when its KeyValuePair payload has a non-empty value and its key
        // equals the name of RefreshOrderType.MEMBER_CHANGED.
        if (event != null && event.getEventType() == 65543 && event.getData() instanceof KeyValuePair) {
            KeyValuePair bean = (KeyValuePair) event.getData();
            AppLog.info(LeaderOrderListActivity.class.getSimpleName(), "onEventMainThread方法接收到的 bean 内部的订单号是:" + bean.getValue());
            AppLog.info(LeaderOrderListActivity.class.getSimpleName(), "onEventMainThread方法接收到的 bean EventBusEnumValue是:" + bean.getKey());
            if (!TextUtils.isEmpty(bean.getValue()) && RefreshOrderType.MEMBER_CHANGED.getName().equals(bean.getKey())) {
               presenter.loadLeaderOrderList();
                // Redraws the adapter's current rows right away. The reloaded rows replace them
                // later through showOrders.
                adapter.notifyDataSetChanged();
            }
        }
        // Unlike 65543, this event type reloads without looking at the event's data.
        if(event != null && event.getEventType() == 65553){
            presenter.loadLeaderOrderList();
        }

    }
    /**
     * Builds a vertical list with a divider decoration and hooks up the adapter. This activity
     * becomes the selection listener, but its onOrderSelectionChanged does nothing.
     */
    private void setupRecyclerView() {
        adapter = createAdapter();
        mOrderRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mOrderRecyclerview.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL, 24, R.drawable.divider_shape));
        mOrderRecyclerview.setAdapter(adapter);
        adapter.setSelectionListener(this);
    }

    /**
     * Called once from setupRecyclerView. A subclass can override it to supply a differently
     * configured adapter.
     */
    protected OrderTaskAdapter createAdapter() {
        return new OrderTaskAdapter(this,false);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public boolean onLoadMore(RefreshLayout refreshLayout) {
        return false;
    }

    @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.titleLeftImage:
                    finish();
                    break;
                case R.id.mPlantRequestRelativeLayout:
                    Intent intent = new Intent(LeaderOrderListActivity.this, LaunchPlantProtectionRequirementsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("release_demand_type", 2000);
                    bundle.putString("allianceNumber",allianceDigest.getCode());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1999);
                    break;
                case R.id.mCognateOrderRelativeLayout:
                    gotoActivityForResult(MultiSelectionOrderTaskActivity.class,2000);
                    StatisticsTool.getInstance(LeaderOrderListActivity.this).addEventPoint(getString(R.string.bdstatistics_alliance_relate_order_click));
                    break;
                default:
                    break;
            }
        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1999 && resultCode == 10001) {
            presenter.loadLeaderOrderList();
        }else if(requestCode == 2000 && resultCode == RESULT_OK){
            ArrayList selectedOrders = data.getParcelableArrayListExtra("selectionChoice");
            presenter.relateOrders(selectedOrders);
        }
    }

    @Override
    public void showErrorMessage(int errorCode, String msg) {
        if (!TextUtils.isEmpty(msg))
            AppUtils.showToast(msg, false);
        else
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
    }

    @Override
    public void showOrders(ArrayList<LeaderOrderListBean> mOrders) {
        if(mOrders==null|| mOrders.isEmpty()){
            showEmptyView();
            return;
        }
        // With rows present, both no-data layouts are hidden and the header plus list are shown.
        // The bottom buttons stay visible for a leader only.
        mOrderListPagerNoDataLayout.setVisibility(View.GONE);
        mLeadListPagerNoDataLayout.setVisibility(View.GONE);
        mLeaderDataTitle.setVisibility(View.VISIBLE);
        mOrderRecyclerview.setVisibility(View.VISIBLE);
        if(OrderPersonType.LEADER.getName().equals(personType)){
            mBottomButtonLinearLayout.setVisibility(View.VISIBLE);
            mBottomButtonLinearLayoutUpLine.setVisibility(View.VISIBLE);
        }else  if(OrderPersonType.MEMBER.getName().equals(personType)){
            mBottomButtonLinearLayout.setVisibility(View.GONE);
            mBottomButtonLinearLayoutUpLine.setVisibility(View.GONE);
        }
        // Each bean becomes an OrderTaskDigestBean. The order type is the constant from
        // getOrderType() and the third argument is fixed at -1. The flag is true only when
        // getUserOrderType() is exactly "2", so "2" gives true and "1" or null give false. Order
        // state goes through Integer.parseInt and area through Double.parseDouble, so a
        // non-numeric value throws and no rows are shown.
        List<CheckableOrderItem> items = new ArrayList<>();
        for (LeaderOrderListBean concernOrdersBean : mOrders) {
            OrderTaskDigestBean orderTaskDigest = new OrderTaskDigestBean(concernOrdersBean.getOrderId(),//订单编号
                    getOrderType(),//订单类型
                    -1,
                    concernOrdersBean.getPlotImageUrl(),//地块图片
                    concernOrdersBean.getAddress(),//地块地址
                    concernOrdersBean.getCropsName(),//作物名称
                    Integer.parseInt(concernOrdersBean.getOrderState()),//订单状态
                    Double.parseDouble(concernOrdersBean.getArea()),//订单面积
                    concernOrdersBean.getUnitPrice(),//单位面积价格
                    concernOrdersBean.getTotalPrice(),//总价
                    concernOrdersBean.getWorkTime(),//作业时间
                    concernOrdersBean.getWorkData(),
                    "2".equals(concernOrdersBean.getUserOrderType()),
                    concernOrdersBean.getOrderPayPercentage(),
                    concernOrdersBean.getCashSubsidies(),//现金补贴
                    concernOrdersBean.getIsShowFlag(),//是否显示
                    concernOrdersBean.getDesignatedPerson(),//定向人名称
                    concernOrdersBean.getCity(),// 市
                    concernOrdersBean.getCounty(),// 县
                    concernOrdersBean.getProvince(),// 省
                    concernOrdersBean.getDetailsAddress(),// 详细地址
                    concernOrdersBean.getUserForOrderPermiss(),
                    concernOrdersBean.getCompleteAreaPercentage(),//完成度
                    concernOrdersBean.isSubscribeOrder()
            );
            // Every row starts unchecked.
            items.add(new CheckableOrderItem(false, orderTaskDigest));
        }
        // Replaces the adapter's rows with this list rather than appending.
        adapter.resetItems(context,items);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Gives the same order type, 1, to every row built in showOrders.
     */
    private static int getOrderType() {
        return 1;
    }

    @Override
    public void showEmptyView() {
        if(OrderPersonType.LEADER.getName().equals(personType)){
            mOrderListPagerNoDataLayout.setVisibility(View.GONE);
            mBottomButtonLinearLayoutUpLine.setVisibility(View.VISIBLE);
            mLeadListPagerNoDataLayout.setVisibility(View.VISIBLE);
            mBottomButtonLinearLayout.setVisibility(View.VISIBLE);
            mOrderRecyclerview.setVisibility(View.GONE);
        }else  if(OrderPersonType.MEMBER.getName().equals(personType)){
            mOrderListPagerNoDataLayout.setVisibility(View.VISIBLE);
            mBottomButtonLinearLayoutUpLine.setVisibility(View.GONE);
            mLeadListPagerNoDataLayout.setVisibility(View.GONE);
            mBottomButtonLinearLayout.setVisibility(View.GONE);
            mOrderRecyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public String getAllianceCode() {
        return allianceCode;
    }

    @Override
    public Context getContext() {
        return this;
    }


}
