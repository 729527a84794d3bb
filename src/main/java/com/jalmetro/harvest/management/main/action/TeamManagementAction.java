/*
 * Logs a click statistic picked by the origin class, then opens the team management list if
 * AuthStateUtil's check passes. The statistic is logged before the check, so a tap is counted even
 * when the screen does not open.
 */
package com.jalmetro.harvest.management.main.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.adapter.BroadcastMessageAdapter;
import com.jalmetro.harvest.management.main.MainAdministrationFragment;
import com.jalmetro.harvest.management.main.bean.AuthStateUtil;
import com.jalmetro.harvest.management.team.managent.list.view.TeamManagementListActivity;

public class TeamManagementAction implements MenuAction {

    private Context context;

    private Class targetClass;

    public TeamManagementAction(Context context,Class targetClass) {
        this.context = context;
        this.targetClass = targetClass;
    }

    @Override
    public void perform() {

        // Class identity comparison: only these two exact origins log an event, each its own;
        // other origins log nothing.
        if (targetClass == BroadcastMessageAdapter.class){
            StatisticsTool.getInstance(context).addEventPoint(context.getString(R.string.bdstatistics_click_home_team_management));
        }else if (targetClass == MainAdministrationFragment.class){
            StatisticsTool.getInstance(context).addEventPoint(context.getString(R.string.bdstatistics_click_management_team_management));
        }

        if (new AuthStateUtil(context).checkAuthStatePassAndShowDialog()) {
            launchActivity(TeamManagementListActivity.class);
        }
    }

    /**
     * Skips the launch silently when the context is not an Activity.
     */
    private void launchActivity(Class targetClass) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, targetClass);
            context.startActivity(intent);
        }
    }
}
