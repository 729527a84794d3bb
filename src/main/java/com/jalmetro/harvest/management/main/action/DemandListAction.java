/*
 * Opens the demand list screen once AuthStateUtil's check returns true; this action takes no
 * origin class.
 */
package com.jalmetro.harvest.management.main.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalmetro.harvest.management.demand.list.view.EppoDemandListActivity;
import com.jalmetro.harvest.management.main.bean.AuthStateUtil;

public class DemandListAction implements MenuAction {

    private Context context;

    public DemandListAction(Context context) {
        this.context = context;
    }

    @Override
    public void perform() {
        if (new AuthStateUtil(context).checkAuthStatePassAndShowDialog()){
            launchActivity(EppoDemandListActivity.class);
        }
    }

    /**
     * Only an Activity context starts the screen; any other context makes the tap a no-op.
     */
    private void launchActivity(Class targetClass) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, targetClass);
            context.startActivity(intent);
        }
    }
}
