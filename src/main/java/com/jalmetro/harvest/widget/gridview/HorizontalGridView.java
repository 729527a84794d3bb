/*
 * A RecyclerView that always lays its items out in one sideways-scrolling row, because it installs
 * a horizontal, non-reversed LinearLayoutManager when inflated from XML.
 */
package com.jalmetro.harvest.widget.gridview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A single row of items that scrolls sideways.
 */
public class HorizontalGridView extends RecyclerView {

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
