/*
 * Binds the six annotated view fields of DayReportProgressActivity by id from a source view, using
 * ButterKnife's required lookup. That lookup fails naming the field if a view is missing or of the
 * wrong type. unbind clears those fields and the stored target, and a second unbind throws.
 */
package com.jalmetro.harvest.management.dayreport.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class DayReportProgressActivity_ViewBinding<T extends DayReportProgressActivity> implements Unbinder {
    protected T target;

    public DayReportProgressActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mNextTextView = Utils.findRequiredViewAsType(source, R.id.next_textView, "field 'mNextTextView'", TextView.class);
        target.mTitleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'mTitleRl'", RelativeLayout.class);
        target.mDayReportViewPager = Utils.findRequiredViewAsType(source, R.id.mDayReportViewPager, "field 'mDayReportViewPager'", ViewPager.class);
        target.mDayReportTablayout = Utils.findRequiredViewAsType(source, R.id.mDayReportTablayout, "field 'mDayReportTablayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a repeated unbind, since the target is cleared after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleLeftImage = null;
        target.mTitleText = null;
        target.mNextTextView = null;
        target.mTitleRl = null;
        target.mDayReportViewPager = null;
        target.mDayReportTablayout = null;

        // Dropping the target lets the activity be collected and marks this binding as spent.
        this.target = null;
    }
}
