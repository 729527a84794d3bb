/*
 * Copies five views from an inflated layout into fields of a BroadcastFragment and later clears
 * them. The constructor looks each view up by resource id, with three cast to their field types,
 * and fails if any is missing from the layout. unbind nulls the same five fields and drops the
 * target, so it can run only once per binding.
 */
package com.jalmetro.harvest.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;

public class BroadcastFragment_ViewBinding<T extends BroadcastFragment> implements Unbinder {
  protected T target;

  /**
   * Every lookup is "required": the message names the field so a layout without that id fails fast
   * when the binding is created instead of later on a null field.
   */
  public BroadcastFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTaskRecyclerView = Utils.findRequiredViewAsType(source, R.id.taskRecyclerView, "field 'mTaskRecyclerView'", RecyclerView.class);
    target.mTaskSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.task_swipeRefreshLayout, "field 'mTaskSwipeRefreshLayout'", RefreshLayout.class);
    target.mMainPageFrontTitle = Utils.findRequiredViewAsType(source, R.id.main_page_front_title, "field 'mMainPageFrontTitle'", ImageView.class);
    target.mMainPageTitleTransView = Utils.findRequiredView(source, R.id.main_page_title_trans_view, "field 'mMainPageTitleTransView'");
    target.mMainPageTitleSeparateView = Utils.findRequiredView(source, R.id.main_page_separate_line, "field 'mMainPageTitleSeparateView'");
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTaskRecyclerView = null;
    target.mTaskSwipeRefreshLayout = null;
    target.mMainPageFrontTitle = null;
    target.mMainPageTitleTransView = null;
    target.mMainPageTitleSeparateView = null;

    this.target = null;
  }
}
