/*
 * Looks up the activity's tab layout, pager, title and add-button views, and routes clicks on the
 * add button and the back image to the activity's onClick. Clicks pass through
 * DebouncingOnClickListener, which drops repeat clicks that arrive in quick succession. The two
 * clickable views are kept so that unbind can remove their listeners.
 */
package com.jalmetro.harvest.management.demand.list.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class EppoDemandListActivity_ViewBinding<T extends EppoDemandListActivity> implements Unbinder {
  protected T target;

  private View viewTvComplete;

  private View viewTitleLeftImage;

  public EppoDemandListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTabLayoute = Utils.findRequiredViewAsType(source, R.id.order_tab_title, "field 'mTabLayoute'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.order_viewpager, "field 'mViewpager'", ViewPager.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTvTitle'", TextView.class);
    // tvComplete is found once and serves both as the mTvAddEppoDemand field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'mTvAddEppoDemand' and method 'onClick'");
    target.mTvAddEppoDemand = Utils.castView(view, R.id.tvComplete, "field 'mTvAddEppoDemand'", TextView.class);
    viewTvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleLeftImage has no field; it is bound only for its click.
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
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayoute = null;
    target.mViewpager = null;
    target.mTvTitle = null;
    target.mTvAddEppoDemand = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
    viewTitleLeftImage.setOnClickListener(null);
    viewTitleLeftImage = null;

    this.target = null;
  }
}
