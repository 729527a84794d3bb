/*
 * Connects the activity's annotated fields and click handler to views in its inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * target. Five views also get a debouncing click listener that forwards to target.onClick, and
 * those views are kept here so unbind can detach them. unbind clears every bound field and
 * listener and can run only once; a second call throws IllegalStateException.
 */
package com.jalmetro.harvest.order.changeworktime.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.common.common.widget.MyGridView;

public class ChangeWorkTimeActivity_ViewBinding<T extends ChangeWorkTimeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view; the other four view fields
   * below serve the same purpose.
   */
  private View viewTvComplete;

  private View viewLlOtherLayout;

  private View viewTitleLeftImage;

  private View viewLlWork;

  private View viewBtnCommit;

  public ChangeWorkTimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is absent or of the
    // wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTvTitle'", TextView.class);
    // tvComplete is both a field and a click target, so it is found once, then cast, and the raw
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'mTvComplete' and method 'onClick'");
    target.mTvComplete = Utils.castView(view, R.id.tvComplete, "field 'mTvComplete'", TextView.class);
    viewTvComplete = view;
    // The debouncing listener drops extra clicks that arrive before the current one has been
    // handled on the main thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtChangeReason = Utils.findRequiredViewAsType(source, R.id.et_change_reason, "field 'mEtChangeReason'", EditText.class);
    target.mTvOldTime = Utils.findRequiredViewAsType(source, R.id.tv_old_time, "field 'mTvOldTime'", TextView.class);
    target.mTvOldCycle = Utils.findRequiredViewAsType(source, R.id.tv_old_cycle, "field 'mTvOldCycle'", TextView.class);
    target.mTvNewTime = Utils.findRequiredViewAsType(source, R.id.tv_new_time, "field 'mTvNewTime'", TextView.class);
    target.mTvOtherChangeReasons = Utils.findRequiredViewAsType(source, R.id.mTvOtherChangeReasons, "field 'mTvOtherChangeReasons'", TextView.class);
    target.mEtWorkCycle = Utils.findRequiredViewAsType(source, R.id.et_new_cycle, "field 'mEtWorkCycle'", EditText.class);
    target.mChangeReasonEditRelativelayout = Utils.findRequiredViewAsType(source, R.id.mChangeReasonEditRelativelayout, "field 'mChangeReasonEditRelativelayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mLlOtherLayout, "field 'mLlOtherLayout' and method 'onClick'");
    target.mLlOtherLayout = Utils.castView(view, R.id.mLlOtherLayout, "field 'mLlOtherLayout'", LinearLayout.class);
    viewLlOtherLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", MyGridView.class);
    // titleLeftImage, llWork and mBtnCommit are bound only for clicks and have no field on the
    // target.
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    viewTitleLeftImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWork, "method 'onClick'");
    viewLlWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnCommit, "method 'onClick'");
    viewBtnCommit = view;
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
    // target also serves as the "still bound" marker. It is cleared last, so a second unbind
    // reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvComplete = null;
    target.mEtChangeReason = null;
    target.mTvOldTime = null;
    target.mTvOldCycle = null;
    target.mTvNewTime = null;
    target.mTvOtherChangeReasons = null;
    target.mEtWorkCycle = null;
    target.mChangeReasonEditRelativelayout = null;
    target.mLlOtherLayout = null;
    target.mGridView = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
    viewLlOtherLayout.setOnClickListener(null);
    viewLlOtherLayout = null;
    viewTitleLeftImage.setOnClickListener(null);
    viewTitleLeftImage = null;
    viewLlWork.setOnClickListener(null);
    viewLlWork = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;

    this.target = null;
  }
}
