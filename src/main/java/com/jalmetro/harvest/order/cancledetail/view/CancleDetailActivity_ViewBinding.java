/*
 * Butter Knife binder for the activity. The constructor looks up each annotated view in the source
 * and assigns it to the matching field on the target. unbind clears those fields and then the
 * stored target.
 */
package com.jalmetro.harvest.order.cancledetail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class CancleDetailActivity_ViewBinding<T extends CancleDetailActivity> implements Unbinder {
  protected T target;

  public CancleDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the error
    // message names the field.
    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mCancleListView = Utils.findRequiredViewAsType(source, R.id.mCancleListView, "field 'mCancleListView'", ListView.class);
    target.mContactServiceLinearLayout = Utils.findRequiredViewAsType(source, R.id.mContactServiceLinearLayout, "field 'mContactServiceLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mCancleListView = null;
    target.mContactServiceLinearLayout = null;

    this.target = null;
  }
}
