/*
 * Connects TeamRankDetailActivity to its layout. The constructor looks up each required view by
 * id, stores it in the matching field and routes back-button clicks to onClick through a
 * debouncing listener. unbind reverses this by clearing the fields and the click listener, and may
 * run only once.
 */
package com.jalmetro.harvest.workstatistical.teamrankdetail.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.MemberStateListView;

public class TeamRankDetailActivity_ViewBinding<T extends TeamRankDetailActivity> implements Unbinder {
  protected T target;

  private View titleLeftView;

  public TeamRankDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with the given field description if the id is missing or the view has
    // another type.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mTvDateMonth = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDateMonth'", TextView.class);
    target.mTvTotalOrder = Utils.findRequiredViewAsType(source, R.id.tv_total_order, "field 'mTvTotalOrder'", TextView.class);
    target.mTvTotalArea = Utils.findRequiredViewAsType(source, R.id.tv_total_area, "field 'mTvTotalArea'", TextView.class);
    target.mScropsListView = Utils.findRequiredViewAsType(source, R.id.scrops_list_view, "field 'mScropsListView'", MemberStateListView.class);
    target.mOrderListView = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'mOrderListView'", ListView.class);
    View viewTitleleftimage = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    // Kept so unbind can detach the listener later.
    titleLeftView = viewTitleleftimage;
    viewTitleleftimage.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mTvDateMonth = null;
    target.mTvTotalOrder = null;
    target.mTvTotalArea = null;
    target.mScropsListView = null;
    target.mOrderListView = null;

    // Removing the listener drops its reference to the activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;

    this.target = null;
  }
}
