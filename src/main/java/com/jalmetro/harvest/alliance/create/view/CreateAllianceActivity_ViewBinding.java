/*
 * ButterKnife binder that fills the activity's five bound view fields from the inflated source
 * view by id, and clears them again on unbind.
 */
package com.jalmetro.harvest.alliance.create.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class CreateAllianceActivity_ViewBinding<T extends CreateAllianceActivity> implements Unbinder {
  protected T target;

  public CreateAllianceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type. The quoted
    // field name is used in that error.
    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mCommitText = Utils.findRequiredViewAsType(source, R.id.next_textView, "field 'mCommitText'", TextView.class);
    target.mAllianceName = Utils.findRequiredViewAsType(source, R.id.et_create_alliance_name, "field 'mAllianceName'", EditText.class);
    target.mAllianceRemark = Utils.findRequiredViewAsType(source, R.id.et_create_alliance_remark, "field 'mAllianceRemark'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mCommitText = null;
    target.mAllianceName = null;
    target.mAllianceRemark = null;

    this.target = null;
  }
}
