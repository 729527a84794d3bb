/*
 * Assigns the four bound fields of AuthenticationPrepareActivity from views found by id in source,
 * and clears them in unbind. Each lookup fails, naming the field, if the id is absent or the view
 * has another type. Calling unbind twice throws IllegalStateException because target is nulled on
 * the first call.
 */
package com.jalmetro.harvest.certificatiion.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class AuthenticationPrepareActivity_ViewBinding<T extends AuthenticationPrepareActivity> implements Unbinder {
  protected T target;

  public AuthenticationPrepareActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mHarvestAuthenticationLayout = Utils.findRequiredViewAsType(source, R.id.harvest_authentication, "field 'mHarvestAuthenticationLayout'", RelativeLayout.class);
    target.mNormalAuthenticationLayout = Utils.findRequiredViewAsType(source, R.id.normal_authentication, "field 'mNormalAuthenticationLayout'", RelativeLayout.class);
    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's view references. target is cleared last so that the
    // guard above catches repeat calls.
    target.mHarvestAuthenticationLayout = null;
    target.mNormalAuthenticationLayout = null;
    target.mTitleLeftImage = null;
    target.mTitleText = null;

    this.target = null;
  }
}
