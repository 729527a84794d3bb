/*
 * Shows a horizontal row of page dots. setCount rebuilds the row, and setCurrent switches which
 * dot uses the focused drawable.
 */
package com.jalmetro.harvest.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalmetro.harvest.R;

/**
 * A row of dots, one per page, the current one highlighted.
 */
public class DotIndicator extends LinearLayout {

    public DotIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setCount(int count) {
        // Old dots are cleared first, so calling setCount again replaces the row instead of adding
        // to it.
        removeAllViews();
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            addView(dot, lp);
        }
        // New dots have no image until this call, which gives each of them a drawable and focuses
        // the first.
        setCurrent(0);
    }

    /**
     * If position matches no child, for example -1 or a value past the end, every dot shows the
     * normal drawable.
     */
    public void setCurrent(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? R.drawable.guide_focused : R.drawable.guide_normal);
        }
    }
}
