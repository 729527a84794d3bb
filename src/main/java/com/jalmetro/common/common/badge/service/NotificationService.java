/*
 * Keeps the ids of this app's notifications as decimal strings in a public static list; after each
 * change it passes the list size as both counts to BadgeManager.updateBadge with a null
 * notification and id 1000. Being static, the list outlives the service instance and is shared
 * with any code that reads it.
 */
package com.jalmetro.common.common.badge.service;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.jalmetro.common.common.badge.BadgeManager;

import java.util.ArrayList;
import java.util.List;

/* Tracks the notifications posted by this app and updates the launcher badge with their count. */

@TargetApi(18)
public class NotificationService extends NotificationListenerService {

    private String ownPackageName;

    /**
     * Ids only, tag ignored: two notifications with the same id and different tags count as one.
     */
    public static List<String> postedNotificationIds = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        ownPackageName = getPackageName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (ownPackageName == null || sbn == null) {
            return;
        }
        final String packageName = getPackageName();
        if (packageName.equals(sbn.getPackageName())) {
            if (!postedNotificationIds.contains(String.valueOf(sbn.getId()))) {
                postedNotificationIds.add(String.valueOf(sbn.getId()));
            }
            // Runs even when the id was already listed, so an updated notification refreshes the
            // badge without changing the count.
            BadgeManager.updateBadge(null, 1000, NotificationService.this, postedNotificationIds.size(), postedNotificationIds.size());

        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (ownPackageName == null || sbn == null) {
            return;
        }

        if (ownPackageName.equals(sbn.getPackageName()) && postedNotificationIds.contains(String.valueOf(sbn.getId()))) {
            // Passing a String selects remove(Object), removing the entry rather than an index.
            postedNotificationIds.remove(String.valueOf(sbn.getId()));
            BadgeManager.updateBadge(null, 1000, NotificationService.this, postedNotificationIds.size(), postedNotificationIds.size());
        }
    }
}
