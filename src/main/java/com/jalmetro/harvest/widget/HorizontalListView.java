/*
 * Gives a horizontally scrolling row filled with every view the adapter returns. A DataSetObserver
 * calls fillItems on change or invalidation. fillItems clears the inner container and asks the
 * adapter for each position again.
 */
package com.jalmetro.harvest.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of an adapter's item views, rebuilt when its data changes.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout itemContainer;
    private ListAdapter adapter;

    /**
     * Both change and invalidation trigger a full rebuild; there is no partial update.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The inner row wraps its width, so it can grow wider than the view and the scroll view
        // then scrolls it.
        addView(itemContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The old adapter is unregistered so it stops triggering rebuilds. The new one must be
     * non-null, because it is registered without a check.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fillItems();
    }

    private void fillItems() {
        itemContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView is passed, so each rebuild asks the adapter to create every item view
            // from scratch.
            itemContainer.addView(adapter.getView(i, null, itemContainer));
        }
    }
}
