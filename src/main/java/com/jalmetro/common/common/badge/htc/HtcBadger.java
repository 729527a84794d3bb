/*
 * Badger that posts the notification through the inherited showNotification and then, when a
 * launcher class name is found for this app, sends two broadcasts carrying the count: one naming
 * the launcher component in short flattened form, one naming the package.
 */
package com.jalmetro.common.common.badge.htc;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.jalmetro.common.common.badge.Badger;

import java.util.Arrays;
import java.util.List;

public class HtcBadger extends Badger {
    @Override
    public void applyBadge(Context context, Notification notification, int notificationId, int unreadCountMobUs, int count) {
        Intent intent;
        showNotification(notification, notificationId, context);
        // When no launcher class is found, only the notification step runs.
        if(getLauncherClassName(context) != null){
            ComponentName componentName = new ComponentName(context.getPackageName(), getLauncherClassName(context));
            intent = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
            // For package a.b and class a.b.Main this sends a.b/.Main.
            intent.putExtra("com.htc.launcher.extra.COMPONENT", componentName.flattenToShortString());
            intent.putExtra("com.htc.launcher.extra.COUNT", count);
            context.sendBroadcast(intent);

            Intent localIntent = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
            localIntent.putExtra("packagename", context.getPackageName());
            localIntent.putExtra("count", count);
            context.sendBroadcast(localIntent);
        }

    }

    @Override
    public List<String> getSupportedPackages() {
        return Arrays.asList("com.htc.launcher");
    }
}
