/*
 * Connects the plot list screen's fields and clicks to its layout. The constructor finds each
 * required view by id and assigns it straight into the activity's fields, which is why those
 * fields are not private. Clicks on the back image and the complete text go through a debouncing
 * listener to onClick. unbind clears the fields and listeners, and a second call throws.
 */
package com.jalmetro.harvest.plot.list.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;

public class PlotDataListActivity_ViewBinding<T extends PlotDataListActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View viewTvComplete;

  private View viewTitleLeftImage;

  public PlotDataListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    // One lookup serves both the field and the click listener; a missing id makes the
    // required-view lookup throw.
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'mTvComplete' and method 'onClick'");
    target.mTvComplete = Utils.castView(view, R.id.tvComplete, "field 'mTvComplete'", TextView.class);
    viewTvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPlotRecyclerview = Utils.findRequiredViewAsType(source, R.id.plot_recyclerview, "field 'mPlotRecyclerview'", RecyclerView.class);
    target.mPlotRefreshLayout = Utils.findRequiredViewAsType(source, R.id.plot_swipeRefreshLayout, "field 'mPlotRefreshLayout'", RefreshLayout.class);
    target.mRlDataEmpty = Utils.findRequiredViewAsType(source, R.id.rl_work_null, "field 'mRlDataEmpty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    viewTitleLeftImage = view;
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
    // target is nulled at the end of unbind, so this check catches a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mTvComplete = null;
    target.mPlotRecyclerview = null;
    target.mPlotRefreshLayout = null;
    target.mRlDataEmpty = null;

    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
    viewTitleLeftImage.setOnClickListener(null);
    viewTitleLeftImage = null;

    this.target = null;
  }
}
