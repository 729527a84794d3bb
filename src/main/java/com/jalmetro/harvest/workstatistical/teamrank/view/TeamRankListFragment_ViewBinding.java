/*
 * Connects the fragment's annotated view fields and click handler to an inflated view tree, and
 * undoes that connection in unbind. The constructor looks up each required view by id and casts it
 * to the field's type. It attaches debouncing click listeners to three views, and each listener
 * forwards to the fragment's onClick. Those three views are also kept here so unbind can detach
 * their listeners. unbind nulls every bound field and throws if it is called a second time.
 */
package com.jalmetro.harvest.workstatistical.teamrank.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class TeamRankListFragment_ViewBinding<T extends TeamRankListFragment> implements Unbinder {
  /**
   * This becomes null in unbind, and that null value is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These three view fields are kept only so unbind can remove the listeners attached in the
   * constructor.
   */
  private View view2131626302;

  private View view2131625648;

  private View view2131626168;

  public TeamRankListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    // ll_me_info is both a field and a click source, so it is fetched untyped first and then cast,
    // and the same view gets a listener.
    view = Utils.findRequiredView(source, R.id.ll_me_info, "field 'mLlMeInfo' and method 'onClick'");
    target.mLlMeInfo = Utils.castView(view, R.id.ll_me_info, "field 'mLlMeInfo'", LinearLayout.class);
    view2131625648 = view;
    // The debouncing listener drops taps that arrive right after an accepted one, so a quick
    // double tap opens one detail screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
    target.mImHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'mImHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvWorkArea = Utils.findRequiredViewAsType(source, R.id.tv_work_area, "field 'mTvWorkArea'", TextView.class);
    target.mTvJoinOrderSum = Utils.findRequiredViewAsType(source, R.id.tv_join_order_sum, "field 'mTvJoinOrderSum'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    target.mLlTeamRank = Utils.findRequiredViewAsType(source, R.id.ll_team_rummary, "field 'mLlTeamRank'", LinearLayout.class);
    target.mLlTeamRankIsEmpty = Utils.findRequiredViewAsType(source, R.id.ll_work_summary_is_empty, "field 'mLlTeamRankIsEmpty'", ScrollView.class);
    // tv_goto_add_demand and ll_calendar have no field, so they are fetched only to attach
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_goto_add_demand, "method 'onClick'");
    view2131626168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_calendar, "method 'onClick'");
    view2131626302 = view;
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
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mLlMeInfo = null;
    target.mTvRank = null;
    target.mImHead = null;
    target.mTvName = null;
    target.mTvWorkArea = null;
    target.mTvJoinOrderSum = null;
    target.mListView = null;
    target.mLlTeamRank = null;
    target.mLlTeamRankIsEmpty = null;

    // Clearing the listeners stops these views from calling into the fragment after unbinding.
    view2131625648.setOnClickListener(null);
    view2131625648 = null;
    view2131626168.setOnClickListener(null);
    view2131626168 = null;
    view2131626302.setOnClickListener(null);
    view2131626302 = null;
  }
}
