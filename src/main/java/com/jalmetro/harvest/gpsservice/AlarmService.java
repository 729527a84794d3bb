/*
 * Keeps a background location report running for the signed-in account. Each start command records
 * the start time, re-arms a wake-up alarm that starts this service again in five minutes, and
 * posts reportLocationIfDue to the main thread. That method reports at most once per fifteen
 * minutes per user id, using a per-user timestamp in the default preferences. It lets only one
 * locate-and-report run at a time through the locationFinder field. A run locates through
 * Positioner, sends the address with NetWorkActions.updateAddress, and stores the report time when
 * a response arrives.
 */
package com.jalmetro.harvest.gpsservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import okhttp3.Request;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.Positioner;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.application.MyApplication;
import com.jalmetro.harvest.bean.CommonBean;

public class AlarmService extends Service {
    /**
     * Static, so every instance shares it and it outlives one service object within the same
     * process; getLastStartTime reads it through an instance.
     */
    private static long lastStartTime;

    private Positioner locationFinder;

    /**
     * Bound to the main looper, so reportLocationIfDue runs on the main thread once onStartCommand
     * has returned.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public long getLastStartTime() {
        return lastStartTime;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        lastStartTime = System.currentTimeMillis();
        AppLog.info("wsh", "onStartCommand KITKAT " + flags);
        // 使用AlarmManager定时启动AlarmService
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(this, AlarmService.class);
        alarmIntent.setAction("action_re_alarm");
        // The same target class, action and request code 0 give a matching PendingIntent on every
        // start, so the cancel below drops any alarm still pending from an earlier start before
        // the new one is set.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        assert manager != null;
        manager.cancel(pendingIntent);
        // 60 * 1000 * 5 = 300000 ms. The alarm starts this service again, which re-arms the alarm
        // here, so the chain repeats every five minutes.
        manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 1000 * 5, pendingIntent); // 循环间隔5分钟
        // 处理核心代码
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AppLog.info("AlarmService", "AlarmService >>> 执行了");
                reportLocationIfDue();
            }
        });
        return Service.START_REDELIVER_INTENT; // 被系统杀死后重启并重新投递最后的Intent
    }


    private synchronized void reportLocationIfDue() {
        String lastReportLocationTimeKey = "lastReportLocationTime_" + AccountSettings.getInstance().getAccountUserId();
        // The default 0L lets a user with no stored time pass the check, since now minus 0 is far
        // above 900000. Example: with a report at T, the alarms at T+5 and T+10 minutes return
        // early, and one at T+15 minutes or later reports.
        long lastReportLocationTime = Preferences.createDefault(this).getLong(lastReportLocationTimeKey, 0L);
        // 距上次上报不足15分钟则不上报
        if (System.currentTimeMillis() - lastReportLocationTime < 900000L) {
            return;
        }
        // A non-null locationFinder means a locate-and-report is in progress. It is set back to
        // null when locating fails and in the report callbacks below.
        if (locationFinder != null) {
            AppLog.verbose("AlarmService", "locateAndReport already running");
            return;
        }
        locationFinder = new Positioner();
        locationFinder.doPositioning(5000, 60000, new Positioner.PositioningListener() {
            @Override
            public void onPositioned(boolean succeed, Positioner.LocationInfo result) {
                if (!succeed) {
                    AppLog.info("AlarmService", "locateAndReport locating fail");
                    locationFinder = null;
                    return;
                }
                NetWorkActions.getInstance().updateAddress(result.longitude, result.latitude,
                        result.province, result.city, result.district, result.formattedAddress,
                        result.getCode2(), result.getCode4(), result.getRawCode(), new RequestCallbacks.ResponseCallback<CommonBean>() {
                            @Override
                            public void onResponse(CommonBean response, boolean cacheOnly) {
                                handleResponse(response, cacheOnly);
                            }

                            // Runs for any response, whatever its error code. It stores the
                            // current time under the same per-user key, so the next 15 minutes are
                            // skipped, and clears locationFinder so a later run can start.
                            public void handleResponse(CommonBean result, boolean cacheOnly) {
                                AppLog.verbose("AlarmService", "locateAndReport report location succeed");
                                Preferences.createDefault(MyApplication.getInstance()).putLong(lastReportLocationTimeKey, System.currentTimeMillis());
                                locationFinder = null;
                            }

                            @Override
                            public void onFailure(int errCode, Request error) {
                                AppLog.debug("AlarmService", "locateAndReport report location fail");
                                // No time is stored here, so the next alarm that finds
                                // locationFinder null tries again.
                                locationFinder = null;
                            }
                        }, MyApplication.getInstance());
            }
        });
    }
}
