/*
 * Binds the views of ReservationOrderActivity: the constructor looks up each view by id in the
 * source view and assigns it to the target's fields, and unbind clears them again. The binding
 * must be kept for unbind, which may run only once because a second call throws.
 */
package com.jalmetro.harvest.order.reservation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class ReservationOrderActivity_ViewBinding<T extends ReservationOrderActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredView and findRequiredViewAsType throw an IllegalStateException naming the field
   * when an id is missing, and the AsType variant also casts to the given class, so the layout
   * must contain every id here with a matching view type.
   */
  public ReservationOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mBackIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitle'", TextView.class);
    target.mReservationTimeView = Utils.findRequiredView(source, R.id.rl_reservation_time, "field 'mReservationTimeView'");
    target.mReservationPlaneView = Utils.findRequiredView(source, R.id.rl_reservation_plane, "field 'mReservationPlaneView'");
    target.mReservationWorkAreaView = Utils.findRequiredView(source, R.id.rl_reservation_work, "field 'mReservationWorkAreaView'");
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_reservation_confirm, "field 'mConfirmBtn'", TextView.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.next_textView, "field 'mCancelBtn'", TextView.class);
    target.mReservationTime = Utils.findRequiredViewAsType(source, R.id.tv_reservation_time, "field 'mReservationTime'", TextView.class);
    target.mReservationPlane = Utils.findRequiredViewAsType(source, R.id.tv_reservation_plane, "field 'mReservationPlane'", TextView.class);
    target.mReservationAddress = Utils.findRequiredViewAsType(source, R.id.tv_reservation_work, "field 'mReservationAddress'", TextView.class);
    target.mPriceRootView = Utils.findRequiredView(source, R.id.ll_reservation_price, "field 'mPriceRootView'");
    target.mFeedBack = Utils.findRequiredView(source, R.id.tv_feedback, "field 'mFeedBack'");
    target.mPriceContainer = Utils.findRequiredViewAsType(source, R.id.ll_reservation_price_container, "field 'mPriceContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackIcon = null;
    target.mTitle = null;
    target.mReservationTimeView = null;
    target.mReservationPlaneView = null;
    target.mReservationWorkAreaView = null;
    target.mConfirmBtn = null;
    target.mCancelBtn = null;
    target.mReservationTime = null;
    target.mReservationPlane = null;
    target.mReservationAddress = null;
    target.mPriceRootView = null;
    target.mFeedBack = null;
    target.mPriceContainer = null;

    // Clearing target makes a second unbind fail fast and drops the reference to the activity.
    this.target = null;
  }
}
