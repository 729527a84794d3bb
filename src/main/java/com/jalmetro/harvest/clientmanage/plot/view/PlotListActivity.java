/*
 * Lists all plots of one user in a pull-to-refresh list. It loads them through PlotDataSource into
 * a list that it shares with PlotListAdapter. Plots with no serial number reopen in
 * AddPlotActivity (request 2016), and synced ones open PlotInfoActivity (request 2017). A
 * successful 2016 result sets newPlotAdded, and the next onResume reloads the whole list. A
 * successful 2017 result swaps in the returned "latestPlot" in place, matched by serial number,
 * without reloading. The user id is required, either from the launching intent or from saved
 * state, and its absence is fatal.
 */
package com.jalmetro.harvest.clientmanage.plot.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.clientmanage.plot.AddPlotActivity;
import com.jalmetro.harvest.clientmanage.plot.data.PlotDataSource;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;
import com.jalmetro.harvest.widget.refreshlayout.RefreshViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PlotListActivity extends BaseActivity implements RefreshLayout.RefreshDelegate {

    /**
     * Used both as the incoming intent extra name and as the saved-state key.
     */
    private static final String KEY_USER_ID = "mUserId";
    private static final String KEY_PLOT_ADDED = "mNewPlotAdded";

    @BindView(R.id.srlMain)
    protected RefreshLayout mRefreshLayout;
    @BindView(R.id.lvPlots)
    protected ListView mLvPlots;
    @BindView(R.id.next_textView)
    protected TextView mTvAdd;

    /**
     * The same instance is handed to the adapter, so it is only changed in place, never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<PlotBean> plots;
    private String userId;
    /**
     * Set by a successful add result and consumed in onResume, which Android calls after
     * onActivityResult.
     */
    private boolean newPlotAdded;
    private PlotDataSource dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plot_list);
        ButterKnife.bind(this);

        // Saved state takes priority, and the intent is read only on a first launch.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString(KEY_USER_ID, null);
            newPlotAdded = savedInstanceState.getBoolean(KEY_PLOT_ADDED, false);
        } else {
            if (getIntent() == null) {
                throw new RuntimeException("PlotListActivity lacks intent parameters!");
            }
            userId = getIntent().getStringExtra(KEY_USER_ID);
        }
        if (userId == null) {
            throw new RuntimeException("PlotListActivity intent lacks user id!");
        }

        // Must exist before the adapter below is created, because the adapter refuses a null list.
        plots = new ArrayList<>();
        dataSource = new PlotDataSource(this, userId);

        // The title bar's right text becomes the add button.
        mTvAdd.setVisibility(View.VISIBLE);
        mTvAdd.setText(getString(R.string.add));
        findViewById(R.id.titleLeftImage).setVisibility(View.VISIBLE);
        showTitle(R.string.plot_data);

        // Pull to refresh triggers onRefresh, which reloads the plots.
        mRefreshLayout.setRefreshViewHolder(new RefreshViewHolder(this, true));
        mRefreshLayout.setDelegate(this);
        mLvPlots.setAdapter(new PlotListAdapter(plots, getContext()));
        mLvPlots.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PlotBean farmland = plots.get(position);
                // Note that this path reuses request code 2016, so saving here also triggers a
                // full reload.
                if (TextUtils.isEmpty(farmland.getSerialNumber())) { // not synchronized yet, edit it as a new plot
                    Intent intent = new Intent(PlotListActivity.this, AddPlotActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", userId);
                    bundle.putSerializable("farmlandDefault", farmland);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2016);
                } else {
                    Intent intent = new Intent(PlotListActivity.this, PlotInfoActivity.class);
                    intent.putExtra("plotSerialNumber", farmland.getSerialNumber());
                    startActivityForResult(intent, 2017);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_USER_ID, userId);
        outState.putBoolean(KEY_PLOT_ADDED, newPlotAdded);
    }

    /**
     * Left empty because onCreate sets the layout and binds views itself.
     */
    @Override
    protected void setContentView() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on first display, after an earlier load that returned nothing, or after an add;
        // the flag is cleared before loading so one add causes one reload.
        if (plots.isEmpty() || newPlotAdded) {
            newPlotAdded = false;
            mRefreshLayout.beginRefreshing();
            loadPlots();
        }
    }

    @Override
    public void onDestroy() {
        // Pending requests tagged with this activity are cancelled so their callbacks do not touch
        // views that are being destroyed.
        NetworkManager.cancelRequests(this);
        super.onDestroy();
    }

    @OnClick(R.id.titleLeftImage)
    protected void onBackClick() {
        finish();
    }

    @OnClick(R.id.next_textView)
    protected void onAddClick() {
        Intent addIntent = new Intent(getContext(), AddPlotActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        addIntent.putExtras(bundle);
        startActivityForResult(addIntent, 2016);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add leaves the list untouched.
        if (requestCode == 2016) {
            if (Activity.RESULT_OK == resultCode) {
                newPlotAdded = true;
            }
        } else if (requestCode == 2017) {
            if (resultCode == Activity.RESULT_OK) {
                // A result with no extras is ignored.
                if (data == null || data.getExtras() == null) {
                    return;
                }
                PlotBean plot = (PlotBean) data.getExtras().getSerializable("latestPlot");
                if (plot != null) {
                    int index = -1;
                    // Unsynced entries are skipped because they cannot match by serial number; if
                    // no entry matches, the list is left as it is.
                    for (PlotBean origin: plots) {
                        if (TextUtils.isEmpty(origin.getSerialNumber())) {
                            continue;
                        }
                        if (origin.getSerialNumber().equals(plot.getSerialNumber())) {
                            index = plots.indexOf(origin);
                            break;
                        }
                    }
                    if (index >= 0) {
                        plots.set(index, plot);
                        ((PlotListAdapter) mLvPlots.getAdapter()).notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole list with the server's data for userId, and ends the refresh indicator on
     * both success and failure.
     */
    private void loadPlots() {
        dataSource.queryAllPlotBean(userId, new PlotDataSource.IPlotDataListener() {
            @Override
            public void onSuccess(List<PlotBean> list) {
                mRefreshLayout.endRefreshing();
                plots.clear();
                // A null list is treated as empty, so the list is cleared and the no-data toast is
                // shown.
                if (list != null) {
                    plots.addAll(list);
                }
                ((PlotListAdapter) mLvPlots.getAdapter()).notifyDataSetChanged();
                if (plots.isEmpty()) {
                    AppUtils.showToast(getString(R.string.nodata), false);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                mRefreshLayout.endRefreshing();
                AppLog.debug("PlotListActivity", "errorCode>>" + errorCode + ">>msg >>" + errorMessage);
                // A server message is preferred, and the error code is mapped to a message only
                // when that text is empty.
                if (!TextUtils.isEmpty(errorMessage)) {
                    AppUtils.showToast(errorMessage, false);
                } else {
                    AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadPlots();
    }

    /**
     * Returning false disables load-more, so the list is never paged.
     */
    @Override
    public boolean onLoadMore(RefreshLayout refreshLayout) {
        return false;
    }
}
