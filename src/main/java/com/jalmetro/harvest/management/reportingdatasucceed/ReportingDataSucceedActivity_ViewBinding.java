/*
 * Assigns ReportingDataSucceedActivity's five bound view fields from the given root view by id and
 * sets them back to null on unbind. Each lookup is a required one, so a missing id or a wrong view
 * type fails during binding with the field named in the message.
 */
package com.jalmetro.harvest.management.reportingdatasucceed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class ReportingDataSucceedActivity_ViewBinding<T extends ReportingDataSucceedActivity> implements Unbinder {
  protected T target;

  public ReportingDataSucceedActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBottomLine = Utils.findRequiredView(source, R.id.title_bottom_line, "field 'mTitleBottomLine'");
    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mBottomLinearLayout = Utils.findRequiredViewAsType(source, R.id.mBottomLinearLayout, "field 'mBottomLinearLayout'", LinearLayout.class);
    target.mBottomButton = Utils.findRequiredViewAsType(source, R.id.mBottomButton, "field 'mBottomButton'", Button.class);
    target.mButtomText = Utils.findRequiredViewAsType(source, R.id.mButtomText, "field 'mButtomText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works once; a second call throws because target was cleared at the end of the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBottomLine = null;
    target.mTitleLeftImage = null;
    target.mBottomLinearLayout = null;
    target.mBottomButton = null;
    target.mButtomText = null;

    this.target = null;
  }
}
