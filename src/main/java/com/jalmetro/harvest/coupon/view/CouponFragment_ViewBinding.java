/*
 * Connects a CouponFragment to its inflated views. The constructor finds the recycler view, empty
 * layout and refresh layout by id and stores them in the fragment's fields; it fails if any view
 * is missing or has the wrong type. unbind clears them and may run only once.
 */
package com.jalmetro.harvest.coupon.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;

public class CouponFragment_ViewBinding<T extends CouponFragment> implements Unbinder {
  protected T target;

  public CouponFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlCouponIsEmpty = Utils.findRequiredViewAsType(source, R.id.mLlCouponIsEmpty, "field 'mLlCouponIsEmpty'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mLlCouponIsEmpty = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
