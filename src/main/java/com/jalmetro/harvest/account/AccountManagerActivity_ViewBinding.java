/*
 * Connects AccountManagerActivity's views and click handlers to its inflated layout. The
 * constructor looks up each view by id, stores it in the activity's field, and attaches debounced
 * click listeners that forward to the activity's handler methods. unbind undoes all of this,
 * clearing the fields and listeners.
 */
package com.jalmetro.harvest.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class AccountManagerActivity_ViewBinding<T extends AccountManagerActivity> implements Unbinder {
  protected T target;

  /**
   * View references kept only so unbind can detach their listeners.
   */
  private View backIconView;

  private View avatarView;

  private View addressView;

  private View ownsPlaneView;

  /**
   * Every lookup is required, and the description string names the field or method it serves.
   */
  public AccountManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTvTitle'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvNameType = Utils.findRequiredViewAsType(source, R.id.tvNameType, "field 'mTvNameType'", TextView.class);
    // This view is both a bound field and a click target, so it is looked up once, then cast and
    // stored, and also given a listener.
    view = Utils.findRequiredView(source, R.id.llOwnsPlane, "field 'mLlOwnsPlane' and method 'llOwnsPlaneOnClick'");
    target.mLlOwnsPlane = Utils.castView(view, R.id.llOwnsPlane, "field 'mLlOwnsPlane'", LinearLayout.class);
    ownsPlaneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llOwnsPlaneOnClick(v);
      }
    });
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
    target.mTvOwnsPlane = Utils.findRequiredViewAsType(source, R.id.tvOwnsPlane, "field 'mTvOwnsPlane'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'backIconOnClick'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backIconOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAvatar, "method 'llAvatarOnClick'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llAvatarOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddress, "method 'llAddressOnClick'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llAddressOnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvNameType = null;
    target.mLlOwnsPlane = null;
    target.mTvAddress = null;
    target.mTvOwnsPlane = null;

    // Listeners are removed after the fields are nulled, so the views no longer hold references
    // back to the activity.
    ownsPlaneView.setOnClickListener(null);
    ownsPlaneView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    addressView.setOnClickListener(null);
    addressView = null;

    this.target = null;
  }
}
