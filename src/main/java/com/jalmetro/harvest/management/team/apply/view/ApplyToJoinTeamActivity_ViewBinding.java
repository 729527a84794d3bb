/*
 * Binds the apply-to-join screen's views into an ApplyToJoinTeamActivity's fields with ButterKnife
 * and clears them again. The constructor resolves each id in source with a type check and throws
 * an IllegalStateException naming the field if a view is missing or of the wrong class. unbind
 * nulls the same fields and the target, and throws if called a second time.
 */
package com.jalmetro.harvest.management.team.apply.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class ApplyToJoinTeamActivity_ViewBinding<T extends ApplyToJoinTeamActivity> implements Unbinder {
  protected T target;

  public ApplyToJoinTeamActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBack = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleBack'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mTvComplete = Utils.findRequiredViewAsType(source, R.id.tvComplete, "field 'mTvComplete'", TextView.class);
    target.mEtApplyTeamPhone = Utils.findRequiredViewAsType(source, R.id.et_apply_team_phone, "field 'mEtApplyTeamPhone'", EditText.class);
    target.mTvApplyTeamName = Utils.findRequiredViewAsType(source, R.id.tv_apply_team_name, "field 'mTvApplyTeamName'", TextView.class);
    target.mTvApplyTeamSearch = Utils.findRequiredViewAsType(source, R.id.tv_apply_team_search, "field 'mTvApplyTeamSearch'", TextView.class);
    target.mTvApplyTeamAddress = Utils.findRequiredViewAsType(source, R.id.tv_apply_team_address, "field 'mTvApplyTeamAddress'", TextView.class);
    target.mTvApplyTeamState = Utils.findRequiredViewAsType(source, R.id.tv_apply_team_state, "field 'mTvApplyTeamState'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mRvApplyingTeams = Utils.findRequiredViewAsType(source, R.id.rv_apply_team, "field 'mRvApplyingTeams'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind. The target is nulled only at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBack = null;
    target.mTitleText = null;
    target.mTvComplete = null;
    target.mEtApplyTeamPhone = null;
    target.mTvApplyTeamName = null;
    target.mTvApplyTeamSearch = null;
    target.mTvApplyTeamAddress = null;
    target.mTvApplyTeamState = null;
    target.mLlContent = null;
    target.mRvApplyingTeams = null;

    this.target = null;
  }
}
