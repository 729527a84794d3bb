/*
 * Search screen that pages through orders matching a keyword and lists them as unchecked,
 * selectable rows. A keyword from the SearchView goes to onSearch, which resets paging and asks
 * the presenter for the first page. Scrolling to the last row asks for the next page, using the
 * current row count as the offset. The presenter answers through showOrders or onLoadError, and
 * both clear the loading flag that blocks overlapping requests. orderList gathers every order
 * received for the current keyword and decides whether the empty view or the list is shown.
 */
package com.jalmetro.harvest.searchtheorder.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.widget.search.SearchView;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.alliance.selection.view.OrderTaskAdapter;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.searchtheorder.presenter.OrderSearchPresenter;
import com.jalmetro.harvest.searchtheorder.presenter.OrderSearchPresenterImpl;
import com.jalmetro.harvest.searchtheorder.repository.OrderSearchRepositoryImpl;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderActivity extends BaseActivity implements SearchView.OnSearchListener, OrderTaskAdapter.OnSelectionChangeListener, SearchOrderView {
    @BindView(R.id.mSearchOrderRecyclerView)
    protected RecyclerView mSearchOrderRecyclerView;
    @BindView(R.id.mNoDataView)
    protected LinearLayout mNoDataView;
    private OrderSearchPresenter presenter;
    private OrderTaskAdapter adapter;
    @BindView(R.id.mSearchView)
    protected SearchView mSearchView;
    private ArrayList<OrderTaskDigestBean> orderList = new ArrayList<>();
    /**
     * Offset sent with the next page request: 0 for a new search, otherwise the adapter's item
     * count at the moment of scrolling.
     */
    private int loadedCount = 0;
    private String keyword = "";
    /**
     * Set when a next-page request starts and cleared in showOrders or onLoadError; while it is
     * true, further scroll events request nothing.
     */
    private boolean loading = false;
    /**
     * Row models handed to the adapter; after the first non-empty result it holds the list
     * returned by adapter.getItems(), or a fresh list if that was null.
     */
    private List<OrderTaskAdapter.CheckableOrderItem> items = new ArrayList<>();
    /**
     * When true, showOrders clears the existing rows before appending the new page.
     */
    private boolean needRefresh;

    @Override
    public void setPresenter(OrderSearchPresenter presenter) {
        // Routes the BaseView setter through attachPresenter, so both paths set the same field.
        attachPresenter(presenter);
    }

    @Override
    protected void initView() {

        mSearchView.setEmptySearchMessage(getString(R.string.search_order_hint));
        mSearchView.setSearchTextHint(getString(R.string.search_order_hint));
        mSearchView.setOnSearchListener(this);
        // The empty view and the list both stay hidden until the first result reaches showOrders.
        mNoDataView.setVisibility(View.GONE);
        mSearchOrderRecyclerView.setVisibility(View.GONE);
        setupRecyclerView();
        mSearchOrderRecyclerView.setLayoutManager(new LinearLayoutManager(SearchOrderActivity.this));
        mSearchOrderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int recyclerViewTotalCount = linearLayoutManager.getItemCount();
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                AppLog.info("7777777","当前的总条目数是:"+recyclerViewTotalCount);
                // Fires only while scrolling down with the final row visible; e.g. with 20 rows
                // and last visible position 19, 19 >= 19 and dy > 0 passes, so the next page is
                // requested from offset 20.
                if (lastVisiblePosition >= recyclerViewTotalCount - 1 && dy > 0) {
                    if (!loading) {
                        loading = true;
                        needRefresh = false;
                        if (loading) {
                            loadedCount = recyclerViewTotalCount;
                            needRefresh = false;
                            presenter.search(getKeyword(), loadedCount, "0");
                        }
                    }
                }
            }


        });
    }

    private void setupRecyclerView() {
        adapter = createAdapter();
        mSearchOrderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(this, 1,
                24, R.drawable.divider_shape);
        mSearchOrderRecyclerView.addItemDecoration(dividerDecoration);
        mSearchOrderRecyclerView.setAdapter(adapter);
        adapter.setSelectionListener(this);
    }

    /**
     * Protected so a subclass can supply its own adapter; setupRecyclerView calls it once and
     * registers this activity for selection changes.
     */
    protected OrderTaskAdapter createAdapter() {
        return new OrderTaskAdapter(this, false);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_serach_order);
        // Views must be bound before initView touches mSearchView and the list; the presenter
        // receives this view and a repository built on this context.
        ButterKnife.bind(this);
        attachPresenter(new OrderSearchPresenterImpl(this, new OrderSearchRepositoryImpl(this)));
    }

    public void attachPresenter(OrderSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(int code, String message) {
        // A non-empty message from the caller is shown as is; otherwise the code is mapped to a
        // string resource through ErrorMessages.
        if (!TextUtils.isEmpty(message)) {
            AppUtils.showToast(message, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(code), false);
        }
    }

    @Override
    public String getKeyword() {
        return this.keyword;
    }

    @Override
    public void showOrders(List<OrderTaskDigestBean> orders) {
        //===========下面这一段代码判断了当view接口返回的数据为null后需要做的操作===========//
        loading = false;
        // An empty page while orders are already shown means the end was reached, so the user gets
        // the no-more toast; when nothing is shown at all, the empty view below covers it.
        if (orders == null || orders.isEmpty()) {
            if (orderList == null || orderList.isEmpty()) {
                adapter.notifyDataSetChanged();
            } else {
                showMessage(-1, getString(R.string.noMore));
                adapter.notifyDataSetChanged();
            }
        } else {
            // New orders are appended to the rows the adapter already holds, and the combined list
            // is pushed back through resetItems.
            orderList.addAll(orders);
            items = adapter.getItems();
            if (items == null) {
                items = new ArrayList<>();
            } else {
                if (needRefresh) {
                    items.clear();
                }
            }
            appendItems(items, orders);
            adapter.resetItems(SearchOrderActivity.this, items);
            AppLog.info("77777","当前的adapter中有多少条数据:"+adapter.getItemCount());
            adapter.notifyDataSetChanged();
        }
        // Visibility depends on all orders received for the current keyword, not on the size of
        // this page.
        if (orderList == null || orderList.isEmpty()) {
            mNoDataView.setVisibility(View.VISIBLE);
            mSearchOrderRecyclerView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            mNoDataView.setVisibility(View.GONE);
            mSearchOrderRecyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Wraps each order, in order, as an unchecked row and adds it to items; a null or empty
     * newOrders adds nothing, and a null items list throws IllegalArgumentException.
     */
    private void appendItems(@NonNull List<OrderTaskAdapter.CheckableOrderItem> items, List<OrderTaskDigestBean> newOrders) {
        if (items == null) {
            throw new IllegalArgumentException("view object list must NOT be null");
        }
        if (newOrders != null && !newOrders.isEmpty()) {
            for (int i = 0; i < newOrders.size(); i++) {
                OrderTaskDigestBean order = newOrders.get(i);
                items.add(new OrderTaskAdapter.CheckableOrderItem(false/*项目的选中状态*/, order));
            }
        }
    }

    @Override
    public void showSearchLoading() {
        showLoading("正在查询...");
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void dismissLoading() {
        hindLoading();
    }

    @Override
    public void onSearchCleared() {
    }

    @Override
    public void onLoadError() {
        // Clearing the flag lets the next scroll to the bottom request the page again.
        loading = false;
    }

    @Override
    public void onOrderSelectionChanged(OrderTaskDigestBean order, int position, boolean selected) {
        // Only platform orders trigger getUserForOrderPermiss; selecting any other order does
        // nothing here.
        if (order.isPlatformOrder()) {
            order.getUserForOrderPermiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSearch(String keyword) {
        //===========每一次查询都重置搜索文字和已加载的数据===========//
        this.keyword = keyword;
        // With offset 0 and both lists cleared, showOrders treats the presenter's next answer as
        // the start of a new result set.
        loadedCount = 0;
        items.clear();
        this.orderList.clear();
        this.presenter.search(getKeyword(), loadedCount, "0");
    }
}
