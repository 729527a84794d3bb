package com.jalmetro.common.common.badge;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.Collections;
import java.util.List;

/**
 * Puts the unread count on the launcher icon. This base serves launchers without a badge of
 * their own: it only shows the notification; subclasses also set the launcher's count.
 */
public class Badger {

    public void applyBadge(Context context, Notification notification, int notificationId, int unreadCountMobUs, int count) {
        showNotification(notification, notificationId, context);
    }

    /**
     * Package names of the launchers this badger serves.
     */
    public List<String> getSupportedPackages() {
        return Collections.emptyList();
    }

    /**
     * A null notification shows nothing (clearing the badge posts none).
     */
    protected void showNotification(Notification notification, int notificationId, Context context) {
        if (notification != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(notificationId, notification);
        }
    }

    /**
     * The app's launcher activity, or null when it has none.
     */
    protected String getLauncherClassName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        return infos == null || infos.isEmpty() ? null : infos.get(0).activityInfo.name;
    }
}
