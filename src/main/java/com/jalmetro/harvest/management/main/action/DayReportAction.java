/*
 * Opens the day report progress screen, gated on AuthStateUtil's check returning true; with a
 * false result nothing further happens in this class.
 */
package com.jalmetro.harvest.management.main.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalmetro.harvest.management.dayreport.view.DayReportProgressActivity;
import com.jalmetro.harvest.management.main.bean.AuthStateUtil;

public class DayReportAction implements MenuAction {

    private Context context;

    private Class targetClass;


    public DayReportAction(Context context, Class targetClass) {
        this.context = context;
        this.targetClass = targetClass;
    }

    @Override
    public void perform() {
        if (new AuthStateUtil(context).checkAuthStatePassAndShowDialog()){
            launchActivity(DayReportProgressActivity.class);
        }
    }

    /**
     * The launch is skipped silently whenever the context is not an Activity.
     */
    private void launchActivity(Class targetClass) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, targetClass);
            context.startActivity(intent);
        }
    }
}
