/*
 * Connects the three text views of a join-list row holder to its inflated row. The constructor
 * looks each view up by id and stores it in the holder's fields, and unbind clears them again.
 * Each binding instance serves one holder and can be unbound only once.
 */
package com.jalmetro.harvest.alliance.join.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class AllianceJoinAdapter$ViewHolder_ViewBinding<T extends AllianceJoinAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AllianceJoinAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvApplyAllianceName = Utils.findRequiredViewAsType(source, R.id.tv_apply_alliance_name, "field 'mTvApplyAllianceName'", TextView.class);
    target.mTvApplyAllianceCreatorName = Utils.findRequiredViewAsType(source, R.id.tv_apply_alliance_creator_name, "field 'mTvApplyAllianceCreatorName'", TextView.class);
    target.mTvApplyAllianceState = Utils.findRequiredViewAsType(source, R.id.tv_apply_alliance_state, "field 'mTvApplyAllianceState'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvApplyAllianceName = null;
    target.mTvApplyAllianceCreatorName = null;
    target.mTvApplyAllianceState = null;

    this.target = null;
  }
}
