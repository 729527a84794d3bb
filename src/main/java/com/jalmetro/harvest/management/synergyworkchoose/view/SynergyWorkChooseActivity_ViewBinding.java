/*
 * Binds the views of SynergyWorkChooseActivity and sends clicks on the back image and the two
 * invite buttons to the activity's onClick. The constructor stores each clickable view in its own
 * field, so unbind() can detach its listener after the target's fields are nulled. unbind() clears
 * the fields, removes the listeners and drops the target. A second call throws.
 */
package com.jalmetro.harvest.management.synergyworkchoose.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class SynergyWorkChooseActivity_ViewBinding<T extends SynergyWorkChooseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields because unbind() nulls those first and still needs these
   * views to remove their listeners.
   */
  private View viewTitleLeftImage;

  private View viewInviteAllianceMember;

  private View viewInviteTeamMember;

  public SynergyWorkChooseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is fetched untyped first, so the same reference can be cast into the field and also
    // receive a listener.
    view = Utils.findRequiredView(source, R.id.titleLeftImage, "field 'mTitleLeftImage' and method 'onClick'");
    target.mTitleLeftImage = Utils.castView(view, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    viewTitleLeftImage = view;
    // ButterKnife's debouncing listener filters rapid repeat taps before they reach onClick. It
    // holds the target until it is removed in unbind().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title text has no click handler, so only a typed lookup is needed here.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite_alliance_member, "field 'mInviteAllianceMember' and method 'onClick'");
    target.mInviteAllianceMember = Utils.castView(view, R.id.invite_alliance_member, "field 'mInviteAllianceMember'", Button.class);
    viewInviteAllianceMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_team_member, "field 'mInviteTeamMember' and method 'onClick'");
    target.mInviteTeamMember = Utils.castView(view, R.id.invite_team_member, "field 'mInviteTeamMember'", Button.class);
    viewInviteTeamMember = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mInviteAllianceMember = null;
    target.mInviteTeamMember = null;

    // Removing the listeners drops the anonymous classes that captured target, so the views no
    // longer reference the activity.
    viewTitleLeftImage.setOnClickListener(null);
    viewTitleLeftImage = null;
    viewInviteAllianceMember.setOnClickListener(null);
    viewInviteAllianceMember = null;
    viewInviteTeamMember.setOnClickListener(null);
    viewInviteTeamMember = null;

    this.target = null;
  }
}
