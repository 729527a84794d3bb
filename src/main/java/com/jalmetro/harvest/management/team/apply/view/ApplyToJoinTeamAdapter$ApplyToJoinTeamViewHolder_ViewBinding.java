/*
 * Looks up the three text views of an apply-to-join row by id in the source view and stores them
 * in the holder's fields. unbind later sets those fields to null, and it can run only once on each
 * instance.
 */
package com.jalmetro.harvest.management.team.apply.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class ApplyToJoinTeamAdapter$ApplyToJoinTeamViewHolder_ViewBinding<T extends ApplyToJoinTeamAdapter.ApplyToJoinTeamViewHolder> implements Unbinder {
  protected T target;

  public ApplyToJoinTeamAdapter$ApplyToJoinTeamViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a TextView. The quoted
    // field name appears in that error.
    target.mTvApplyTeamName = Utils.findRequiredViewAsType(source, R.id.tv_apply_team_name, "field 'mTvApplyTeamName'", TextView.class);
    target.mTvApplyTeamAddress = Utils.findRequiredViewAsType(source, R.id.tv_apply_team_address, "field 'mTvApplyTeamAddress'", TextView.class);
    target.mTvApplyTeamState = Utils.findRequiredViewAsType(source, R.id.tv_apply_team_state, "field 'mTvApplyTeamState'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvApplyTeamName = null;
    target.mTvApplyTeamAddress = null;
    target.mTvApplyTeamState = null;

    this.target = null;
  }
}
