/*
 * ButterKnife.bind looks up this binding helper for the activity. It finds each annotated view in
 * the inflated layout and assigns it to the activity's protected fields. It also attaches click
 * listeners that forward to the activity's onClick. It keeps references to the clickable views so
 * unbind can detach their listeners and clear every bound field, after which the binding is spent.
 */
package com.jalmetro.harvest.alliance.statistical.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class AllianceWorkStatisticalActivity_ViewBinding<T extends AllianceWorkStatisticalActivity>
        implements
        Unbinder {
    /**
     * Activity receiving the views; set to null by unbind, which marks the binding as cleared.
     */
    protected T target;

    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    private View tvDateView;

    private View llCalendarView;

    private View titleLeftImageView;

    private View tvCompleteView;

    public AllianceWorkStatisticalActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field if the layout lacks the id or
        // the view has another type, so layout ids and field declarations must stay in step.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTvTitle'", TextView.class);
        // Here one view backs both a field and a click handler; the local variable view is reused
        // for every clickable view in turn.
        View view = Utils.findRequiredView(source, R.id.tvComplete, "field 'mTvRightText' and method 'onClick'");
        target.mTvRightText = Utils.castView(view, R.id.tvComplete, "field 'mTvRightText'", TextView.class);
        tvCompleteView = view;
        // Clicks go through ButterKnife's debouncing listener before reaching onClick, which
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onClick'");
        target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
        tvDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTotalOrder = Utils.findRequiredViewAsType(source, R.id.tv_total_order, "field 'mTvTotalOrder'", TextView.class);
        target.mTvTotalArea = Utils.findRequiredViewAsType(source, R.id.tv_total_area, "field 'mTvTotalArea'", TextView.class);
        target.mTvSettlementTotalArea = Utils.findRequiredViewAsType(source, R.id.tv_settlement_total_area, "field 'mTvSettlementTotalArea'", TextView.class);
        target.mTvIncomeTotalArea = Utils.findRequiredViewAsType(source, R.id.tv_income_total_area, "field 'mTvIncomeTotalArea'", TextView.class);
        target.mCropsListView = Utils.findRequiredViewAsType(source, R.id.crops_list, "field 'mCropsListView'", ListView.class);

        // The back icon and the calendar row are bound only for clicks, not to fields.
        view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
        titleLeftImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_calendar, "method 'onClick'");
        llCalendarView = view;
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

        // A second unbind is rejected with an exception rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvRightText = null;
        target.mTvDate = null;
        target.mTvTotalOrder = null;
        target.mTvTotalArea = null;
        target.mTvSettlementTotalArea = null;
        target.mTvIncomeTotalArea = null;
        target.mCropsListView = null;

        // Listeners are detached before the references are dropped, so the views no longer hold
        // callbacks into the activity.
        tvCompleteView.setOnClickListener(null);
        tvCompleteView = null;
        tvDateView.setOnClickListener(null);
        tvDateView = null;
        titleLeftImageView.setOnClickListener(null);
        titleLeftImageView = null;
        llCalendarView.setOnClickListener(null);
        llCalendarView = null;

        this.target = null;
    }
}
