/*
 * Fills the five view fields of an AuditJoinAdapter row holder from the inflated row view, looking
 * each one up by id. The lookup fails at once when any id is absent or has the wrong view type,
 * rather than leaving a null field for binding code to hit later. unbind clears the fields again.
 */
package com.jalmetro.harvest.alliance.audit.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class AuditJoinAdapter$ViewHolder_ViewBinding<T extends AuditJoinAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AuditJoinAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mLlApplyAlliance = Utils.findRequiredViewAsType(source, R.id.ll_alliance_apply, "field 'mLlApplyAlliance'", LinearLayout.class);
    target.mTvApplyAllianceName = Utils.findRequiredViewAsType(source, R.id.tv_apply_alliance_name, "field 'mTvApplyAllianceName'", TextView.class);
    target.mTvApplyAllianceCreatorName = Utils.findRequiredViewAsType(source, R.id.tv_apply_alliance_creator_name, "field 'mTvApplyAllianceCreatorName'", TextView.class);
    target.mTvApplyAllianceState = Utils.findRequiredViewAsType(source, R.id.tv_apply_alliance_state, "field 'mTvApplyAllianceState'", TextView.class);
    target.mTvApplyAllianceStateRefuse = Utils.findRequiredViewAsType(source, R.id.tv_apply_alliance_state_refuse, "field 'mTvApplyAllianceStateRefuse'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a repeated call throws IllegalStateException
    // instead of clearing the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlApplyAlliance = null;
    target.mTvApplyAllianceName = null;
    target.mTvApplyAllianceCreatorName = null;
    target.mTvApplyAllianceState = null;
    target.mTvApplyAllianceStateRefuse = null;

    this.target = null;
  }
}
