/*
 * Connects the eight views of a self-built alliance row holder to its inflated row. The
 * constructor looks each view up by id and stores it in the holder's matching field. unbind clears
 * every field and drops the holder. One instance serves one holder and can be unbound only once.
 */
package com.jalmetro.harvest.alliance.main.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class AllianceListAdapter$AllianceBuildSelfViewHolder_ViewBinding<T extends AllianceListAdapter.AllianceBuildSelfViewHolder>
        implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails if an id is missing from the layout or the view has another type,
   * so the row layout must contain all eight ids with these view classes.
   */
  public AllianceListAdapter$AllianceBuildSelfViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvAllianceTag = Utils.findRequiredViewAsType(source, R.id.tv_alliance_tag, "field 'mTvAllianceTag'", TextView.class);
    target.mTvAllianceName = Utils.findRequiredViewAsType(source, R.id.tv_alliance_name, "field 'mTvAllianceName'", TextView.class);
    target.mTvAllianceNumber = Utils.findRequiredViewAsType(source, R.id.tv_alliance_number, "field 'mTvAllianceNumber'", TextView.class);
    target.mLlAllianceNumber = Utils.findRequiredViewAsType(source, R.id.ll_alliance_number, "field 'mLlAllianceNumber'", LinearLayout.class);
    target.mLlAllianceApply = Utils.findRequiredViewAsType(source, R.id.ll_alliance_apply, "field 'mLlAllianceApply'", LinearLayout.class);
    target.mLlAllianceRecruitment = Utils.findRequiredViewAsType(source, R.id.ll_alliance_recruitment, "field 'mLlAllianceRecruitment'", LinearLayout.class);
    target.mLlAllianceOrder = Utils.findRequiredViewAsType(source, R.id.ll_alliance_order, "field 'mLlAllianceOrder'", LinearLayout.class);
    target.mLlWorkStatistics = Utils.findRequiredViewAsType(source, R.id.ll_work_statistics, "field 'mLlWorkStatistics'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAllianceName = null;
    target.mTvAllianceNumber = null;
    target.mTvAllianceTag = null;
    target.mLlAllianceNumber = null;
    target.mLlAllianceApply = null;
    target.mLlAllianceRecruitment = null;
    target.mLlAllianceOrder = null;
    target.mLlWorkStatistics = null;

    // Clearing target releases the holder even if this binding object is kept.
    this.target = null;
  }
}
