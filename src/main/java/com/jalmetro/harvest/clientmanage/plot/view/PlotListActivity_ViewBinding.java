/*
 * Connects the views in PlotListActivity's layout to its fields and click handlers, and undoes all
 * of it in unbind. The add text view is both stored in mTvAdd and wired to onAddClick. The back
 * image is wired only to onBackClick. The refresh layout and the list view are only assigned to
 * fields. The two clickable views are kept so that unbind can remove their listeners.
 */
package com.jalmetro.harvest.clientmanage.plot.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;

public class PlotListActivity_ViewBinding<T extends PlotListActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View addView;

  public PlotListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception thrown when the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.next_textView, "field 'mTvAdd' and method 'onAddClick'");
    target.mTvAdd = Utils.castView(view, R.id.next_textView, "field 'mTvAdd'", TextView.class);
    addView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap cannot start
    // AddPlotActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddClick();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srlMain, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mLvPlots = Utils.findRequiredViewAsType(source, R.id.lvPlots, "field 'mLvPlots'", ListView.class);
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAdd = null;
    target.mRefreshLayout = null;
    target.mLvPlots = null;

    // Listeners are removed so the views no longer hold references to the activity.
    addView.setOnClickListener(null);
    addView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
