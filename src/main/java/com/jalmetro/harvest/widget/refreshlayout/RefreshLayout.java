/*
 * Takes the single content child declared in XML and wraps it in a SwipeRefreshLayout that fills
 * the height left over, with an optional load-more footer below it. A pull down at the top
 * triggers onRefresh, which forwards to the delegate. An upward finger move while the content
 * cannot scroll further down triggers beginLoadingMore, which asks the delegate and shows the
 * footer if the delegate accepts. The loadingMore flag and the refreshing state of the swipe
 * layout keep the two operations from overlapping; each stays set until the delegate calls
 * endRefreshing or endLoadingMore. Load-more needs both setRefreshViewHolder and setDelegate to
 * have been called.
 */
package com.jalmetro.harvest.widget.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh and load-more around one content view (a list, recycler or scroll view).
 * Pulling down at the top asks the delegate to refresh; dragging up at the bottom asks it to load
 * more. The delegate ends each with endRefreshing / endLoadingMore.
 */
public class RefreshLayout extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener {

    public interface RefreshDelegate {
        void onRefresh(RefreshLayout refreshLayout);

        /**
         * @return true when more items are being loaded; the footer then stays until
         * endLoadingMore.
         */
        boolean onLoadMore(RefreshLayout refreshLayout);
    }

    private SwipeRefreshLayout swipeLayout;
    private View contentView;
    private RefreshViewHolder viewHolder;
    private RefreshDelegate delegate;
    /**
     * When false, load-more still calls the delegate and tracks loadingMore, but the footer stays
     * hidden.
     */
    private boolean showLoadingMoreView = true;
    private boolean loadingMore;
    /**
     * Y of the previous DOWN or MOVE event, used to tell an upward finger move from a downward
     * one.
     */
    private float lastTouchY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only child 0 is treated as content; it is detached and re-added inside the swipe layout,
        // and any further XML children stay in this layout ahead of the swipe layout.
        contentView = getChildAt(0);
        removeView(contentView);
        swipeLayout = new SwipeRefreshLayout(getContext());
        swipeLayout.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeLayout.setOnRefreshListener(this);
        // Height 0 with weight 1 gives the swipe layout all the height the footer leaves, so a
        // visible footer shrinks the content instead of being pushed off screen.
        addView(swipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setRefreshViewHolder(RefreshViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        View footer = viewHolder.getLoadMoreFooterView();
        // The footer starts hidden and is shown only while a load-more that the delegate accepted
        // is in progress.
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDelegate(RefreshDelegate delegate) {
        this.delegate = delegate;
    }

    public void setIsShowLoadingMoreView(boolean showLoadingMoreView) {
        this.showLoadingMoreView = showLoadingMoreView;
    }

    /**
     * Shows the refresh spinner and asks the delegate to refresh.
     */
    public void beginRefreshing() {
        // SwipeRefreshLayout does not call its listener for a programmatic setRefreshing, so
        // onRefresh is called by hand right after showing the spinner.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    public void endRefreshing() {
        swipeLayout.setRefreshing(false);
    }

    public void endLoadingMore() {
        // Clearing the flag lets the next upward drag at the bottom request another page.
        loadingMore = false;
        if (viewHolder != null) {
            viewHolder.getLoadMoreFooterView().setVisibility(GONE);
        }
    }

    @Override
    public void onRefresh() {
        if (delegate != null) {
            delegate.onRefresh(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Screen Y grows downward, so a smaller Y means the finger moved up, and
            // canScrollVertically(1) returning false means the content is at its bottom. This runs
            // on every such move, and the guard in beginLoadingMore is what limits it to one
            // request.
            if (ev.getY() < lastTouchY && !contentView.canScrollVertically(1)) {
                beginLoadingMore();
            }
            // Updated on every move, so each direction check compares against the previous event
            // rather than the first touch.
            lastTouchY = ev.getY();
        }
        // The event is passed on in every case, so the content and the swipe layout still scroll
        // and pull as normal.
        return super.dispatchTouchEvent(ev);
    }

    private void beginLoadingMore() {
        // Returns without asking the delegate while a load is pending, while the refresh spinner
        // shows, or when the delegate or holder is missing or the holder disables loading more.
        if (loadingMore || delegate == null || viewHolder == null || !viewHolder.isLoadingMoreEnabled()
                || swipeLayout.isRefreshing()) {
            return;
        }
        // If the delegate returns false, loadingMore stays false and the next qualifying move asks
        // again.
        if (delegate.onLoadMore(this)) {
            loadingMore = true;
            if (showLoadingMoreView) {
                viewHolder.getLoadMoreFooterView().setVisibility(VISIBLE);
            }
        }
    }
}
