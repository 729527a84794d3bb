/*
 * Opens the UAV list for the current user, with the add-view and all-list flags set, once
 * AuthStateUtil's check passes. Only MainAdministrationFragment as origin logs a statistic; other
 * origins go straight to the check.
 */
package com.jalmetro.harvest.management.main.action;

import android.content.Context;
import android.content.Intent;

import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.management.main.MainAdministrationFragment;
import com.jalmetro.harvest.management.main.bean.AuthStateUtil;
import com.jalmetro.harvest.personal.uav.list.view.UavListContainerActivity;

public class UavListAction implements MenuAction {


    private Context context;

    private Class targetClass;

    public UavListAction(Context context,Class targetClass) {
        this.context = context;
        this.targetClass = targetClass;
    }

    @Override
    public void perform() {

        if (targetClass == MainAdministrationFragment.class){
            StatisticsTool.getInstance(context).addEventPoint(context.getString(R.string.bdstatistics_click_management_uav_management));
        }

        if (new AuthStateUtil(context).checkAuthStatePassAndShowDialog()) {
            Intent intent = new Intent(context, UavListContainerActivity.class);
            intent.putExtra("intent_is_show_add_view",true);
            // The user id is read from AccountSettings at tap time, not when the action was built.
            intent.putExtra("intent_user_id",AccountSettings.getInstance().getUserId());
            intent.putExtra("intent_is_show_all_list",true);
            // Unlike the other gated actions, this one does not test whether the context is an
            // Activity before starting the screen.
            context.startActivity(intent);
        }
    }

}
