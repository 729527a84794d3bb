package com.jalmetro.common.common.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SearchAddressView extends ViewGroup {

    public SearchAddressView(Context context) {
        super(context);
    }

    public SearchAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets this view's own size straight from the parent's specs, without regard to the
        // children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured with the same specs, and onLayout below uses their
        // measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final ViewGroup.LayoutParams lp=child.getLayoutParams();
            final int width = child.getMeasuredWidth();
            final int height = child.getMeasuredHeight();
            // Every child is placed at the top-left corner at its measured size.
            child.layout(0, 0, width, height);
        }
    }
}
