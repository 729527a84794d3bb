/*
 * Works as a RecyclerView item decoration. Each item gets a gap of dividerHeight pixels, placed
 * below it in a vertical list and to its right otherwise. onDraw paints the drawable into that gap
 * for every visible child, including the last one.
 */
package com.jalmetro.harvest.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalmetro.harvest.R;

/**
 * Draws a drawable between the items of a linear list, dividerHeight pixels thick (across for a
 * vertical list, upright for a horizontal one).
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only LinearLayoutManager.VERTICAL counts as vertical; any other value is treated as
     * horizontal.
     */
    private final int orientation;
    private final int dividerHeight;
    private final Drawable divider;

    public ListDividerDecoration(Context context, int orientation) {
        // By default the divider is 1 px thick and uses divider_shape.
        this(context, orientation, 1, R.drawable.divider_shape);
    }

    public ListDividerDecoration(Context context, int orientation, int dividerHeight, int drawableId) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        // The drawable's own size is ignored; its bounds are always set from dividerHeight in
        // onDraw.
        this.divider = ContextCompat.getDrawable(context, drawableId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // A vertical list gets a gap under each item, the last one included.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Every visible child gets a divider, so one is also drawn under the last item.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The cast assumes the children use RecyclerView.LayoutParams, which a RecyclerView
            // gives its children.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The bottom margin is added so the line sits below the child's margin. With a
                // bottom of 100 and a margin of 8, the line runs from y=108 to 108+dividerHeight.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerHeight);
            } else {
                // In a horizontal list the line starts after the right margin and runs between the
                // parent's top and bottom padding.
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + dividerHeight, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
