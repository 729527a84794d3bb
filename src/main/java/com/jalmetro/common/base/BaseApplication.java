/*
 * Application base that tracks which activity classes are alive and when the app comes to the
 * foreground. onCreate stores the singleton, initializes JPushInterface and registers lifecycle
 * callbacks. It also installs a crash handler that records a bug report ID before delegating to
 * the previous handler. The callbacks keep activityStack as a list of classes, use
 * recreatingActivities so a recreated activity is not counted twice, and count started activities
 * to send a foreground statistic event. Subclasses override the empty getters and WebView hooks,
 * and getCommonParams builds request parameters from the stored account.
 */
package com.jalmetro.common.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.jalmetro.common.common.log.FileLogger;
import com.jalmetro.common.common.track.TrackApi;
import com.jalmetro.common.common.update.UpdateChecker;
import com.jalmetro.common.common.utils.AccountInfo;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.LocationReporter;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.common.common.webview.WebViewCacheManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static BaseApplication instance;
    private List<Class> activityStack;
    /**
     * Holds classes of activities destroyed without finishing, so that their recreation with saved
     * state can be matched and not added to activityStack again.
     */
    private List<Class> recreatingActivities = new Stack<>();
    /**
     * Goes from 0 to 1 when the first activity starts; together with changingConfigurations, this
     * detects entering the foreground.
     */
    private int startedActivityCount;
    private boolean changingConfigurations;
    private Thread.UncaughtExceptionHandler defaultCrashHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        //是否调试模式
        JPushInterface.setDebugMode(true);
        //初始化极光推送
        JPushInterface.init(this);
        // 封装生命周期回调
        registerActivityLifecycle();
        Log.i("common.BaseApplication", "BaseApplication JPushInterface init()");

        // The previous handler is called last, so the platform's normal crash handling still runs
        // after the report ID is saved.
        defaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            /**
             * 回调函数，发生未处理异常时执行
             */
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                AppLog.logException("common.BaseApplication", "!! Application Crashes !! " + ex, ex);
                Preferences preferences = Preferences.createDefault(BaseApplication.getInstance());
                // BaseActivity.reportBug reads this key on the next activity creation and submits
                // it.
                preferences.putString("bugReportId", String.valueOf(System.currentTimeMillis()));
                defaultCrashHandler.uncaughtException(thread, ex);
            }
        });

        // Stores 0 as the update time on every process start.
        UpdateChecker.saveUpdateTime(0L);
    }

    /**
     * 获取Application对象
     *
     * @return Application
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * 是否包含指定类型的activity
     */
    public boolean containsActivity(Class clazz) {
        // A null class counts as contained. activityStack must already exist, which onCreate
        // ensures.
        if (clazz != null) {
            for (Class tmp : activityStack) {
                if (clazz.equals(tmp)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否仅有指定类型的activity
     */
    public boolean isOnlyActivityOfType(Class clazz) {
        // True only when exactly one activity entry exists and it is of the given class.
        if (clazz == null || activityStack == null || activityStack.size() != 1) {
            return false;
        }
        for (Class tmp : activityStack) {
            if (clazz.equals(tmp)) {
                return true;
            }
        }
        return false;
    }

    public void onAppExit() {
    }

    private void registerActivityLifecycle() {
        if (activityStack == null) {
            activityStack = new Stack<>();
        } else {
            activityStack.clear();
        }

        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A fresh creation is always added. With saved state, one matching entry is
                // removed from recreatingActivities, and the class, still in activityStack, is not
                // added again. If none matches, as after the process was killed, the class is
                // added. Example: a rotation destroys an activity without finishing it, queues its
                // class, then recreates it with state, leaving activityStack unchanged.
                if (savedInstanceState == null || !recreatingActivities.remove(activity.getClass())) {
                    //避免被系统回收再创建时重复添加
                    activityStack.add(activity.getClass());
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
                // Example: on rotation, the stopped activity sets changingConfigurations and the
                // count drops to 0 and climbs back to 1, but no foreground event fires; the flag
                // is then reset.
                boolean enteredForeground = (startedActivityCount == 1) && !changingConfigurations;
                changingConfigurations = false;
                if (!enteredForeground) {
                    return;
                }
                String userId = Preferences.createDefault(BaseApplication.instance).getString("userId", null);
                // A missing userId or "0" is tracked under the anonymous ID "0", without a
                // location report.
                if ((userId == null) || "0".equals(userId)) {
                    try {
                        TrackApi trackApi = TrackApi.getInstance(BaseApplication.instance, "0");
                        JSONObject properties = new JSONObject();
                        properties.put("subtype", "appEnterForeground");
                        trackApi.track("statistic", properties);
                        // Flushing happens only when activityStack holds exactly one entry.
                        if ((activityStack != null) && (1 == activityStack.size())) {
                            trackApi.flush();
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        TrackApi trackApi = TrackApi.getInstance(BaseApplication.instance, userId);
                        JSONObject properties = new JSONObject();
                        properties.put("subtype", "appEnterForegroundWithLoggedinUser");
                        trackApi.track("statistic", properties);
                        if ((activityStack != null) && (1 == activityStack.size())) {
                            trackApi.flush();
                            LocationReporter.locateAndTrack(activity, "app", "enter_foreground");
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Read before the decrement, so the next onActivityStarted knows whether this stop
                // was part of a configuration change.
                changingConfigurations = activity.isChangingConfigurations();
                startedActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity.isFinishing()) {
                    // Removes one entry of the finished class. List.remove(Object) takes the first
                    // equal entry, which is equivalent because the entries are classes.
                    for (int i = activityStack.size() - 1; i >= 0; --i) {
                        if (activityStack.get(i).equals(activity.getClass())) {
                            activityStack.remove(activity.getClass());
                            break;
                        }
                    }

                    // Once no activity remains recorded, every file logger is closed.
                    if (activityStack.isEmpty()) {
                        FileLogger.closeAll();
                    }
                } else {
                    recreatingActivities.add(activity.getClass());
                }
            }
        });
    }

    protected boolean isMainProcess() {
        // The process name stays empty when no running process matches this PID, which makes the
        // result false.
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }

        return (processName.equals(getPackageName()));
    }

    /**
     * Starts preloading the cached web views (skipped on Huawei and Vivo devices).
     */
    protected void preloadWebViews() {
        WebViewCacheManager.getInstance().start();
    }

    /**
     * Default credentials and IDs are empty strings for subclasses to override.
     */
    public String getAppKey() {
        return "";
    }

    public String getAppSecret() {
        return "";
    }

    public String getChannelId() {
        return "";
    }

    public String getDeviceToken() {
        return "";
    }

    public Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        // Any exception stops filling, but the entries already put are returned. For example, if
        // getPackageInfo throws, token, userPhone and userId are present without app.
        try{
            String userId = Preferences.createDefault(getInstance()).getString("userId", null);
            AccountInfo accountInfo = AccountInfo.getInstance(userId);
            params.put("token", accountInfo.getUserToken());
            params.put("userPhone", accountInfo.getUserPhone());
            params.put("userId", accountInfo.getUserId());

            PackageManager manager = this.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(this.getPackageName(), 16384);
            String appName = manager.getApplicationLabel(packageInfo.applicationInfo).toString();
            // The app label is URL-encoded as UTF-8.
            params.put("app", URLEncoder.encode(new String(appName.getBytes(), "UTF-8"), "UTF-8"));
        }catch (Exception e){
            e.printStackTrace();
            AppLog.debug("common.BaseApplication", e.getMessage());
        }

        return params;
    }

    public Object getWebViewExtra(WebView webView) {
        // Default WebView extras are null; subclasses may override them.
        return null;
    }

    public Object getWebViewClientExtra(WebView webView) {
        return null;
    }
}
