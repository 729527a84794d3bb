/*
 * Binds the rating page's views and click handlers to an OrderEstimateActivity, and undoes both in
 * unbind. Each field lookup uses ButterKnife's required-view helpers, which throw if the id is
 * missing from the layout. Clicks on the commit button and the title's left image go through
 * DebouncingOnClickListener to target.onClick, which tells them apart by view id.
 */
package com.jalmetro.harvest.order.estimate.view;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.HorizontalListView;

public class OrderEstimateActivity_ViewBinding<T extends OrderEstimateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View commitView;

  /**
   * The title image has no field on the target; it is bound for its click alone.
   */
  private View titleLeftImageView;

  public OrderEstimateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mListViewStars = Utils.findRequiredViewAsType(source, R.id.mListViewStars, "field 'mListViewStars'", HorizontalListView.class);
    target.mTvEstimate = Utils.findRequiredViewAsType(source, R.id.mTvEstimate, "field 'mTvEstimate'", TextView.class);
    target.mGradViewEstimateText = Utils.findRequiredViewAsType(source, R.id.mGradViewEstimateText, "field 'mGradViewEstimateText'", GridView.class);
    target.mRlOther = Utils.findRequiredViewAsType(source, R.id.mRlOther, "field 'mRlOther'", RelativeLayout.class);
    target.mEtOtherText = Utils.findRequiredViewAsType(source, R.id.mEtOtherText, "field 'mEtOtherText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mBtnCommit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.mBtnCommit, "field 'mBtnCommit'", TextView.class);
    commitView = view;
    // The debouncing wrapper drops repeat clicks that arrive in quick succession before they reach
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    titleLeftImageView = view;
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
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mListViewStars = null;
    target.mTvEstimate = null;
    target.mGradViewEstimateText = null;
    target.mRlOther = null;
    target.mEtOtherText = null;
    target.mBtnCommit = null;

    // Listeners are cleared so the views no longer hold the activity through these anonymous
    // classes.
    commitView.setOnClickListener(null);
    commitView = null;
    titleLeftImageView.setOnClickListener(null);
    titleLeftImageView = null;

    this.target = null;
  }
}
