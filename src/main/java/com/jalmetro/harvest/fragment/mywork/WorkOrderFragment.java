/*
 * Shows one state's work orders in a pull-to-refresh list. Pulling down reloads the first page,
 * reaching the end appends the next page of ten, and some bus events call prepareFetchData.
 * onRefresh and onLoadMore set isRefresh and dataOffset just before fetchOrders sends
 * NetWorkActions.searchOrderList. The callback reads those fields when the reply arrives: it
 * converts the network bean into OrderTaskDigestBean items, replaces or extends the adapter's
 * list, and switches between the list and the empty view. Ending the refresh animation is posted
 * on the main thread after a delay derived from the time since the last refresh began.
 */
package com.jalmetro.harvest.fragment.mywork;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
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
import com.jalmetro.common.common.utils.NumberParser;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.alliance.selection.view.OrderTaskAdapter;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.base.BaseFragment;
import com.jalmetro.harvest.model.KeyValuePair;
import com.jalmetro.harvest.model.RefreshOrderType;
import com.jalmetro.harvest.fragment.mywork.bean.OrderListBean;
import com.jalmetro.harvest.fragment.mywork.bean.OrderListBeanConverter;
import com.jalmetro.harvest.fragment.mywork.bean.OrderListNetBean;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.OrderDetailLink;
import com.jalmetro.harvest.widget.ListDividerDecoration;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;
import com.jalmetro.harvest.widget.refreshlayout.RefreshViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

@EventSubscriber
public class WorkOrderFragment extends BaseFragment implements OrderTaskAdapter.OnSelectionChangeListener, RefreshLayout.RefreshDelegate {
    private static final String TAG = "WorkOrderFragment";

    @BindView(R.id.order_recyclerview)
    protected RecyclerView mOrderRecyclerview;
    @BindView(R.id.order_swipeRefreshLayout)
    protected RefreshLayout mOrderRefreshLayout;
    @BindView(R.id.rl_work_null)
    protected RelativeLayout mRlOrderNull;

    /**
     * Order state sent with every page request and used for the statistics name. It is read from
     * the "orderState" argument, and saved and restored through the instance state under the same
     * key.
     */
    private String orderState;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each fetchOrders call appends the random value that it also passes to searchOrderList as the
     * last argument.
     */
    private ArrayList<Double> randomTokens = new ArrayList<>();

    protected OrderTaskAdapter adapter;
    /**
     * True when the current request came from onRefresh, so the reply replaces the list; false
     * when it came from onLoadMore, so the reply is appended. The callback reads it only when the
     * reply arrives, so it reflects the most recent trigger.
     */
    private boolean isRefresh = true;
    /**
     * Start index of the requested page: 0 on refresh, or the number of items already shown on
     * load-more.
     */
    private int dataOffset;
    private Context context;
    /**
     * Stays 0 until the first onRefresh, and finishRefreshWithMessage does nothing while it is 0.
     * It is never reset, so a later load-more reply measures its duration from the last refresh
     * start.
     */
    private long refreshStartTime;
    private long refreshEndTime;

    @Override
    protected int getContentView() {
        return R.layout.work_order_fragment_layout;
    }

    @Override
    protected void initView() {
        context = getActivity();

        mOrderRefreshLayout.setRefreshViewHolder(new RefreshViewHolder(getActivity(), true));
        mOrderRefreshLayout.setDelegate(this);
        mOrderRefreshLayout.setIsShowLoadingMoreView(true);

        // When arguments exist, orderState must be non-empty or setup fails with
        // IllegalArgumentException. Without arguments the field keeps its current value, such as
        // one restored in onCreate.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderState = bundle.getString("orderState");
            if (TextUtils.isEmpty(orderState)) {
                throw new IllegalArgumentException("lacks mandatory intent param mOrderState!");
            }
        }

        setupRecyclerView();
    }

    @Override
    protected void fetchData() {
        // Only puts the layout into its refreshing state; the fragment registered itself as
        // delegate in initView, and the request is sent from onRefresh.
        mOrderRefreshLayout.beginRefreshing();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the value written by onSaveInstanceState under the same key.
        if (savedInstanceState != null) {
            orderState = savedInstanceState.getString("orderState");
        }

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
    public void onReceiveEvent(Event event) {
        super.onReceiveEvent(event);

        // these event types reload the list
        if (event != null && event.getEventType() == 65542) {
            prepareFetchData(true);
        }
        if (event != null && event.getEventType() == 65552) {
            prepareFetchData(true);
        }
        if (event != null && event.getEventType() == 65541) {
            prepareFetchData(true);
        }

        // This event reloads only when it carries a KeyValuePair with a non-empty value and a key
        // equal to the name of RefreshOrderType.MEMBER_CHANGED.
        if (event != null && event.getEventType() == 65543) {
            if (event.getData() instanceof KeyValuePair) {
                KeyValuePair bean = (KeyValuePair) event.getData();
                AppLog.info(TAG, "onEventMainThread\u65b9\u6cd5\u63a5\u6536\u5230\u7684 bean \u5185\u90e8\u7684\u8ba2\u5355\u53f7\u662f:" + bean.getValue());
                AppLog.info(TAG, "onEventMainThread\u65b9\u6cd5\u63a5\u6536\u5230\u7684 bean EventBusEnumValue\u662f:" + bean.getKey());
                if (!TextUtils.isEmpty(bean.getValue()) && RefreshOrderType.MEMBER_CHANGED.getName().equals(bean.getKey())) {
                    prepareFetchData(true);
                }
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("orderState", orderState);
    }

    private void setupRecyclerView() {
        // The adapter comes from the overridable createAdapter, and item selections are delivered
        // back to onOrderSelectionChanged.
        adapter = createAdapter();
        mOrderRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mOrderRecyclerview.addItemDecoration(
                new ListDividerDecoration(getActivity(),
                        1,
                        24,
                        R.drawable.divider_shape)
        );
        mOrderRecyclerview.setAdapter(adapter);
        adapter.setSelectionListener(this);
    }

    protected OrderTaskAdapter createAdapter() {
        return new OrderTaskAdapter(getActivity(), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @BindView fields stay null until this binding runs against the inflated view.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        dataOffset = 0;
        fetchOrders(orderState);
        // The start time is taken after the request is sent; finishRefreshWithMessage measures the
        // elapsed time from it.
        refreshStartTime = System.currentTimeMillis();
    }

    @Override
    public boolean onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        // The next page starts after the rows already shown. For example, with 20 items loaded the
        // offset is 20, and fetchOrders asks for 10 more from there.
        dataOffset = adapter.getItems().size();
        fetchOrders(orderState);
        return false;
    }

    private void finishRefreshWithMessage(String info) {
        // A zero start time means no refresh has begun, so nothing is posted and the layout is not
        // told to end refreshing.
        if (refreshStartTime != 0) {
            refreshEndTime = System.currentTimeMillis();
            long duration = refreshEndTime - refreshStartTime;
            // AppUtils derives the delay from the elapsed time. For example, a refresh started at
            // 1000 ms and finished at 1300 ms passes a duration of 300.
            long delay = AppUtils.getRemainingWaitMillis(duration);
            postRefreshDone(delay, info);
        }
    }


    private void postRefreshDone(long millis, final String message) {
        // Posted to a main-looper handler, so the adapter update, the toast and endRefreshing all
        // run on the UI thread after the delay.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                showMessage(message);
                mOrderRefreshLayout.endRefreshing();
                AppLog.info(TAG, "+++\u52a8\u753b\u7ed3\u675f" + AppUtils.getCurrentDateTime());
            }
        };
        handler.postDelayed(runnable, millis);
    }

    private void showMessage(final String message) {
        // Null or empty messages show no toast, which is why success paths pass "".
        if (TextUtils.isEmpty(message)) {
        } else {
            AppUtils.showToast(message, false);
        }
    }

    private void appendItems(@NonNull List<OrderTaskAdapter.CheckableOrderItem> items,
                             List<OrderTaskDigestBean> orders) {
        if (items == null) {
            throw new IllegalArgumentException("view object list must NOT be null");
        }
        // Every order is wrapped as unselected and appended in server order; a null or empty
        // orders list leaves items unchanged.
        if (orders != null && !orders.isEmpty()) {
            for (int i = 0; i < orders.size(); i++) {
                OrderTaskDigestBean order = orders.get(i);
                final boolean isSelected = false;
                items.add(new OrderTaskAdapter.CheckableOrderItem(isSelected, order));
            }
        }
    }

    public void fetchOrders(String orderState) {
        double random = Math.random();
        randomTokens.add(Double.valueOf(random));

        // Only load-more shows the loading indicator. Both callbacks hide it first, before any
        // other check.
        if (!isRefresh) {
            showLoading();
        }
        // Asks for a page of 10 starting at dataOffset for the given state.
        NetWorkActions.getInstance().searchOrderList("", orderState, dataOffset, 10, new RequestCallbacks.ResponseCallback() {

            @Override
            public void onResponse(Object responseData, boolean isCachedData) {
                handleResponse((OrderListNetBean) responseData, isCachedData);
            }

            public void handleResponse(OrderListNetBean response, boolean isCachedData) {
                // The loading view is hidden before the isAdded check so it is cleared even after
                // detachment. Past that check, nothing touches the views of a detached fragment.
                hindLoading();
                if (!isAdded()) {
                    return;
                }
                if (response.getErrorCode() == 0) {
                    OrderListBean result = OrderListBeanConverter.orderListNetBeanToOrderListBean(response);
                    // A successful reply always schedules the end of the animation with no
                    // message, whether or not any orders came back.
                    finishRefreshWithMessage("");

                    // A null converted result leaves the list and the view visibility as they
                    // were.
                    if (result == null) {
                    } else {

                        ArrayList<OrderListBean.OrderListInfo> orderList = result.getOrderList();
                        // convertOrders drops entries that fail to parse, so orders can be empty
                        // even when orderList was not.
                        ArrayList<OrderTaskDigestBean> orders = convertOrders(orderList);
                        if (orders == null || orders.isEmpty()) {
                            // When no orders came back: on a refresh, or when nothing is shown
                            // yet, the empty view appears. On a load-more with rows already shown,
                            // the existing items are set again and the noMore toast appears.
                            if (isRefresh || adapter.getItems() == null || adapter.getItems().isEmpty()) {
                                showEmpty();
                            } else {
                                adapter.resetItems(context, adapter.getItems());

                                if (!isRefresh) {
                                    AppUtils.showToast(R.string.noMore, false);
                                }
                            }
                            return;
                        }

                        // The adapter's own list is reused. It is cleared on refresh so the new
                        // page replaces it, and kept on load-more so the page follows the rows
                        // that set dataOffset.
                        List<OrderTaskAdapter.CheckableOrderItem> items = adapter.getItems();
                        if (items == null) {
                            items = new ArrayList<>();
                        } else if (isRefresh) {
                            items.clear();
                        }//删除已有列表
                        appendItems(items, orders);
                        adapter.resetItems(context, items);
                        // Rebuilds the adapter's order list from the final items so it matches
                        // them.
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
                hindLoading();
                if (!isAdded()) {
                    return;
                }
                // On network failure the network_err string is shown and the refresh ends, while
                // the list stays as it was.
                finishRefreshWithMessage(getString(R.string.network_err));
            }
        }, Double.valueOf(random));
    }

    /**
     * Copies each item's order, in item order, into a new list for adapter.setOrders, then
     * redraws. A null list does nothing.
     */
    public void updateDigests(List<OrderTaskAdapter.CheckableOrderItem> items) {
        if (items != null) {
            ArrayList<OrderTaskDigestBean> orders = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                orders.add(items.get(i).order);
            }
            adapter.setOrders(orders);
            adapter.notifyDataSetChanged();
        }
    }

    private void showList() {
        // Only GONE and VISIBLE are switched; a view left INVISIBLE elsewhere keeps that state,
        // and the same holds in showEmpty.
        if (mOrderRecyclerview.getVisibility() == View.GONE) {
            mOrderRecyclerview.setVisibility(View.VISIBLE);
        }
        if (mRlOrderNull.getVisibility() == View.VISIBLE) {
            mRlOrderNull.setVisibility(View.GONE);
        }
    }

    private void showEmpty() {
        if (mOrderRecyclerview.getVisibility() == View.VISIBLE) {
            mOrderRecyclerview.setVisibility(View.GONE);
        }
        if (mRlOrderNull.getVisibility() == View.GONE) {
            mRlOrderNull.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected String getStatisticsName() {
        // The -1 fallback lands in the default branch, which gives the bare class name. For
        // example, "2" yields the class name plus "_unSettled".
        int aOrderState = NumberParser.parseInt(orderState, -1);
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

    private ArrayList<OrderTaskDigestBean> convertOrders(ArrayList<OrderListBean.OrderListInfo> srcOrders) {
        // A null source returns null, and the caller handles that like an empty page.
        if (srcOrders == null) {
            return null;
        }
        ArrayList<OrderTaskDigestBean> dstOrders = new ArrayList<>();
        for (OrderListBean.OrderListInfo srcOrder : srcOrders) {
            try {
                // The second argument is the constant from orderType(), a userOrderType of "2"
                // becomes true, and the order state string goes through Integer.parseInt.
                dstOrders.add(new OrderTaskDigestBean(
                        srcOrder.getOrderId(),
                        orderType(),
                        -1,
                        srcOrder.getPlotImageUrl(),
                        srcOrder.getAddress(),
                        String.valueOf(srcOrder.getCropsName()),
                        Integer.parseInt(srcOrder.getOrderState()),
                        srcOrder.getArea(),
                        srcOrder.getUnitPrice(),
                        srcOrder.getTotalPrice(),
                        srcOrder.getWorkStartTime(),
                        srcOrder.getWorkDays(),
                        "2".equals(srcOrder.getUserOrderType()),
                        srcOrder.getOrderPayPercentage(),
                        srcOrder.getCashSubsidies(),
                        srcOrder.getIsShowFlag(),
                        srcOrder.getParticipants(),
                        srcOrder.getCity(),
                        srcOrder.getCounty(),
                        srcOrder.getProvince(),
                        srcOrder.getDetailsAddress(),
                        srcOrder.getUserForOrderPermiss(),
                        srcOrder.getCompleteAreaPercentage(),
                        srcOrder.isSubscribeOrder()
                ));
            } catch (NumberFormatException e) {
                // An entry that throws NumberFormatException (such as an order state of "abc") or
                // NullPointerException is skipped and logged as JSON, and the rest of the page is
                // still converted.
                e.printStackTrace();
                AppLog.debug(TAG, "DTO\u3000format error >> data is>>" + new Gson().toJson(srcOrder));
            } catch (NullPointerException e) {
                e.printStackTrace();
                AppLog.debug(TAG, "DTO\u3000format error >> data is>>" + new Gson().toJson(srcOrder));
            }
        }
        return dstOrders;
    }

    /**
     * The constant type passed for every digest built here; WorkTaskFragment passes 2 instead.
     */
    private static int orderType() {
        return 1;
    }

    @Override
    public void onOrderSelectionChanged(OrderTaskDigestBean order, int position, boolean selected) {
        boolean readOnly;
        boolean selfOperating;
        String ownerType;
        // A platform order opens read-only unless getUserForOrderPermiss is "1". Any other order
        // opens as self-operating and editable.
        if (order.isPlatformOrder()) {
            ownerType = order.getUserForOrderPermiss();
            selfOperating = false;
            readOnly = !"1".equals(ownerType);
        } else {
            selfOperating = true;
            ownerType = "1";
            readOnly = false;
        }

        // The detail screen is opened through OrderDetailLink, keyed by the order number.
        new OrderDetailLink.Builder()
                .setOrderNumber(order.getOrderNumber())
                .setSelfOperating(selfOperating)
                .setReadOnly(readOnly)
                .build()
                .launch(getContext());
    }
}
