/*
 * Binds the statistics screen's tab layout, pager and right-hand text view into the activity's
 * fields, and routes clicks on that text, the back image and the title to its onClick. The clicked
 * views are kept so unbind can detach their listeners and clear every field; a second unbind
 * throws IllegalStateException.
 */
package com.jalmetro.harvest.workstatistical;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class WorkStatiscalActivity_ViewBinding<T extends WorkStatiscalActivity> implements Unbinder {
    protected T target;

    private View completeView;

    private View titleLeftImageView;

    private View titleTextView;

    public WorkStatiscalActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTabLayoute = Utils.findRequiredViewAsType(source, R.id.order_tab_title, "field 'mTabLayoute'", TabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.order_viewpager, "field 'mViewpager'", ViewPager.class);
        // One lookup serves both the field and the click, and the description string names both in
        // the error raised if the view is missing.
        view = Utils.findRequiredView(source, R.id.tvComplete, "field 'mTvRightText' and method 'onClick'");
        target.mTvRightText = Utils.castView(view, R.id.tvComplete, "field 'mTvRightText'", TextView.class);
        completeView = view;
        // Debouncing drops rapid repeat clicks, so a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
        titleLeftImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_text, "method 'onClick'");
        titleTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayoute = null;
        target.mViewpager = null;
        target.mTvRightText = null;

        completeView.setOnClickListener(null);
        completeView = null;
        titleLeftImageView.setOnClickListener(null);
        titleLeftImageView = null;
        titleTextView.setOnClickListener(null);
        titleTextView = null;

        this.target = null;
    }
}
