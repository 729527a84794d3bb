/*
 * Plot list screen: it shows plots in a RecyclerView, refreshes them through a pull-to-refresh
 * layout, and opens a plot for editing or for details. The presenter built in initView registers
 * itself via setPresenter. Each refresh calls presenter.loadPlots, which later calls back
 * showPlots or showEmpty, then refreshList, showError on failure, and hideLoading. Server plots
 * are shown together with locally cached plots. A successful return from the add or info screen
 * triggers a new refresh when this screen resumes.
 */
package com.jalmetro.harvest.plot.list.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.common.common.utils.message.NetworkErrorMapper;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.clientmanage.plot.AddPlotActivity;
import com.jalmetro.harvest.clientmanage.plot.data.PlotDataLocalCacheUtil;
import com.jalmetro.harvest.clientmanage.plot.view.PlotInfoActivity;
import com.jalmetro.harvest.menu.ItemClickListener;
import com.jalmetro.harvest.plot.list.model.PlotListModelImpl;
import com.jalmetro.harvest.plot.list.presenter.PlotListPresenter;
import com.jalmetro.harvest.plot.list.presenter.PlotListPresenterImpl;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;
import com.jalmetro.harvest.widget.refreshlayout.RefreshViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 种地列表页
 */
public class PlotDataListActivity extends BaseActivity implements ItemClickListener<PlotBean>, PlotListView, RefreshLayout.RefreshDelegate {
  @BindView(R.id.title_text)
  protected TextView mTitleText;
  @BindView(R.id.tvComplete)
  protected TextView mTvComplete;
  @BindView(R.id.plot_recyclerview)
  protected RecyclerView mPlotRecyclerview;
  @BindView(R.id.plot_swipeRefreshLayout)
  protected RefreshLayout mPlotRefreshLayout;
  @BindView(R.id.rl_work_null)
   protected RelativeLayout mRlDataEmpty;

  private PlotListAdapter adapter;
  private PlotListPresenter presenter;

  /**
   * These request codes let onActivityResult tell the two child screens apart.
   */
  private final int addPlotRequestCode = 60010;
  private final int plotInfoRequestCode = 60011;
    public void injectPresenter(PlotListPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void setPresenter(PlotListPresenter presenter) {
        injectPresenter(presenter);
    }

    @Override
    protected void initView() {
      mTitleText.setText(getString(R.string.plot_list));
        mTvComplete.setVisibility(View.GONE);
      mTvComplete.setText(getString(R.string.plot_model));
        // The result is not kept in a local, because the constructor hands itself to setPresenter.
        // This must run before beginRefreshing, since onRefresh dereferences presenter.
        new PlotListPresenterImpl(new PlotListModelImpl(), PlotDataListActivity.this);
      adapter = new PlotListAdapter(this, this);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this);
      mPlotRecyclerview.setLayoutManager(layoutManager);
      mPlotRecyclerview.setAdapter(adapter);
      mPlotRefreshLayout.setRefreshViewHolder(new RefreshViewHolder(this, true));
      mPlotRefreshLayout.setDelegate(this);
      mPlotRefreshLayout.beginRefreshing();

    }

  @Override
  protected void setContentView() {
    setContentView(R.layout.plot_list_layout);
    ButterKnife.bind(this);
  }

  /**
   * Set by onActivityResult and consumed once in onResume, which runs after the result arrives.
   */
  private boolean needRefresh;

  @Override
  protected void onResume() {
    super.onResume();
    if (needRefresh) {
      needRefresh = false;
      mPlotRefreshLayout.beginRefreshing();
    }
  }

  @OnClick({R.id.titleLeftImage, R.id.tvComplete})
  public void onClick(View view) {
    // Both bound views lead back, and any other id reaches the trailing onBackPressed too.
    switch (view.getId()) {
      case R.id.titleLeftImage:
      case R.id.tvComplete:
        onBackPressed();
        return;
    }
    onBackPressed();
  }

    @Override
    public void showError(int errorCode, String error) {
        // A non-empty message is shown as it is; otherwise the code is mapped to a string
        // resource, which is the path taken because the presenter passes null.
        if (!TextUtils.isEmpty(error)) {
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, NetworkErrorMapper.getNetworkErrorStringRes(errorCode),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadPlots();
    }

    @Override
    public void hideLoading() {
        // Called from the presenter's delayed step, so the spinner stops only after the computed
        // wait has elapsed.
        mPlotRefreshLayout.endRefreshing();
    }

    @Override
    public void showPlots(List<PlotBean> plotBeans) {
        mRlDataEmpty.setVisibility(View.GONE);
        //获取本地缓存的地块数据
        PlotDataLocalCacheUtil plotDataLocalCacheUtil = new PlotDataLocalCacheUtil();
        // Locally cached plots are appended to the server list, which the adapter then holds
        // directly; a null cache adds nothing.
        ArrayList<PlotBean> plotsNeedCompleteSurvey = plotDataLocalCacheUtil.getAllPlotBeanWithGeom();
        if (plotsNeedCompleteSurvey != null) {
            plotBeans.addAll(plotsNeedCompleteSurvey);
        }
        adapter.setPlots(plotBeans);

    }

    @Override
    public void showEmpty() {
       mRlDataEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
  public void onItemClick(View view, int position, PlotBean plotBean) {
    // An empty serial number marks a plot that is not on the server yet, so it opens the add
    // screen prefilled with the bean. Otherwise the info screen loads the plot by its serial
    // number.
    if (TextUtils.isEmpty(plotBean.getSerialNumber())) {
      Intent intent = new Intent(this, AddPlotActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("userId",plotBean.getUserId());
      bundle.putSerializable("farmlandDefault", plotBean);
      intent.putExtras(bundle);
      startActivityForResult(intent, addPlotRequestCode);
    } else {
      Intent intent = new Intent(this, PlotInfoActivity.class);
      intent.putExtra("plotSerialNumber", plotBean.getSerialNumber());
      startActivityForResult(intent, plotInfoRequestCode);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // && binds tighter than ||, so this reads as RESULT_OK from either child screen; cancelled
    // results leave the list as it is.
    if (RESULT_OK == resultCode && addPlotRequestCode == requestCode
                    || RESULT_OK == resultCode && plotInfoRequestCode == requestCode) {
      needRefresh = true;
    }
  }
    @Override
    public boolean onLoadMore(RefreshLayout refreshLayout) {
        // Returning false keeps load-more off.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's pending delayed steps before the views go away.
        presenter.release();
        super.onDestroy();
    }
}
