/*
 * Shows a pull-to-refresh list of daily report progress, either the team summary or the personal
 * data, chosen by the "progressType" argument. A pull, an open by a non-personal role, or event
 * 65544 calls beginRefreshing; the layout then calls onRefresh, which runs loadProgress. That
 * method sends the matching network request, and its callback copies the response into adapter
 * rows and switches between the list and an empty placeholder. Closing the refresh animation goes
 * through endRefresh, which waits a computed delay on the main looper. Tapping a row opens
 * ShowReportProgressActivity with that row's flag and schedule id.
 */
package com.jalmetro.harvest.management.dayreport.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.base.BaseFragment;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.management.dayreport.data.DayReportProgressDataBean;
import com.jalmetro.harvest.management.dayreport.data.DayReportProgressDataNetBean;
import com.jalmetro.harvest.management.showreportprogress.view.ShowReportProgressActivity;
import com.jalmetro.harvest.menu.ItemClickListener;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.widget.ListDividerDecoration;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;
import com.jalmetro.harvest.widget.refreshlayout.RefreshViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Marked for event delivery, so onReceiveEvent receives events, and one with type 65544 starts a
 * refresh.
 */
@EventSubscriber
public class ReportProgressListFragment extends BaseFragment implements RefreshLayout.RefreshDelegate {
    @Override
    protected int getContentView() {
        return R.layout.report_progress_fragment_layout;
    }
    @BindView(R.id.order_recyclerview)
    protected RecyclerView mOrderRecyclerview;
    @BindView(R.id.order_swipeRefreshLayout)
    protected RefreshLayout mOrderRefreshLayout;
    @BindView(R.id.rl_work_null)
    protected RelativeLayout mRlOrderNull;
    /**
     * Bound to the main looper, so the delayed end-of-refresh runnable always runs on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean needRefresh = true;
    private boolean refreshOnResume = false;
    /**
     * Each loadProgress call appends the random number sent with its request, so the list grows by
     * one entry per request.
     */
    private ArrayList<Double> randomSeeds = new ArrayList<>();
    private DayReportProgressAdapter adapter;
    private Context context;

    /**
     * Stamped in onRefresh. While it is still zero, endRefresh returns at once and leaves the
     * animation running.
     */
    private long refreshStartTime;
    private long refreshEndTime;
    /**
     * 0 selects the team summary request and 1 the personal one. Any other value makes
     * loadProgress send nothing.
     */
    private int progressType;

    @Override
    protected void initView() {
        this.context = getActivity();

        // Refresh is pull-down only: the load-more view is hidden here, and onLoadMore returns
        // false.
        mOrderRefreshLayout.setRefreshViewHolder(new RefreshViewHolder(getActivity(), false));
        mOrderRefreshLayout.setDelegate(this);
        mOrderRefreshLayout.setIsShowLoadingMoreView(false);
        // The type from the arguments overrides any value onCreate restored. Without arguments the
        // restored value, or 0, stays in place and no refresh starts on open.
        Bundle bundle = getArguments();
        if ( bundle != null ) {
            progressType = bundle.getInt("progressType");
            // Only roles that are not personal refresh automatically on open.
            if ( !RoleManager.getInstance().isPersonal() ) {
                mOrderRefreshLayout.beginRefreshing();
            }
        }

        setupRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(savedInstanceState != null) {
            // Restores the type that onSaveInstanceState wrote when the fragment is re-created.
            progressType = savedInstanceState.getInt("progressType");
        }
    }

    @Override
    protected String getStatisticsName() {
        String base = "";
        // The statistics name gets a suffix by type. Type 1 gives the class name plus "_mine",
        // type 0 gives the class name plus "_team", and any other value gives the bare class name.
        switch (progressType) {
            case 0:
                base = getClass().getName() + "_team";
                break;
            case 1:
                base = getClass().getName() + "_mine";
                break;
            default:
                base = getClass().getName();
        }
        return base;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on resume only while refreshOnResume is set.
        if(refreshOnResume) {
            mOrderRefreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReceiveEvent(Event event) {
        super.onReceiveEvent(event);
        if(event != null) {
            if(event.getEventType() == 65544) {
                mOrderRefreshLayout.beginRefreshing();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("progressType",progressType);
    }

    private void setupRecyclerView() {
        // A tap opens ShowReportProgressActivity, passing the row's flag under "editFlag" and its
        // schedule id under "scheduleId".
        adapter = new DayReportProgressAdapter(context, new ItemClickListener<DayReportProgressDataBean>() {
            @Override
            public void onItemClick(View view, int position, DayReportProgressDataBean data) {
                Bundle bundle = new Bundle();
                bundle.putInt("editFlag", data.getFlag());
                bundle.putInt("scheduleId",data.getScheduleId());
                gotoActivity(ShowReportProgressActivity.class, bundle);
            }
        });

        LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(getActivity());
        mOrderRecyclerview.setLayoutManager(linearLayoutManager);
        mOrderRecyclerview.addItemDecoration(new ListDividerDecoration(getActivity(), 1, 20, R.drawable.divider_shape));
        mOrderRecyclerview.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the view the base class built. Without this step the
        // list, the refresh layout and the placeholder all stay null.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The start time is stamped after the request is sent, and endRefresh measures the elapsed
        // time from it.
        needRefresh = true;
        loadProgress(progressType);
        refreshStartTime = System.currentTimeMillis();
    }

    @Override
    public boolean onLoadMore(RefreshLayout refreshLayout) {
        return false;
    }

    /**
     * 结束下拉刷新
     */
    private void endRefresh(final String info) {
        // With no recorded start there is nothing to measure, so the refresh animation is not
        // closed here.
        if(refreshStartTime == 0) {
            return;
        }
        refreshEndTime = System.currentTimeMillis();
        // The elapsed time goes to AppUtils.getRemainingWaitMillis, and the delay it returns
        // postpones closing the refresh animation.
        long remainTime = AppUtils.getRemainingWaitMillis(refreshEndTime - refreshStartTime);

        endRefreshDelayed(remainTime,info);
    }

    private void endRefreshDelayed(long delay, final String info) {
        // After the delay, redraws the list, shows any message, then closes the refresh animation,
        // in that order.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                showMessage(info);
                mOrderRefreshLayout.endRefreshing();
                AppLog.info("BaseFragment", "+++动画结束" + AppUtils.getCurrentDateTime());
            }
        }, delay);
    }

    private void showMessage(String info) {
        // An empty message, as sent on success, shows no toast.
        if(!TextUtils.isEmpty(info)) {
            AppUtils.showToast(info, false);
        }
    }

    /**
     * Shows the list and hides the empty placeholder, changing each visibility only when it
     * differs.
     */
    private void showList() {
        if(mOrderRecyclerview.getVisibility() == View.GONE) {
            mOrderRecyclerview.setVisibility(View.VISIBLE);
        }
        if(mRlOrderNull.getVisibility() == View.VISIBLE) {
            mRlOrderNull.setVisibility(View.GONE);
        }
    }

    /**
     * The inverse of showList: hides the list and shows the empty placeholder.
     */
    private void showEmpty() {
        if(mOrderRecyclerview.getVisibility() == View.VISIBLE) {
            mOrderRecyclerview.setVisibility(View.GONE);
        }
        if(mRlOrderNull.getVisibility() == View.GONE) {
            mRlOrderNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求最新数据
     */
    public void loadProgress(int type) {
        // A fresh random number is recorded for each request and passed to the request call
        // together with the callback.
        double random = Math.random();
        randomSeeds.add(random);

        switch (type) {
            // 追飞手日报汇总
            case 0:
                // Type 0 requests the team summary.
                NetWorkActions.getInstance().getDayReportProgressSummary(new RequestCallbacks.ResponseCallback() {
                    @Override
                    public void onResponse(Object response, boolean isCache) {
                        handleResponse((DayReportProgressDataNetBean) response, isCache);
                    }

                    public void handleResponse(DayReportProgressDataNetBean dayReportProgressDataNetBean, boolean fromCache) {
                        // errno 0 means success: the refresh ends with no message, and each
                        // network record is copied field by field into a row record. A non-empty
                        // result replaces the adapter data and shows the list, while a null or
                        // empty one shows the placeholder. Any other errno ends the refresh with
                        // the server's errmsg as a toast and leaves the current list or
                        // placeholder as it was.
                        if (dayReportProgressDataNetBean.getErrno() == 0) {
                            endRefresh("");
                            if (dayReportProgressDataNetBean.getData() != null) {
                                List<DayReportProgressDataNetBean.DataBean> tempDatas = dayReportProgressDataNetBean.getData();
                                ArrayList<DayReportProgressDataBean> dataLists = new ArrayList<DayReportProgressDataBean>();
                                for (int i = 0; i < tempDatas.size(); i++) {
                                    DayReportProgressDataNetBean.DataBean dataBean = tempDatas.get(i);
                                    DayReportProgressDataBean beanData = new DayReportProgressDataBean(dataBean.getFlyUserId(), dataBean.getFlag(), dataBean.getReportArea(), dataBean.getOrderAddress(), dataBean.getOrderArea(),
                                            dataBean.getCropName(), dataBean.getReportDate(), dataBean.getTaskId(), dataBean.getOrderNumber(), dataBean.getFlyUserName(), dataBean.getScheduleId());
                                    dataLists.add(beanData);
                                }
                                if (dataLists != null && !dataLists.isEmpty()) {
                                    adapter.setData(context, dataLists);
                                    showList();
                                } else {
                                    showEmpty();
                                }
                            } else {
                                showEmpty();
                            }
                        } else {
                            endRefresh(dayReportProgressDataNetBean.getErrmsg());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, Request error) {
                        // A failed request switches to the empty placeholder and ends the refresh
                        // with the network error string as a toast.
                        showEmpty();
                        endRefresh(context.getString(R.string.network_err));
                    }
                }, random);
                break;
            // 飞手个人日报汇总
            case 1:
                // Type 1 requests the personal data, and its callback handles the response the
                // same way as case 0.
                NetWorkActions.getInstance().getDayReportProgressData(new RequestCallbacks.ResponseCallback() {
                    @Override
                    public void onResponse(Object response, boolean isCache) {
                        handleResponse((DayReportProgressDataNetBean) response, isCache);
                    }

                    public void handleResponse(DayReportProgressDataNetBean dayReportProgressDataNetBean, boolean fromCache) {
                        if (dayReportProgressDataNetBean.getErrno() == 0) {
                            endRefresh("");
                            if (dayReportProgressDataNetBean.getData() != null) {
                                List<DayReportProgressDataNetBean.DataBean> tempDatas = dayReportProgressDataNetBean.getData();
                                ArrayList<DayReportProgressDataBean> dataLists = new ArrayList<DayReportProgressDataBean>();
                                for (int i = 0; i < tempDatas.size(); i++) {
                                    DayReportProgressDataNetBean.DataBean dataBean = tempDatas.get(i);
                                    DayReportProgressDataBean beanData = new DayReportProgressDataBean(dataBean.getFlyUserId(), dataBean.getFlag(), dataBean.getReportArea(), dataBean.getOrderAddress(), dataBean.getOrderArea(),
                                            dataBean.getCropName(), dataBean.getReportDate(), dataBean.getTaskId(), dataBean.getOrderNumber(), dataBean.getFlyUserName(), dataBean.getScheduleId());
                                    dataLists.add(beanData);
                                }
                                if (dataLists != null && !dataLists.isEmpty()) {
                                    adapter.setData(context, dataLists);
                                    showList();
                                } else {
                                    showEmpty();
                                }
                            } else {
                                showEmpty();
                            }
                        } else {
                            endRefresh(dayReportProgressDataNetBean.getErrmsg());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, Request error) {
                        showEmpty();
                        endRefresh(context.getString(R.string.network_err));
                    }
                }, random);
                break;
            // Other types send no request.
            default:
        }
    }

}
