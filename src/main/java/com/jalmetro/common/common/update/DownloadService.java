/*
 * Downloads the new APK on the IntentService worker thread and shows its progress in a
 * notification. onHandleIntent reads the url and dir extras, sets up the notification builder with
 * the app name and icon, and starts the download with a listener. Each progress event refreshes
 * the notification, and the finish event hands the file to UpdateDialogs.installApk. The manager
 * and builder fields are filled for each intent and shared with updateNotification.
 */
package com.jalmetro.common.common.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.jalmetro.common.R;
import com.jalmetro.common.common.update.progress.listener.ProgressListener;

import java.io.File;

/**
 * 下载新版本APK文件
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    private NotificationManager manager;
    private NotificationCompat.Builder build;

    @Override
    protected void onHandleIntent(Intent intent) {
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        build = new NotificationCompat.Builder(this);
        String app_name = getString(getApplicationInfo().labelRes);
        int icon = getApplicationInfo().icon;
        build.setContentTitle(app_name).setSmallIcon(icon);
        String url = intent.getStringExtra("url");
        String dir = intent.getStringExtra("dir");
        // The name is the url's last path segment, so ".../app.apk" gives dir/app.apk, the file
        // the install intent is built for.
        String substring = url.substring(url.lastIndexOf("/") + 1, url.length());
        final File file = new File(dir, substring);
        UpdateClient.downloadFileWithListener(url, dir, new ProgressListener() {
            @Override
            public void onStart(long current, long total, boolean done) {
                super.onStart(current, total, done);
            }

            @Override
            public void onProgress(long current, long total, boolean done) {
                // Percent from bytes: 512000 of 1024000 gives 50. Multiplying by 100 before
                // dividing keeps integer division from rounding every partial value to 0.
                int progress = (int) (100 * current / total);
                updateNotification(progress, file);
            }

            @Override
            public void onFinish(long current, long total, boolean done) {
                super.onFinish(current, total, done);
                // On finish the file goes to UpdateDialogs.installApk through buildOpenIntent; the
                // returned Intent is not kept here.
                buildOpenIntent(file);
            }
        });
    }

    private void updateNotification(int progress, File file) {
        build.setContentText(getString(R.string.android_auto_update_download_progress, progress)).setProgress(100, progress, false);
        PendingIntent pendingIntent;
        // Below 100, tapping points at an empty Intent and the notification stays ongoing. At 100,
        // tapping opens the install intent once and the notification cancels itself when tapped.
        if (progress < 100) {
            pendingIntent = PendingIntent.getActivity(DownloadService.this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            Intent intent = buildOpenIntent(file);
            pendingIntent = PendingIntent.getActivity(DownloadService.this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        }
        build.setContentIntent(pendingIntent);
        Notification notification = build.build();
        if (progress < 100) {
            notification.flags = Notification.FLAG_ONGOING_EVENT;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        // The fixed id 0 makes each update replace the previous notification instead of adding a
        // new one.
        manager.notify(0, notification);
    }

    private Intent buildOpenIntent(File file) {
        return UpdateDialogs.installApk(file, this);
    }
}
