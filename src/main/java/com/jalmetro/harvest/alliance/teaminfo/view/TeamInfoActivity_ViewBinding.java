/*
 * ButterKnife.bind uses this binding helper for the team info activity. It looks up the five
 * annotated views in the layout and assigns them to the activity's fields. The lookup throws if
 * any id is missing or has another type. No click handlers are bound here, since the activity
 * registers its own listeners.
 */
package com.jalmetro.harvest.alliance.teaminfo.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class TeamInfoActivity_ViewBinding<T extends TeamInfoActivity> implements Unbinder {
    protected T target;

    public TeamInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'",TextView.class);
        target.mTitleMenu = Utils.findRequiredViewAsType(source, R.id.title_ivMenu, "field 'mTitleMenu'", ImageView.class);
        target.mRvAllianceTeamInfo = Utils.findRequiredViewAsType(source, R.id.rv_alliance_team_info, "field 'mRvAllianceTeamInfo'", RecyclerView.class);
        target.mTeamInfoName = Utils.findRequiredViewAsType(source, R.id.tv_team_info_name, "field 'mTeamInfoName'", TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;

        // Fields are cleared once; a second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleLeftImage = null;
        target.mTitleText = null;
        target.mTitleMenu = null;
        target.mRvAllianceTeamInfo = null;
        target.mTeamInfoName = null;

        this.target = null;
    }
}
