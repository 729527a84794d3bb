/*
 * Assigns the ten layout views into the activity's @BindView fields when bound, and clears them on
 * unbind. Butter Knife's ButterKnife.bind(this) in setContentView reaches this class, so each
 * field matches one @BindView id in the activity.
 */
package com.jalmetro.harvest.certificatiion.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

/**
 * T is the activity or a subclass. The fields are written directly, so they must stay non-private
 * in the activity.
 */
public class IdentityAndHarvestAuthenticationActivity_ViewBinding<T extends IdentityAndHarvestAuthenticationActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is missing from the inflated layout or has the wrong
   * widget type. The quoted field name is used only in that error message.
   */
  public IdentityAndHarvestAuthenticationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mHarvestTitleIcon = Utils.findRequiredViewAsType(source, R.id.harvest_title_icon, "field 'mHarvestTitleIcon'", ImageView.class);
    target.mHarvestTitle = Utils.findRequiredViewAsType(source, R.id.harvest_title, "field 'mHarvestTitle'", TextView.class);
    target.mNextStep = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'mNextStep'", Button.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckBox'", CheckBox.class);
    target.mProtocol = Utils.findRequiredViewAsType(source, R.id.protocol, "field 'mProtocol'", TextView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", Button.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", LinearLayout.class);
    target.mSubmitLayout = Utils.findRequiredViewAsType(source, R.id.submit_layout, "field 'mSubmitLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mHarvestTitleIcon = null;
    target.mHarvestTitle = null;
    target.mNextStep = null;
    target.mCheckBox = null;
    target.mProtocol = null;
    target.mSubmit = null;
    target.mHeadLayout = null;
    target.mSubmitLayout = null;

    this.target = null;
  }
}
