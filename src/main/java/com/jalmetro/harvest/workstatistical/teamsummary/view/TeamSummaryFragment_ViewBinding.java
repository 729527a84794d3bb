/*
 * Wires TeamSummaryFragment's views and click handlers to a layout and undoes this on unbind. The
 * constructor looks up each required view and casts it into the fragment's field. It also attaches
 * debouncing listeners that send taps on the date text, calendar area and demand button to the
 * fragment's onClick. The three clickable views are kept so that unbind can detach their
 * listeners, and unbind may run only once.
 */
package com.jalmetro.harvest.workstatistical.teamsummary.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.MemberStateListView;

public class TeamSummaryFragment_ViewBinding<T extends TeamSummaryFragment> implements Unbinder {
    /**
     * The bound fragment; unbind clears it, which also marks the bindings as released.
     */
    protected T target;

    /**
     * Views that received click listeners, held so that unbind can remove them.
     */
    private View dateView;
    private View calendarView;
    private View demandView;

    public TeamSummaryFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The date text is both a field and a click target, so it is looked up once and used for
        // both.
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onClick'");
        target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
        dateView = view;
        // The debouncing listener ignores a tap that follows too closely on another, so a rapid
        // double tap is not handled twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Each lookup fails with an exception naming the field if the id is missing or the view is
        // of another type.
        target.mTvTotalOrder = Utils.findRequiredViewAsType(source, R.id.tv_total_order, "field 'mTvTotalOrder'", TextView.class);
        target.mTvTotalArea = Utils.findRequiredViewAsType(source, R.id.tv_total_area, "field 'mTvTotalArea'", TextView.class);
        target.mTvSettlementTotalArea = Utils.findRequiredViewAsType(source, R.id.tv_settlement_total_area, "field 'mTvSettlementTotalArea'", TextView.class);
        target.mTvIncomeTotalArea = Utils.findRequiredViewAsType(source, R.id.tv_income_total_area, "field 'mTvIncomeTotalArea'", TextView.class);
        target.mCropsListView = Utils.findRequiredViewAsType(source, R.id.crops_list, "field 'mCropsListView'", ListView.class);
        target.mOrderListView = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'mOrderListView'", MemberStateListView.class);
        target.mLlTeamRummary = Utils.findRequiredViewAsType(source, R.id.ll_team_rummary, "field 'mLlTeamRummary'", LinearLayout.class);
        target.mLlTeamRummaryIsEmpty = Utils.findRequiredViewAsType(source, R.id.ll_work_summary_is_empty, "field 'mLlTeamRummaryIsEmpty'", ScrollView.class);
        target.mFrSummary = Utils.findRequiredViewAsType(source, R.id.fl_summary, "field 'mFrSummary'", FrameLayout.class);
        target.mRlUnPermissions = Utils.findRequiredViewAsType(source, R.id.rl_un_permissions, "field 'mRlUnPermissions'", RelativeLayout.class);

        // The calendar area has no field; it is only a click target.
        view = Utils.findRequiredView(source, R.id.ll_calendar, "method 'onClick'");
        calendarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_goto_add_demand, "method 'onClick'");
        demandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvDate = null;
        target.mTvTotalOrder = null;
        target.mTvTotalArea = null;
        target.mTvSettlementTotalArea = null;
        target.mTvIncomeTotalArea = null;
        target.mCropsListView = null;
        target.mOrderListView = null;
        target.mLlTeamRummary = null;
        target.mLlTeamRummaryIsEmpty = null;
        target.mFrSummary = null;
        target.mRlUnPermissions = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the fragment.
        dateView.setOnClickListener(null);
        dateView = null;
        calendarView.setOnClickListener(null);
        calendarView = null;
        demandView.setOnClickListener(null);
        demandView = null;

        this.target = null;
    }
}
