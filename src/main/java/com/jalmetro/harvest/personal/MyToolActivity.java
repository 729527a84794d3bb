/*
 * Lists the user's tools in a pull-to-refresh list. initView reads the "flage" extra into flag,
 * sets up the adapter and refresh layout, and begins a refresh. onRefresh sends message 200 to the
 * handler, which requests the tool list for the current account user. toolListCallback stores the
 * result in toolList, and finishLoading hands it to the adapter, delayed through the same handler
 * when a refresh is timing. flag is also passed on to the add screen and decides whether the back
 * image shows. onDestroy unregisters from the event bus and drops pending handler work.
 */
package com.jalmetro.harvest.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.adapter.ToolListAdapter;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.ToolListBean;
import com.jalmetro.harvest.menu.ItemClickListener;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.widget.DrawableDividerDecoration;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;
import com.jalmetro.harvest.widget.refreshlayout.RefreshViewHolder;

import java.util.ArrayList;

public class MyToolActivity extends BaseActivity implements ItemClickListener<ToolListBean.DatasEntity.ToolListEntity>, RefreshLayout.RefreshDelegate {

    private final static String simpleClassName = MyToolActivity.class.getSimpleName();

    @BindView(R.id.title_text)
    TextView mTitle;
    @BindView(R.id.titleLeftImage)
    ImageView mTitleLeftImage;
    @BindView(R.id.next_textView)
    TextView mTitleTextAdd;
    @BindView(R.id.myToolRecyclerView)
    RecyclerView mToolRecyclerView;
    @BindView(R.id.tool_swipeRefreshLayout)
    RefreshLayout mToolRefreshLayout;


    private ToolListAdapter adapter;
    /**
     * Latest list from a successful response. It is null until the first success, and a failed
     * load leaves the previous list in place.
     */
    ArrayList<ToolListBean.DatasEntity.ToolListEntity> toolList;


    /**
     * Set only in onRefresh; while it is zero, finishLoading updates the list immediately without
     * ending a refresh.
     */
    private long refreshStartTime;
    private long refreshEndTime;
    /**
     * Value of the "flage" extra; stays null when no extras are passed.
     */
    private String flag = null;


    @OnClick({R.id.titleLeftImage, R.id.next_textView})
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.next_textView:
                // Passes the same flag on to the add screen under the same key.
                bundle.putString("flage", flag);
                gotoActivity(AddMyToolActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void initView() {
        mTitle.setText(getString(R.string.my_tool));
        mTitleTextAdd.setVisibility(View.VISIBLE);
        mTitleTextAdd.setText(getString(R.string.add));

        // Extras can be null, for example when started without a bundle, and then flag stays null.
        Bundle bundleFrom = getIntent().getExtras();
        if (bundleFrom != null) {
            flag = bundleFrom.getString("flage");
            if ("ShowMyTool".equals(flag)) {

            }
        }
            adapter = new ToolListAdapter(this, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mToolRecyclerView.setLayoutManager(linearLayoutManager);
            mToolRecyclerView.addItemDecoration(new DrawableDividerDecoration(this, R.drawable.divider_shape));

            mToolRefreshLayout.setRefreshViewHolder(new RefreshViewHolder(this, true));
            // With this activity as delegate, refresh gestures arrive in onRefresh.
            mToolRefreshLayout.setDelegate(this);
            mToolRefreshLayout.beginRefreshing();

            mToolRecyclerView.setAdapter(adapter);

            // Paired with the unregister in onDestroy.
            EventBusHelper.register(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.my_tool_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // Removes a queued fetch message and any delayed finish runnable, so neither touches views
        // after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onItemClick(View view, int position, ToolListBean.DatasEntity.ToolListEntity toolListEntity) {

    }

    /**
     * Only message 200 does work here, by starting the tool-list request; other message codes go
     * straight to super.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    NetWorkActions.getInstance().getToolList(AccountSettings.getInstance().getAccountUserId(),
                            toolListCallback, simpleClassName);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 载具model
     */
    private RequestCallbacks.ResponseCallback<ToolListBean> toolListCallback = new RequestCallbacks.ResponseCallback<ToolListBean>() {
        @Override
        public void onResponse(ToolListBean response, boolean fromCache) {

            if (response.getErrorCode() == 0) {
                    // Stored before finishLoading runs, so the adapter gets this new list.
                    toolList = (ArrayList<ToolListBean.DatasEntity.ToolListEntity>) response.getDatas().getToolList();
                    finishLoading("");
                    // "AddTool" hides the back image and "ShowMyTool" shows it; any other flag, or
                    // null, leaves it as the layout set it.
                    if (flag != null && flag.equals("AddTool")) {
                        mTitleLeftImage.setVisibility(View.GONE);
                    } else if (flag != null && flag.equals("ShowMyTool")) {
                        mTitleLeftImage.setVisibility(View.VISIBLE);
                    }
            } else {
                // The error info becomes the toast text, and the adapter is given the old toolList
                // again.
                finishLoading(response.getInfo());
            }
        }

        @Override
        public void onFailure(int code, Request error) {
            finishLoading(getString(R.string.network_err));
        }

    };


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        handler.sendEmptyMessage(200);
        // Start time for finishLoading's elapsed-time calculation; it is recorded after the
        // message is queued, before the request can answer.
        refreshStartTime = System.currentTimeMillis();
    }

    @Override
    public boolean onLoadMore(RefreshLayout refreshLayout) {
        // No paging: the whole list comes from the single request.
        return false;
    }

    /**
     * The elapsed time goes to getRemainingWaitMillis. For example, with start 1000 and end 1300,
     * 300 ms is passed, and the result is the delay before the list is shown and the refresh ends.
     */
    private void finishLoading(String info) {
        if (refreshStartTime != 0) {
            refreshEndTime = System.currentTimeMillis();
            // refreshStartTime is never reset, so after the first refresh every load takes this
            // delayed path.
            finishRefreshDelayed(AppUtils.getRemainingWaitMillis(refreshEndTime - refreshStartTime), info);
        } else {
            showToast(info);
            // This branch does not call endRefreshing.
            adapter.setTools(toolList);
        }
    }

    private void finishRefreshDelayed(long delayMills, final String tip) {
        // Runs on the main-thread handler, so views are updated on the UI thread. onDestroy
        // cancels it if it is still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast(tip);
                adapter.setTools(toolList);
                mToolRefreshLayout.endRefreshing();
            }
        }, delayMills);
    }


    private void showToast(String tip) {
        // Success passes "", so a successful load shows no toast.
        if (!TextUtils.isEmpty(tip)) {
            AppUtils.showToast(tip, false);
        }
    }
}
