/*
 * Binds UavListFragment's three view fields from its inflated layout and clears them on unbind.
 * Each lookup uses findRequiredViewAsType, which fails when the id is absent or has a different
 * type.
 */
package com.jalmetro.harvest.personal.uav.list.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;

public class UavListFragment_ViewBinding<T extends UavListFragment> implements Unbinder {

    protected T target;

    public UavListFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mLvUavList = Utils.findRequiredViewAsType(source, R.id.lv_uav_list, "field 'mLvUavList'", ListView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_uav_list, "field 'mSwipeRefreshLayout'", RefreshLayout.class);
        target.mNoAddTeamMemberShowLinearLayout =Utils.findRequiredViewAsType(source, R.id.mNoAddTeamMemberShowLinearLayout, "field 'mNoAddTeamMemberShowLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding works only once: target is cleared at the end of the first call, so a second
        // call throws.
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mLvUavList = null;
        target.mSwipeRefreshLayout = null;
        target.mNoAddTeamMemberShowLinearLayout = null;
        this.target = null;
    }
}
