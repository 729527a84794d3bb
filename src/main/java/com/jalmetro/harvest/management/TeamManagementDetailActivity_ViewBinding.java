/*
 * Connects TeamManagementDetailActivity's view fields and click handler to a layout. The
 * constructor looks up each view by id in source, casts it and assigns it to the matching field on
 * target. Five of those views route clicks to target.onClick through DebouncingOnClickListener:
 * the title back image, the role row, the position row and the contact-person row, four in all.
 * unbind reverses this by nulling every field and removing every listener it set, and it may be
 * called only once.
 */
package com.jalmetro.harvest.management;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

/**
 * The type parameter lets a subclass of the activity reuse this binding for its inherited fields.
 */
public class TeamManagementDetailActivity_ViewBinding<T extends TeamManagementDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener after the
   * target's fields are nulled.
   */
  private View titleLeftImageView;

  private View roleLayoutView;

  private View positionLayoutView;

  private View contactPersonView;

  public TeamManagementDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The quoted text names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "field 'mTitleLeftImage' and method 'onClick'");
    target.mTitleLeftImage = Utils.castView(view, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    titleLeftImageView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so rapid taps reach target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same target.onClick, which has to tell them apart by the
        // view passed in.
        target.onClick(v);
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mImHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'mImHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mRlRole, "field 'mRlRole' and method 'onClick'");
    target.mRlRole = Utils.castView(view, R.id.mRlRole, "field 'mRlRole'", RelativeLayout.class);
    roleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlPosition, "field 'mRlPosition' and method 'onClick'");
    target.mRlPosition = Utils.castView(view, R.id.mRlPosition, "field 'mRlPosition'", RelativeLayout.class);
    positionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvRightRole = Utils.findRequiredViewAsType(source, R.id.right_role, "field 'mIvRightRole'", ImageView.class);
    target.mIvRightPosition = Utils.findRequiredViewAsType(source, R.id.right_position, "field 'mIvRightPosition'", ImageView.class);
    target.mTeamHint = Utils.findRequiredViewAsType(source, R.id.tv_team_hint, "field 'mTeamHint'", TextView.class);
    target.mIvTitleMenu = Utils.findRequiredViewAsType(source, R.id.title_ivMenu, "field 'mIvTitleMenu'", ImageView.class);
    target.mTvRole = Utils.findRequiredViewAsType(source, R.id.mTvRole, "field 'mTvRole'", TextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.mTvPosition, "field 'mTvPosition'", TextView.class);
    // This row has no field on target; it is bound only for its click listener.
    view = Utils.findRequiredView(source, R.id.rl_contact_person, "method 'onClick'");
    contactPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of failing on the null view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mImHead = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mRlRole = null;
    target.mRlPosition = null;
    target.mIvRightRole = null;
    target.mIvRightPosition = null;
    target.mTeamHint = null;
    target.mIvTitleMenu = null;
    target.mTvRole = null;
    target.mTvPosition = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // target.
    titleLeftImageView.setOnClickListener(null);
    titleLeftImageView = null;
    roleLayoutView.setOnClickListener(null);
    roleLayoutView = null;
    positionLayoutView.setOnClickListener(null);
    positionLayoutView = null;
    contactPersonView.setOnClickListener(null);
    contactPersonView = null;

    // Nulling target is what makes the guard at the top of unbind reject later calls.
    this.target = null;
  }
}
