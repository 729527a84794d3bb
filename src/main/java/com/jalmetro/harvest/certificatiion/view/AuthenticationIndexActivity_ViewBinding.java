/*
 * Fills the bound view fields of AuthenticationIndexActivity from a root view and clears them
 * again. The constructor looks up each id in source and assigns the view to the matching field of
 * target. unbind sets all those fields to null and drops target, so a second unbind throws
 * IllegalStateException.
 */
package com.jalmetro.harvest.certificatiion.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class AuthenticationIndexActivity_ViewBinding<T extends AuthenticationIndexActivity> implements Unbinder {
  protected T target;

  public AuthenticationIndexActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // layout or the view is of another type.
    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mPersonCertificationBtn = Utils.findRequiredViewAsType(source, R.id.person_certification, "field 'mPersonCertificationBtn'", Button.class);
    target.mCertifySuccess = Utils.findRequiredViewAsType(source, R.id.certify_success, "field 'mCertifySuccess'", ImageView.class);
    target.mTwoOval = Utils.findRequiredViewAsType(source, R.id.two_oval, "field 'mTwoOval'", TextView.class);
    // mTwoLink is a plain View, so it is fetched without a type check.
    target.mTwoLink = Utils.findRequiredView(source, R.id.two_link, "field 'mTwoLink'");
    target.mToCreateBtn = Utils.findRequiredViewAsType(source, R.id.to_create, "field 'mToCreateBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mPersonCertificationBtn = null;
    target.mCertifySuccess = null;
    target.mTwoOval = null;
    target.mTwoLink = null;
    target.mToCreateBtn = null;

    this.target = null;
  }
}
