/*
 * Shows one tab of demands in a pull-to-refresh RecyclerView and serves as the view for
 * DemandPresenterImpl. initView shows the placeholder, creates the presenter (which registers
 * itself through setPresenter), reads the tab type from the "demandYype" argument and starts a
 * refresh. Every refresh, whether from a pull, an event or the host activity, ends in onRefresh,
 * which asks the presenter to load demands for the current user and type. The presenter answers
 * through showDemandList or showEmptyView, then through stopRefreshing, showError and
 * onRefreshEnd. Tapping a row opens the requirement details screen.
 */
package com.jalmetro.harvest.management.demand.list.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseFragment;
import com.jalmetro.harvest.management.demand.list.data.DemandRepository;
import com.jalmetro.harvest.management.demand.list.data.bean.DemandBean;
import com.jalmetro.harvest.management.demand.list.presenter.DemandPresenter;
import com.jalmetro.harvest.management.demand.list.presenter.DemandPresenterImpl;
import com.jalmetro.harvest.menu.ItemClickListener;
import com.jalmetro.harvest.plantprotection.PlantProtectionRequirementsDetails;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.ListDividerDecoration;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;
import com.jalmetro.harvest.widget.refreshlayout.RefreshViewHolder;

import java.util.ArrayList;

@EventSubscriber
public class EppoDemanFragment extends BaseFragment implements DemandListView,RefreshLayout.RefreshDelegate {
    /**
     * Created in setupRecyclerView, the last step of initView.
     */
    private DemandListAdapter adapter;
    private DemandPresenter presenter;
    /**
     * Tab type as decimal text: "0" to "3" when the fragment is built by EppoDemandListActivity.
     */
    private String demandType;

    @BindView(R.id.task_swipeRefreshLayout)
    protected RefreshLayout mDemandRefreshLayout;

    @BindView(R.id.task_recyclerview)
    protected RecyclerView mDemandRecyclerview;
    @BindView(R.id.rl_work_null)
    protected RelativeLayout mRlDemandNull;

    @Override
    public void setPresenter(DemandPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected int getContentView() {
        return R.layout.eppodemand_fragment;
    }

    @Override
    protected void initView() {
        // A null list takes the branch that never touches adapter, so this call works before
        // setupRecyclerView creates it.
        showDemandList((ArrayList<DemandBean.DatasEntity.DemandEntity>) null);
        mDemandRefreshLayout.setRefreshViewHolder(new RefreshViewHolder(getActivity(), true));
        // the presenter registers itself through setPresenter
        new DemandPresenterImpl(this, new DemandRepository());
        // Presenter and delegate are both set before beginRefreshing, because onRefresh skips the
        // load while presenter is null.
        mDemandRefreshLayout.setDelegate(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            demandType = arguments.getString("demandYype");
            // Arguments that lack a type abort with IllegalArgumentException. With no arguments at
            // all, the first refresh is skipped, and onRefresh later falls back to type "0".
            if (TextUtils.isEmpty(demandType))
                throw new IllegalArgumentException("lacks mandatory intent param mOrderState!");
            mDemandRefreshLayout.beginRefreshing();
        }
        setupRecyclerView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.getString("demandState");
        }
    }

    @Override
    protected String getStatisticsName() {
        return getClass().getName();
    }

    @Override
    public void onDestroy() {
        // Releasing the presenter cancels its delayed finish, which otherwise calls into this
        // fragment's views.
        if (presenter != null)
            presenter.release();
        super.onDestroy();
    }

    @Override
    public void onReceiveEvent(Event event) {
        super.onReceiveEvent(event);
        // An event of type 65554 triggers the same refresh as a pull.
        if (event != null && event.getEventType() == 65554) {
            mDemandRefreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "demandState", the key that onCreate checks on restore.
        outState.putString("demandState", demandType);
    }

    private void setupRecyclerView() {
        adapter = new DemandListAdapter(getContext(), new ItemClickListener<DemandBean.DatasEntity.DemandEntity>() {

            @Override
            public void onItemClick(View view, int position, DemandBean.DatasEntity.DemandEntity demand) {
                Bundle bundle = new Bundle();
                // The row's order number and a proprietary flag (true only for userOrderType "1")
                // go to the details screen, which is started with request code 10001.
                bundle.putString("order_id", demand.getOrderNumber());
                bundle.putBoolean("isProprietary_demand", "1".equals(demand.getUserOrderType()));
                Intent intent = new Intent(EppoDemanFragment.this.getContext(), PlantProtectionRequirementsDetails.class);
                intent.putExtras(bundle);
                startActivityForResult(intent,10001);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mDemandRecyclerview.setLayoutManager(layoutManager);
        mDemandRecyclerview.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL, 20, R.drawable.divider_shape));
        mDemandRecyclerview.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @BindView fields stay null until this bind runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Log.i("BaseFragment", "++++mDemandType:" + demandType);
        // An empty type defaults to "0". The refreshLayout parameter is never read, so the
        // activity may pass null.
        if (TextUtils.isEmpty(demandType))
            demandType = "0";
        if (presenter != null)
            presenter.loadDemands(AccountSettings.getInstance().getUserId(), demandType);
    }

    @Override
    public boolean onLoadMore(RefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onRefreshEnd() {
        mDemandRefreshLayout.endRefreshing();
    }

    @Override
    public void showError(int code, String info) {
        // Non-empty info is shown as given; otherwise the code is turned into a message resource.
        // The presenter always passes null info, so its errors take the code path.
        if (!TextUtils.isEmpty(info))
            AppUtils.showToast(info, false);
        else
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(code), false);
    }

    @Override
    public void showDemandList(ArrayList<DemandBean.DatasEntity.DemandEntity> data) {
        // Non-empty data shows the list and hands it to the adapter; null or empty data hides the
        // list and shows the placeholder.
        if (data != null && !data.isEmpty()) {
            mDemandRecyclerview.setVisibility(View.VISIBLE);
            mRlDemandNull.setVisibility(View.GONE);
            adapter.updateData(getContext(), data);
        } else if (data == null || data.isEmpty()) {
            mDemandRecyclerview.setVisibility(View.GONE);
            mRlDemandNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView() {
        // Visibility changes only when it differs, so an already-empty screen is left untouched.
        if (mDemandRecyclerview.getVisibility() == View.VISIBLE) {
            mDemandRecyclerview.setVisibility(View.GONE);
        }
        if (mRlDemandNull.getVisibility() == View.GONE) {
            mRlDemandNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    public void bindPresenter(DemandPresenter presenter) {
        // Called through setPresenter from the presenter's constructor; onRefresh and onDestroy
        // skip their work while this is null.
        this.presenter = presenter;
    }

    @Override
    public void stopRefreshing() {
        // Runs in the presenter's delayed finish, before onRefreshEnd ends refreshing.
        adapter.notifyDataSetChanged();
    }
}
