/*
 * Connects the six views of a joined alliance row holder to its inflated row. The constructor
 * looks each view up by id, and unbind clears all of them. This holder has no apply or recruitment
 * views, unlike the self-built row.
 */
package com.jalmetro.harvest.alliance.main.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class AllianceListAdapter$AllianceJoinViewHolder_ViewBinding<T extends AllianceListAdapter.AllianceJoinViewHolder>
        implements Unbinder {
  protected T target;

  /**
   * Each lookup requires the id to exist in the row layout with the given view class; otherwise
   * binding fails.
   */
  public AllianceListAdapter$AllianceJoinViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvAllianceName = Utils.findRequiredViewAsType(source, R.id.tv_alliance_name, "field 'mTvAllianceName'", TextView.class);
    target.mTvAllianceTag = Utils.findRequiredViewAsType(source, R.id.tv_alliance_tag, "field 'mTvAllianceTag'", TextView.class);
    target.mTvAllianceNumber = Utils.findRequiredViewAsType(source, R.id.tv_alliance_number, "field 'mTvAllianceNumber'", TextView.class);
    target.mLlAllianceNumber = Utils.findRequiredViewAsType(source, R.id.ll_alliance_number, "field 'mLlAllianceNumber'", LinearLayout.class);
    target.mLlAllianceOrder = Utils.findRequiredViewAsType(source, R.id.ll_alliance_order, "field 'mLlAllianceOrder'", LinearLayout.class);
    target.mLlWorkStatistics = Utils.findRequiredViewAsType(source, R.id.ll_work_statistics, "field 'mLlWorkStatistics'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAllianceName = null;
    target.mTvAllianceTag = null;
    target.mTvAllianceNumber = null;
    target.mLlAllianceNumber = null;
    target.mLlAllianceOrder = null;
    target.mLlWorkStatistics = null;

    this.target = null;
  }
}
