/*
 * Draws a divider below each form row and reserves that much space under it. getItemOffsets adds
 * the divider height to the bottom of every row, and onDraw fills that gap. The divider is
 * indented by 15dp on the left, right or both sides according to the FormViewHolder.viewType the
 * adapter set; other holders get a full-width line.
 */
package com.jalmetro.common.common.form;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalmetro.common.R;
import com.jalmetro.common.common.utils.DeviceUtils;

public class FormDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private int dividerHeight;
    private int intrinsicHeight;

    public FormDividerDecoration(Context context) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.form_divider_bg);
        setDivider(drawable);
        // The fixed 2 px height takes precedence; the drawable's intrinsic height is used only if
        // this is 0.
        dividerHeight = 2;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) return;

        int childCount = parent.getChildCount();
        int width = parent.getWidth();

        int dHeight = dividerHeight != 0 ? dividerHeight : intrinsicHeight;

        for (int childViewIndex = 0; childViewIndex < childCount; childViewIndex++) {
            View view = parent.getChildAt(childViewIndex);
            // getY includes translation, so the line follows a row while it animates.
            int top = (int) ViewCompat.getY(view);
            int bottom = top + view.getHeight();
            int left;
            int right;
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            if (holder instanceof FormAdapter.FormViewHolder) {
                switch (((FormAdapter.FormViewHolder) holder).viewType) {
                    // Style 1 spans the full width and style 2 starts 15dp in, so rows inside a
                    // group get an inset line; bindItem sets only styles 1 and 2.
                    case 1:
                        left = 0;
                        right = width;
                        break;
                    case 2:
                        left = DeviceUtils.dpToPx(15f);
                        right = width;
                        break;
                    case 3:
                        left = 0;
                        right = width - DeviceUtils.dpToPx(15f);
                        break;
                    case 4:
                        left = DeviceUtils.dpToPx(15f);
                        right = width - DeviceUtils.dpToPx(15f);
                        break;
                    default:
                        left = 0;
                        right = width;
                }
            } else {
                left = 0;
                right = width;
            }
            // Drawn from the row's bottom down by dHeight, inside the space from getItemOffsets; a
            // row at top 100 with height 80 gets a divider from y 180 to 182.
            divider.setBounds(left, bottom, right, bottom + dHeight);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = dividerHeight != 0 ? dividerHeight : intrinsicHeight;
    }

    private void setDivider(Drawable divider) {
        if (null != divider)
            intrinsicHeight = divider.getIntrinsicHeight();
        else intrinsicHeight = 0;
        this.divider = divider;
    }
}
