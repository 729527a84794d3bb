/*
 * Fills the fragment's three @BindView fields from the inflated layout and clears them on unbind.
 * Each lookup throws if its id is missing or the view has another type. The fields are protected
 * and this class shares the fragment's package, so it can assign them directly.
 */
package com.jalmetro.harvest.management.demand.list.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;

public class EppoDemanFragment_ViewBinding<T extends EppoDemanFragment> implements Unbinder {
  protected T target;

  public EppoDemanFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mDemandRecyclerview = Utils.findRequiredViewAsType(source, R.id.task_recyclerview, "field 'mDemandRecyclerview'", RecyclerView.class);
    target.mDemandRefreshLayout = Utils.findRequiredViewAsType(source, R.id.task_swipeRefreshLayout, "field 'mDemandRefreshLayout'", RefreshLayout.class);
    target.mRlDemandNull = Utils.findRequiredViewAsType(source, R.id.rl_work_null, "field 'mRlDemandNull'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDemandRecyclerview = null;
    target.mDemandRefreshLayout = null;
    target.mRlDemandNull = null;

    this.target = null;
  }
}
