/*
 * Attaches SelectSingleCustomerActivity's view fields and click handlers to a view tree, and
 * detaches them again. The constructor looks up each required id, casts it into the target's
 * protected fields, and routes three views' clicks to onBackClick, onCompleteClick and
 * onAddCustomerClick. It keeps those three views so unbind can remove their listeners. unbind
 * nulls the fields and listeners and can run only once.
 */
package com.jalmetro.harvest.plantprotection;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class SelectSingleCustomerActivity_ViewBinding<T extends SelectSingleCustomerActivity> implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null.
   */
  protected T target;

  /**
   * These views are kept only so unbind can detach their click listeners.
   */
  private View backView;

  private View commitView;

  private View addCustomerView;

  public SelectSingleCustomerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, using the description to name the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "field 'mIvBack' and method 'onBackClick'");
    target.mIvBack = Utils.castView(view, R.id.titleLeftImage, "field 'mIvBack'", ImageView.class);
    backView = view;
    // The debouncing listener filters rapid repeat clicks before calling the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTvTitle'", TextView.class);
    target.mTvComplete = Utils.findRequiredViewAsType(source, R.id.tvComplete, "field 'mTvComplete'", TextView.class);
    target.mLvCustomers = Utils.findRequiredViewAsType(source, R.id.lvCustomers, "field 'mLvCustomers'", ListView.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'mCommit' and method 'onCompleteClick'");
    target.mCommit = Utils.castView(view, R.id.commit, "field 'mCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompleteClick();
      }
    });
    // This view has a click handler but no field in the target.
    view = Utils.findRequiredView(source, R.id.tvAddCustomer, "method 'onAddCustomerClick'");
    addCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddCustomerClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mRefreshLayout = null;
    target.mTvTitle = null;
    target.mTvComplete = null;
    target.mLvCustomers = null;
    target.mCommit = null;

    backView.setOnClickListener(null);
    backView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    addCustomerView.setOnClickListener(null);
    addCustomerView = null;

    this.target = null;
  }
}
