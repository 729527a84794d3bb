/*
 * Binds the views of a ShowReportProgressActivity layout to the activity's fields and later
 * releases them. The constructor looks up each id in the given source view, checks its type, and
 * writes the result into the matching field on the target. unbind() nulls the same fields and
 * drops the target, so the activity stops holding views after teardown. The constructor must run
 * once after the layout holding all these ids is in place, and unbind() may run only once after
 * that.
 */
package com.jalmetro.harvest.management.showreportprogress.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class ShowReportProgressActivity_ViewBinding<T extends ShowReportProgressActivity> implements Unbinder {
  /**
   * Target whose fields are filled; set to null by unbind() and then used as the marker that
   * bindings are already cleared.
   */
  protected T target;

  /**
   * Every lookup is required, so ButterKnife throws if an id is missing from source or the view
   * has another type. The quoted field name only shows up in that error message.
   */
  public ShowReportProgressActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mTitleIvMenu = Utils.findRequiredViewAsType(source, R.id.title_ivMenu, "field 'mTitleIvMenu'", ImageView.class);
    target.mTimeTextViewInfo = Utils.findRequiredViewAsType(source, R.id.mTimeTextViewInfo, "field 'mTimeTextViewInfo'", TextView.class);
    target.mTimeImageView = Utils.findRequiredViewAsType(source, R.id.mTimeImageView, "field 'mTimeImageView'", ImageView.class);
    target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.mTimeLayout, "field 'mTimeLayout'", LinearLayout.class);
    target.mWorkOrderTextViewInfo = Utils.findRequiredViewAsType(source, R.id.mWorkOrderTextViewInfo, "field 'mWorkOrderTextViewInfo'", TextView.class);
    target.mWorkOrderTextViewInfoImageView = Utils.findRequiredViewAsType(source, R.id.mWorkOrderTextViewInfoImageView, "field 'mWorkOrderTextViewInfoImageView'", ImageView.class);
    target.mWorkOrderLayout = Utils.findRequiredViewAsType(source, R.id.mWorkOrderLayout, "field 'mWorkOrderLayout'", LinearLayout.class);
    target.mWorkMuTextViewInfo = Utils.findRequiredViewAsType(source, R.id.mWorkMuTextViewInfo, "field 'mWorkMuTextViewInfo'", TextView.class);
    target.mWorkMuTextViewInfoImageView = Utils.findRequiredViewAsType(source, R.id.mWorkMuTextViewInfoImageView, "field 'mWorkMuTextViewInfoImageView'", ImageView.class);
    // The id here is workMuLayout, not a name that matches the field. Renaming either the field or
    // the layout id must keep this pairing.
    target.mWorkMuLayout = Utils.findRequiredViewAsType(source, R.id.workMuLayout, "field 'mWorkMuLayout'", LinearLayout.class);
    target.mPlaneNumberTextViewInfo = Utils.findRequiredViewAsType(source, R.id.mPlaneNumberTextViewInfo, "field 'mPlaneNumberTextViewInfo'", TextView.class);
    target.mPlaneNumberTextViewInfoImageView = Utils.findRequiredViewAsType(source, R.id.mPlaneNumberTextViewInfoImageView, "field 'mPlaneNumberTextViewInfoImageView'", ImageView.class);
    target.mPlaneNumberLayout = Utils.findRequiredViewAsType(source, R.id.mPlaneNumberLayout, "field 'mPlaneNumberLayout'", LinearLayout.class);
    target.mWorkPersonNumberTextViewInfo = Utils.findRequiredViewAsType(source, R.id.mWorkPersonNumberTextViewInfo, "field 'mWorkPersonNumberTextViewInfo'", TextView.class);
    target.mWorkPersonNumberTextViewInfoImageView = Utils.findRequiredViewAsType(source, R.id.mWorkPersonNumberTextViewInfoImageView, "field 'mWorkPersonNumberTextViewInfoImageView'", ImageView.class);
    target.mWorkPersonNumberLayout = Utils.findRequiredViewAsType(source, R.id.mWorkPersonNumberLayout, "field 'mWorkPersonNumberLayout'", LinearLayout.class);
    target.mWorkCarNumberTextViewInfo = Utils.findRequiredViewAsType(source, R.id.mWorkCarNumberTextViewInfo, "field 'mWorkCarNumberTextViewInfo'", TextView.class);
    target.mWorkCarNumberTextViewInfoImageView = Utils.findRequiredViewAsType(source, R.id.mWorkCarNumberTextViewInfoImageView, "field 'mWorkCarNumberTextViewInfoImageView'", ImageView.class);
    target.mWorkCarNumberLayout = Utils.findRequiredViewAsType(source, R.id.mWorkCarNumberLayout, "field 'mWorkCarNumberLayout'", LinearLayout.class);
    target.mRemarksInfo = Utils.findRequiredViewAsType(source, R.id.mRemarksInfo, "field 'mRemarksInfo'", TextView.class);
    // The field is named as a LinearLayout but is bound as a RelativeLayout from title_rl, so the
    // field's declared type must accept a RelativeLayout.
    target.mTitleLinearLayout = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'mTitleLinearLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local first so the null check and the clearing below act on the same reference.
    T target = this.target;
    // A second unbind() call ends up here, because the first call sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound in the constructor is cleared here, so a field added there must also be
    // nulled in this list.
    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mTitleIvMenu = null;
    target.mTimeTextViewInfo = null;
    target.mTimeImageView = null;
    target.mTimeLayout = null;
    target.mWorkOrderTextViewInfo = null;
    target.mWorkOrderTextViewInfoImageView = null;
    target.mWorkOrderLayout = null;
    target.mWorkMuTextViewInfo = null;
    target.mWorkMuTextViewInfoImageView = null;
    target.mWorkMuLayout = null;
    target.mPlaneNumberTextViewInfo = null;
    target.mPlaneNumberTextViewInfoImageView = null;
    target.mPlaneNumberLayout = null;
    target.mWorkPersonNumberTextViewInfo = null;
    target.mWorkPersonNumberTextViewInfoImageView = null;
    target.mWorkPersonNumberLayout = null;
    target.mWorkCarNumberTextViewInfo = null;
    target.mWorkCarNumberTextViewInfoImageView = null;
    target.mWorkCarNumberLayout = null;
    target.mRemarksInfo = null;
    target.mTitleLinearLayout = null;

    // Cleared last, after every field reset, so a failure partway through leaves the binding still
    // marked as active.
    this.target = null;
  }
}
