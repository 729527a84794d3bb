/*
 * Holds a load-more on/off flag fixed at construction and lazily creates a single centred footer
 * TextView that shows the loading text with 12dp padding. RefreshLayout checks the flag before
 * each load-more and adds, shows and hides the footer.
 */
package com.jalmetro.harvest.widget.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalmetro.harvest.R;

/**
 * Supplies RefreshLayout's load-more footer and says whether loading more is enabled at all.
 */
public class RefreshViewHolder {

    private final Context context;
    private final boolean isLoadingMoreEnabled;
    private TextView loadMoreFooterView;

    public RefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        this.context = context;
        this.isLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return isLoadingMoreEnabled;
    }

    public View getLoadMoreFooterView() {
        // Created on the first request and cached, so every caller gets the one view that
        // RefreshLayout added and toggles.
        if (loadMoreFooterView == null) {
            loadMoreFooterView = new TextView(context);
            loadMoreFooterView.setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            loadMoreFooterView.setPadding(padding, padding, padding, padding);
            loadMoreFooterView.setText(R.string.loading);
        }
        return loadMoreFooterView;
    }
}
