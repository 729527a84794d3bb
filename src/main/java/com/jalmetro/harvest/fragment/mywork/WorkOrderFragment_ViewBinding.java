/*
 * Binds three fields of a WorkOrderFragment to the views with matching IDs under source; each view
 * must exist and have the stated type, and the field name appears in the failure message. unbind
 * nulls those fields and the target, so a second call throws IllegalStateException.
 */
package com.jalmetro.harvest.fragment.mywork;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;

public class WorkOrderFragment_ViewBinding<T extends WorkOrderFragment> implements Unbinder {
  protected T target;

  public WorkOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mOrderRecyclerview = Utils.findRequiredViewAsType(source, R.id.order_recyclerview, "field 'mOrderRecyclerview'", RecyclerView.class);
    target.mOrderRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_swipeRefreshLayout, "field 'mOrderRefreshLayout'", RefreshLayout.class);
    target.mRlOrderNull = Utils.findRequiredViewAsType(source, R.id.rl_work_null, "field 'mRlOrderNull'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderRecyclerview = null;
    target.mOrderRefreshLayout = null;
    target.mRlOrderNull = null;

    this.target = null;
  }
}
