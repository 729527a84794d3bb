/*
 * Links the activity's six annotated view fields to views found by id under the given root, and
 * clears them again on unbind. Each lookup is required and typed, so a missing id or a view of
 * another class fails at bind time rather than on first use.
 */
package com.jalmetro.harvest.alliance.recruitment.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class AllianceRecruitmentActivity_ViewBinding<T extends AllianceRecruitmentActivity> implements Unbinder {
  protected T target;

  public AllianceRecruitmentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The order of these lookups does not matter; each one only needs source to contain its id.
    target.mTvAllianceRecruitmentOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_alliance_recruitment_order_info, "field 'mTvAllianceRecruitmentOrderInfo'", TextView.class);
    target.mLlAllianceRecruitmentOrder = Utils.findRequiredViewAsType(source, R.id.ll_alliance_recruitment_order, "field 'mLlAllianceRecruitmentOrder'", LinearLayout.class);
    target.mEtAllianceRecruitmentNote = Utils.findRequiredViewAsType(source, R.id.et_alliance_recruitment_note, "field 'mEtAllianceRecruitmentNote'", EditText.class);
    target.mLlAllianceRecruitmentCreate = Utils.findRequiredViewAsType(source, R.id.ll_alliance_recruitment_create, "field 'mLlAllianceRecruitmentCreate'", LinearLayout.class);
    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind after target is cleared throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAllianceRecruitmentOrderInfo = null;
    target.mLlAllianceRecruitmentOrder = null;
    target.mEtAllianceRecruitmentNote = null;
    target.mLlAllianceRecruitmentCreate = null;
    target.mTitleLeftImage = null;
    target.mTitleText = null;

    // Dropping target releases the activity and marks the binding as cleared for the check above.
    this.target = null;
  }
}
