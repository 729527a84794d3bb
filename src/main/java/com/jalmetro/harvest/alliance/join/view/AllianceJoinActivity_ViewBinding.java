/*
 * Binds AllianceJoinActivity's title, guide, search and result views by id from a source view, and
 * clears them again. Each lookup is required, so a layout missing any of these ids fails when
 * binding rather than when the activity later touches the field. unbind nulls all bound fields and
 * then drops its target, so the activity's view references must not be used after that. A second
 * unbind call throws instead of passing silently.
 */
package com.jalmetro.harvest.alliance.join.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class AllianceJoinActivity_ViewBinding<T extends AllianceJoinActivity> implements Unbinder {
  protected T target;

  public AllianceJoinActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each typed lookup also checks the view's class, so an id bound to a different widget type
    // fails at bind time.
    target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mTvGuideCreateTeam = Utils.findRequiredViewAsType(source, R.id.tv_guide_create_team, "field 'mTvGuideCreateTeam'", TextView.class);
    target.mLlGuideCreateTeam = Utils.findRequiredViewAsType(source, R.id.ll_guide_create_team, "field 'mLlGuideCreateTeam'", LinearLayout.class);
    target.mEtAllianceSearch = Utils.findRequiredViewAsType(source, R.id.et_alliance_search, "field 'mEtAllianceSearch'", EditText.class);
    target.mTvAllianceSearch = Utils.findRequiredViewAsType(source, R.id.tv_alliance_search, "field 'mTvAllianceSearch'", TextView.class);
    target.mRvAllianceResult = Utils.findRequiredViewAsType(source, R.id.rv_alliance_result, "field 'mRvAllianceResult'", RecyclerView.class);
    target.mLlSearchContent = Utils.findRequiredViewAsType(source, R.id.ll_search_content, "field 'mLlSearchContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were cleared by an earlier unbind, so this throws rather
    // than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLeftImage = null;
    target.mTitleText = null;
    target.mTvGuideCreateTeam = null;
    target.mLlGuideCreateTeam = null;
    target.mEtAllianceSearch = null;
    target.mTvAllianceSearch = null;
    target.mRvAllianceResult = null;
    target.mLlSearchContent = null;

    this.target = null;
  }
}
