package com.jalmetro.harvest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll container of the order and task detail pages.
 */
public class OrderDetailScrollView extends ScrollView {

    public OrderDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
