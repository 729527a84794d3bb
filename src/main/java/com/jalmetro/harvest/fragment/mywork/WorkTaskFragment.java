/*
 * Shows one state's work tasks in a pull-to-refresh list loaded with one unpaged request. The
 * first load starts in initView when arguments exist; later loads come from pulling down, or from
 * onResume after an event has set needsRefresh. fetchTasks calls getTaskList, and its callback
 * converts each task into an OrderTaskDigestBean, replaces the adapter's items and switches
 * between the list and the empty view. Ending the animation is posted on the main thread after a
 * delay based on the time since the refresh began, and tapping a task opens TaskDetailActivity.
 */
package com.jalmetro.harvest.fragment.mywork;

import android.content.Intent;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.jalmetro.common.common.utils.NumberParser;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.alliance.selection.view.OrderTaskAdapter;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.base.BaseFragment;
import com.jalmetro.harvest.bean.TaskBean;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.task.view.TaskDetailActivity;
import com.jalmetro.harvest.widget.ListDividerDecoration;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;
import com.jalmetro.harvest.widget.refreshlayout.RefreshViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

@EventSubscriber
public class WorkTaskFragment extends BaseFragment implements OrderTaskAdapter.OnSelectionChangeListener, RefreshLayout.RefreshDelegate {
    private static final String TAG = "BaseFragment";

    @BindView(R.id.task_recyclerview)
    protected RecyclerView mTaskRecyclerview;
    @BindView(R.id.task_swipeRefreshLayout)
    protected RefreshLayout mTaskRefreshLayout;
    @BindView(R.id.rl_work_null)
    protected RelativeLayout mRlTaskNull;

    /**
     * Task state sent with getTaskList and used for the statistics name; it is saved to the
     * instance state under "taskState".
     */
    private String taskState;

    protected OrderTaskAdapter adapter;
    /**
     * Set by the event handler and consumed once in onResume.
     */
    private boolean needsRefresh;
    private ArrayList<Double> randomTokens = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    /**
     * Zero until the first onRefresh, and finishRefreshWithMessage does nothing while it is 0.
     */
    private long refreshStartTime;
    private long refreshEndTime;


    @Override
    protected int getContentView() {
        return R.layout.work_task_fragment_layout;
    }

    @Override
    protected void initView() {
        context = getActivity();

        // The list stays hidden behind the empty view until a reply with tasks calls showList.
        showEmpty();

        mTaskRefreshLayout.setRefreshViewHolder(new RefreshViewHolder(getActivity(), true));
        mTaskRefreshLayout.setDelegate(this);

        // taskState is read and a refresh started only when arguments exist, and an empty state
        // throws IllegalArgumentException. The recycler view and adapter are set up after the
        // refresh begins.
        Bundle bundle = getArguments();
        if (bundle != null) {
            taskState = bundle.getString("taskState");
            if (TextUtils.isEmpty(taskState)) {
                throw new IllegalArgumentException("lacks mandatory intent param mOrderState!");
            }

            mTaskRefreshLayout.beginRefreshing();
        }

        setupRecyclerView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.getString("taskState");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before refreshing, so several events received while paused cause
        // only one reload.
        if (needsRefresh) {
            needsRefresh = false;
            mTaskRefreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "++++onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "++++onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onReceiveEvent(Event event) {
        super.onReceiveEvent(event);
        // the list is reloaded on the next onResume
        if (event != null && event.getEventType() == 65552) {
            Log.i(TAG, "onEventMainThread: WORK_TASK_FRAGMENT_REFRESH_TASK");
            needsRefresh = true;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("taskState", taskState);

    }

    private void setupRecyclerView() {
        adapter = createAdapter();
        mTaskRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTaskRecyclerview.addItemDecoration(
                new ListDividerDecoration(getActivity(),
                        1,
                        24,
                        R.drawable.divider_shape)
        );
        mTaskRecyclerview.setAdapter(adapter);
        adapter.setSelectionListener(this);
    }

    protected OrderTaskAdapter createAdapter() {
        return new OrderTaskAdapter(getActivity(), false);
    }

    public void fetchTasks(String taskState) {
        double random = Math.random();
        randomTokens.add(Double.valueOf(random));

        // Asks for the whole list for taskState, with "0" as the second argument. No offset or
        // page size is sent, and no loading view is shown.
        NetWorkActions.getInstance().getTaskList(taskState, "0", new RequestCallbacks.ResponseCallback() {

            @Override
            public void onResponse(Object responseData, boolean isCachedData) {
                handleResponse((TaskBean) responseData, isCachedData);
            }

            public void handleResponse(TaskBean response, boolean isCachedData) {
                // A detached fragment ignores the reply entirely, so no end of the refresh
                // animation is posted for it.
                if (!isAdded()) {
                    return;
                }

                if (response.getErrorCode() == 0) {
                    // getDatas() is used directly, so a reply with errorCode 0 must carry a datas
                    // object.
                    ArrayList<TaskBean.DatasEntity.TaskListEntity> taskList = (ArrayList<TaskBean.DatasEntity.TaskListEntity>) response.getDatas().getTaskList();
                    finishRefreshWithMessage("");
                    ArrayList<OrderTaskDigestBean> tasks = convertTasks(taskList);

                    // Emptiness is judged on the raw taskList. When it is empty, the adapter keeps
                    // its old items behind the empty view.
                    if (taskList == null || taskList.isEmpty()) {
                        showEmpty();
                    } else {
                        AppLog.verbose(TAG, "++++++++++taskListSize:" + taskList.size());
                        // Each successful reply replaces the whole list. A missing list is created
                        // and handed to the adapter; an existing one is cleared before the new
                        // tasks are appended.
                        List<OrderTaskAdapter.CheckableOrderItem> items = adapter.getItems();
                        if (items == null) {
                            items = new ArrayList<>();
                            adapter.resetItems(context,items);
                        } else {
                            items.clear();
                        }

                        appendItems(items, tasks);
                        adapter.notifyDataSetChanged();
                        updateDigests(items);
                        showList();
                    }
                } else {
                    // A non-zero error code shows the reply's info as a toast when the animation
                    // ends and leaves the list untouched.
                    finishRefreshWithMessage(response.getInfo());
                }
            }


            @Override
            public void onFailure(int errorCode, Request error) {
                if (!isAdded()) {
                    return;
                }
                // On network failure the network_err string is shown and the refresh ends, while
                // the list stays as it was.
                finishRefreshWithMessage(getString(R.string.network_err));
            }
        }, Double.valueOf(random));
    }


    private void appendItems(@NonNull List<OrderTaskAdapter.CheckableOrderItem> items,
                             List<OrderTaskDigestBean> tasks) {
        if (items == null) {
            throw new IllegalArgumentException("view object list must NOT be null");
        }
        // Every task is wrapped as unselected and appended in server order; a null or empty tasks
        // list adds nothing.
        if (tasks != null && !tasks.isEmpty()) {
            for (int i = 0; i < tasks.size(); i++) {
                OrderTaskDigestBean task = tasks.get(i);
                final boolean isSelected = false;
                items.add(new OrderTaskAdapter.CheckableOrderItem(isSelected, task));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The start time is taken after the request is sent; finishRefreshWithMessage measures the
        // elapsed time from it.
        fetchTasks(taskState);
        refreshStartTime = System.currentTimeMillis();
    }

    @Override
    public boolean onLoadMore(RefreshLayout refreshLayout) {
        // Nothing is loaded here, because fetchTasks has no paging.
        return false;
    }

    private void finishRefreshWithMessage(String info) {
        if (refreshStartTime != 0) {
            refreshEndTime = System.currentTimeMillis();
            long duration = refreshEndTime - refreshStartTime;
            // AppUtils derives the delay from the elapsed time. For example, a start at 1000 ms
            // and a reply at 1450 ms pass a duration of 450.
            long delay = AppUtils.getRemainingWaitMillis(duration);
            postRefreshDone(delay, info);
        }
    }

    private void postRefreshDone(long millis, final String message) {
        // Posted to a main-looper handler, so the redraw, the toast and endRefreshing run on the
        // UI thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                showMessage(message);
                mTaskRefreshLayout.endRefreshing();
            }
        };
        handler.postDelayed(runnable, millis);
    }


    private void showMessage(final String message) {
        // Null or empty messages show no toast, which is why the success path passes "".
        if (TextUtils.isEmpty(message)) {
        } else {
            AppUtils.showToast(message, false);
        }
    }

    private void showList() {
        // Only switches views that are GONE or VISIBLE, so an INVISIBLE view keeps its state.
        if (mTaskRecyclerview.getVisibility() == View.GONE) {
            mTaskRecyclerview.setVisibility(View.VISIBLE);
        }
        if (mRlTaskNull.getVisibility() == View.VISIBLE) {
            mRlTaskNull.setVisibility(View.GONE);
        }
    }

    private void showEmpty() {

        // Unlike showList, this sets both views unconditionally.
        mTaskRecyclerview.setVisibility(View.GONE);
        mRlTaskNull.setVisibility(View.VISIBLE);
    }


    @Override
    protected String getStatisticsName() {
        // The -1 fallback lands in the default branch, which gives the bare class name. For
        // example, "0" yields the class name plus "_all".
        int aOrderState = NumberParser.parseInt(taskState, -1);
        String name;
        switch (aOrderState) {
            case 0:
                name = getClass().getName() + "_all";
                break;
            case 1:
                name = getClass().getName() + "_unWork";
                break;
            case 2:
                name = getClass().getName() + "_unSettled";
                break;
            case 3:
                name = getClass().getName() + "_settled";
                break;
            default:
                name = getClass().getName();
                break;
        }
        return name;
    }

    private ArrayList<OrderTaskDigestBean> convertTasks(ArrayList<TaskBean.DatasEntity.TaskListEntity> srcTasks) {
        // Returns null for a null source; the caller checks taskList itself before using the
        // result.
        if (srcTasks == null) {
            return null;
        }
        ArrayList<OrderTaskDigestBean> dstTasks = new ArrayList<>();

        for (TaskBean.DatasEntity.TaskListEntity srcOrder : srcTasks) {
            try {
                // Fields a task does not carry get fixed values: 0.0 for the prices and cash
                // value, "" for two strings, "2", and null as the last argument. The type comes
                // from taskType(), and a userOrderType of 2 becomes true.
                dstTasks.add(new OrderTaskDigestBean(
                        srcOrder.getOrderNumber(),
                        taskType(),
                        -1,
                        srcOrder.getFarmlandUrl(),
                        srcOrder.getAddress(),
                        String.valueOf(srcOrder.getCrops_name()),
                        srcOrder.getState(),
                        srcOrder.getArea(),
                        0.0,
                        0.0,
                        srcOrder.getWorkStartTime(),
                        srcOrder.getWorkDays(),
                        2 == srcOrder.getUserOrderType(),
                        "",
                        0.0,
                        "2",
                        srcOrder.getDesignatedPerson(),
                        srcOrder.getCity(),
                        srcOrder.getCounty(),
                        srcOrder.getProvince(),
                        srcOrder.getDetailsAddress(),
                        "",
                        srcOrder.getCompleteAreaPercentage()
                        , null
                ));
            } catch (NumberFormatException e) {
                // An entry that throws either exception is skipped and logged as JSON, and the
                // remaining tasks are still converted.
                e.printStackTrace();
                AppLog.debug(TAG, "DTO\u3000format error >> data is>>" + new Gson().toJson(srcOrder));
            } catch (NullPointerException e) {
                e.printStackTrace();
                AppLog.debug(TAG, "DTO\u3000format error >> data is>>" + new Gson().toJson(srcOrder));
            }
        }
        return dstTasks;
    }

    /**
     * The constant type passed for every digest built here; WorkOrderFragment passes 1.
     */
    private static int taskType() {
        return 2;
    }

    /**
     * Copies each item's order, in item order, into a new list for adapter.setOrders, then
     * redraws. A null list does nothing.
     */
    private void updateDigests(List<OrderTaskAdapter.CheckableOrderItem> items) {
        if (items != null) {
            ArrayList<OrderTaskDigestBean> orders = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                orders.add(items.get(i).order);
            }
            adapter.setOrders(orders);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onOrderSelectionChanged(OrderTaskDigestBean order, int position, boolean selected) {
        // The native task detail; isSelfOperatingOrder is "1" for non-platform orders.
        Intent intent = new Intent(getActivity() == null ? getContext() : getActivity(), TaskDetailActivity.class);
        intent.putExtra("taskId", order.getOrderNumber());
        intent.putExtra("isSelfOperatingOrder", order.isPlatformOrder() ? "0" : "1");
        startActivity(intent);
    }

}
