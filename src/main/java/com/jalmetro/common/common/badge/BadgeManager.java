/*
 * Picks a launcher-specific Badger once, from the package of the current default home app, and
 * forwards badge counts to it after clamping them to 0..99; clearBadge follows the same path with
 * zero counts. Separately, it decides whether to prompt for notification listener access,
 * recording in default Preferences when that access was last checked. It also shows a help dialog
 * whose settings button opens the notification listener settings screen.
 */
package com.jalmetro.common.common.badge;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.utils.Preferences;

public class BadgeManager {
    private final static String TAG = BadgeManager.class.getSimpleName();

    /**
     * Chosen on the first updateBadge call and reused afterwards, so every caller in the process
     * shares it and a later change of home app is not picked up.
     */
    private static Badger badger;

    /**
     * Example: count 150 becomes 99, count 42 stays 42, count -3 becomes 0; unreadCountMobUs is
     * passed to the badger without clamping.
     */
    public static void updateBadge(Notification notification, int notificationId, Context context, int unreadCountMobUs, int count) {
        // If the count is greater than 99, display as 99; counts of 0 or less display as 0
        if (count > 0) {
            count = Math.max(0, Math.min(count, 99));
        } else {
            count = 0;
        }

        String currentHomePackage = getHomePackageName(context);
        Log.d(TAG, "currentHomePackage:" + currentHomePackage);

        if (badger == null) {
            badger = BadgerProvider.getBadgerByLauncherName(currentHomePackage);
        }

        badger.applyBadge(context, notification, notificationId, unreadCountMobUs, count);
    }

    /**
     * Goes through updateBadge with a null notification, id 0 and both counts zero, so it also
     * triggers badger selection if none was chosen yet.
     */
    public static void clearBadge(Context context) {
        updateBadge(null, 0, context, 0, 0);
    }

    /**
     * Asks the package manager which activity answers a home intent with MATCH_DEFAULT_ONLY;
     * returns the empty string when nothing resolves, never null.
     */
    private static String getHomePackageName(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo != null ? resolveInfo.activityInfo.packageName : "";
    }

    /**
     * Returns true if any enabled listener belongs to this app's package, whatever its class; it
     * stamps the current time as the last check time first, even when the answer is false.
     */
    private static boolean isNotificationAccessEnabled() {
        Context context = BaseApplication.getInstance();
        String pkgName = context.getPackageName();
        saveLastCheckTime(context);
        final String flat = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            // The setting holds colon-separated flattened component names, so "a/b.C:d/e.F" yields
            // two entries; an entry that does not unflatten gives null and is skipped.
            final String[] names = flat.split(":");
            for (String name : names) {
                final ComponentName cn = ComponentName.unflattenFromString(name);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks whether the user should be asked to enable notification access for this app.
     * @param context used to read the last check time
     * @return true on Android 4.3 or later when no check has been recorded yet and notification access is not enabled
     */
    public static boolean shouldCheckNotificationAccess(Context context) {
        boolean isPeriod24 = false;

        // Only check again when no earlier check was recorded
        long lastCheckTime = getLastCheckTime(context);
        if (lastCheckTime == 0 || System.currentTimeMillis() - lastCheckTime > Long.MAX_VALUE) {
            isPeriod24 = true;
        }

        // Conditions short-circuit left to right, so the setting is read and the check time saved
        // only on API 18 or later when isPeriod24 is already true.
        if (Build.VERSION.SDK_INT >= 18 // JellyBeanMR2
                && isPeriod24
                && !isNotificationAccessEnabled()) {
            return true;
        }

        return false;
    }

    private static void saveLastCheckTime(Context context) {
        Preferences preferences = Preferences.createDefault(context);
        preferences.putLong("lastCheckTime", System.currentTimeMillis());
    }

    private static long getLastCheckTime(Context context) {
        Preferences preferences = Preferences.createDefault(context);
        return preferences.getLong("lastCheckTime", 0L);
    }

    /**
     * Non-cancelable, so only the two buttons close it; each dismisses the dialog before calling
     * onDismissed, and onShown runs right after show returns.
     */
    public static void showHelpDialog(final Context context,
                               final BadgeDialogCallback callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(R.string.help);
        builder.setMessage(R.string.badge_help_text);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onDismissed(dialog, context);
                }
            }
        });
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openNotificationSettings(context);
                dialog.dismiss();
                if (callback != null) {
                    callback.onDismissed(dialog, context);
                }
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.show();
        if (callback != null) {
            callback.onShown(dialog, context);
        }
    }

    public interface BadgeDialogCallback {
        void onShown(@NonNull DialogInterface dialog, Context context);
        void onDismissed(@Nullable DialogInterface dialog, Context context);
    }

    private static void openNotificationSettings(Context context) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        context.startActivity(intent);
    }
}
