/*
 * Opens the work statistics screen, but only after AuthStateUtil's check has returned true for the
 * current user.
 */
package com.jalmetro.harvest.management.main.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalmetro.harvest.management.main.bean.AuthStateUtil;
import com.jalmetro.harvest.workstatistical.WorkStatiscalActivity;

public class WorkStatisticsAction implements MenuAction {

    private Context context;

    private Class targetClass;

    public WorkStatisticsAction(Context context, Class targetClass) {
        this.context = context;
        this.targetClass = targetClass;
    }

    @Override
    public void perform() {
        if (new AuthStateUtil(context).checkAuthStatePassAndShowDialog()){
            launchActivity(WorkStatiscalActivity.class);
        }
    }

    /**
     * Starts the screen only from an Activity context; any other context leaves the tap without
     * effect.
     */
    private void launchActivity(Class targetClass) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, targetClass);
            context.startActivity(intent);
        }
    }
}
