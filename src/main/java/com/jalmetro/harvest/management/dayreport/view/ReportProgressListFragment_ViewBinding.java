/*
 * Binds the fragment's list, refresh layout and empty placeholder by id when constructed.
 * ButterKnife's lookup throws if a view is missing or has the wrong type. unbind sets those fields
 * and the target to null, so a second unbind throws IllegalStateException.
 */
package com.jalmetro.harvest.management.dayreport.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;

public class ReportProgressListFragment_ViewBinding<T extends ReportProgressListFragment> implements Unbinder {
  protected T target;

  public ReportProgressListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mOrderRecyclerview = Utils.findRequiredViewAsType(source, R.id.order_recyclerview, "field 'mOrderRecyclerview'", RecyclerView.class);
    target.mOrderRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_swipeRefreshLayout, "field 'mOrderRefreshLayout'", RefreshLayout.class);
    target.mRlOrderNull = Utils.findRequiredViewAsType(source, R.id.rl_work_null, "field 'mRlOrderNull'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderRecyclerview = null;
    target.mOrderRefreshLayout = null;
    target.mRlOrderNull = null;

    this.target = null;
  }
}
