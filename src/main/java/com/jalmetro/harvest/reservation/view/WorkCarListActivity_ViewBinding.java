/*
 * Binds WorkCarListActivity's views and click handling. The constructor looks up each id in
 * source, stores the views in the activity's fields and attaches listeners that forward clicks to
 * the activity's onClick. unbind reverses all of this: it nulls the fields, detaches the listeners
 * and drops the target. It may run only once.
 */
package com.jalmetro.harvest.reservation.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class WorkCarListActivity_ViewBinding<T extends WorkCarListActivity> implements Unbinder {
  /**
   * Nulled at the end of unbind; unbind reads it to detect a second call.
   */
  protected T target;

  /**
   * Click-bound views are kept here only so unbind can detach their listeners.
   */
  private View viewTitleLeftImage;

  private View viewTvComplete;

  private View viewBtnAddWorkCar;

  private View viewLlWorkCar;

  private View viewIvSwitch;

  private View viewLlOffSeason;

  private View viewTvWorkCarInstruction;

  /**
   * Every findRequiredView call throws when its id is missing, using the quoted field or method
   * name in the message, so a layout without one of these ids fails at bind time. castView also
   * checks the view's type.
   */
  public WorkCarListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'mAddWorkCar' and method 'onClick'");
    target.mAddWorkCar = Utils.castView(view, R.id.tvComplete, "field 'mAddWorkCar'", TextView.class);
    viewTvComplete = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLLWorkCar, "field 'mLlWorkCar' and method 'onClick'");
    target.mLlWorkCar = Utils.castView(view, R.id.mLLWorkCar, "field 'mLlWorkCar'", LinearLayout.class);
    viewLlWorkCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvSwitch, "field 'mIvSwitch' and method 'onClick'");
    target.mIvSwitch = Utils.castView(view, R.id.mIvSwitch, "field 'mIvSwitch'", ImageView.class);
    viewIvSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mLlOffSeason, "field 'mLlOffSeason' and method 'onClick'");
    target.mLlOffSeason = Utils.castView(view, R.id.mLlOffSeason, "field 'mLlOffSeason'", RelativeLayout.class);
    viewLlOffSeason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlWorkCarIsEmpty = Utils.findRequiredViewAsType(source, R.id.mLlWorkCarIsEmpty, "field 'mLlWorkCarIsEmpty'", LinearLayout.class);
    target.mLlWorkCarList = Utils.findRequiredViewAsType(source, R.id.mLlWorkCarList, "field 'mLlWorkCarList'", LinearLayout.class);
    // These three ids are bound only for onClick and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
    viewTitleLeftImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnAddWorkCar, "method 'onClick'");
    viewBtnAddWorkCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvWorkCarInstruction, "method 'onClick'");
    viewTvWorkCarInstruction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mAddWorkCar = null;
    target.mLlWorkCar = null;
    target.mIvSwitch = null;
    target.mRecyclerView = null;
    target.mLlOffSeason = null;
    target.mLlWorkCarIsEmpty = null;
    target.mLlWorkCarList = null;

    // Detaching the listeners stops each view from holding the target through its anonymous
    // listener.
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
    viewLlWorkCar.setOnClickListener(null);
    viewLlWorkCar = null;
    viewIvSwitch.setOnClickListener(null);
    viewIvSwitch = null;
    viewLlOffSeason.setOnClickListener(null);
    viewLlOffSeason = null;
    viewTitleLeftImage.setOnClickListener(null);
    viewTitleLeftImage = null;
    viewBtnAddWorkCar.setOnClickListener(null);
    viewBtnAddWorkCar = null;
    viewTvWorkCarInstruction.setOnClickListener(null);
    viewTvWorkCarInstruction = null;

    this.target = null;
  }
}
