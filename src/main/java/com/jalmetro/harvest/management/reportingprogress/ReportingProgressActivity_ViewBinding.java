/*
 * Copies a fixed set of widgets from a source view into fields of a ReportingProgressActivity and
 * later clears them. The constructor looks each widget up by resource id and casts it to the
 * expected widget type, filling the target's fields in one pass. unbind nulls the same fields and
 * then drops the stored target, so the binding can be released only once.
 */
package com.jalmetro.harvest.management.reportingprogress;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class ReportingProgressActivity_ViewBinding<T extends ReportingProgressActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, and a null value marks the binding as
   * already cleared.
   */
  protected T target;

  /**
   * Every lookup is required, so the layout behind source must contain each id with a matching
   * widget type before the activity can use these fields.
   */
  public ReportingProgressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is absent or holds a
    // different widget type.
    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mTimeTextViewInfo =  Utils.findRequiredViewAsType(source, R.id.mTimeTextViewInfo, "field 'mTimeTextViewInfo'", TextView.class);
    target.mWorkOrderTextViewInfo =  Utils.findRequiredViewAsType(source, R.id.mWorkOrderTextViewInfo, "field 'mWorkOrderTextViewInfo'", TextView.class);
    target.mWorkOrderLayout =  Utils.findRequiredViewAsType(source, R.id.mWorkOrderLayout, "field 'mWorkOrderLayout'", LinearLayout.class);
    // The input fields are bound as EditText, and the presenter reads the entered values through
    // them.
    target.mWorkMuTextViewInfo =  Utils.findRequiredViewAsType(source, R.id.mWorkMuTextViewInfo, "field 'mWorkMuTextViewInfo'", EditText.class);
    target.mPlaneNumberTextViewInfo =  Utils.findRequiredViewAsType(source, R.id.mPlaneNumberTextViewInfo, "field 'mPlaneNumberTextViewInfo'", EditText.class);
    target.mWorkPersonNumberTextViewInfo =  Utils.findRequiredViewAsType(source, R.id.mWorkPersonNumberTextViewInfo, "field 'mWorkPersonNumberTextViewInfo'", EditText.class);
    target.mWorkCarNumberTextViewInfo =  Utils.findRequiredViewAsType(source, R.id.mWorkCarNumberTextViewInfo, "field 'mWorkCarNumberTextViewInfo'", EditText.class);
    target.mRemarksInfo =  Utils.findRequiredViewAsType(source, R.id.mRemarksInfo, "field 'mRemarksInfo'", EditText.class);
    target.mSumbitButton =  Utils.findRequiredViewAsType(source, R.id.mSumbitButton, "field 'mSumbitButton'", Button.class);
    target.mTimeImageView =  Utils.findRequiredViewAsType(source, R.id.mTimeImageView, "field 'mTimeImageView'", ImageView.class);
  }

  /**
   * Must follow the constructor and run at most once; the fields cleared here match the fields set
   * in the constructor one for one.
   */
  @Override public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mTimeTextViewInfo = null;
    target.mWorkOrderTextViewInfo = null;
    target.mWorkOrderLayout = null;
    target.mWorkMuTextViewInfo = null;
    target.mPlaneNumberTextViewInfo=null;
    target.mWorkPersonNumberTextViewInfo=null;
    target.mWorkCarNumberTextViewInfo = null;
    target.mRemarksInfo = null;
    target.mSumbitButton = null;
    target.mTimeImageView = null;

    // Clearing target last is what makes the null check above catch a repeated unbind.
    this.target = null;
  }
}
