/*
 * Background service that asks WebViewUrls to reload the cached views for each normalized preload
 * url, first after a one-hour delay and then once an hour. The timer is created with the service
 * and cancelled in onDestroy.
 */
package com.jalmetro.common.common.webview;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WebViewRefreshService extends Service {

  private Timer timer;

  public WebViewRefreshService() {
    timer = new Timer();
  }

  /**
   * The service is started, not bound, so no binder is returned.
   */
  @Nullable @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public void onCreate() {
    super.onCreate();
    TimerTask task = new TimerTask() {
      @Override public void run() {
        WebViewUrls webViewUrls = WebViewUrls.getInstance();
        List<String> normalizedUrls = webViewUrls.getNormalizedUrls();
        if (normalizedUrls != null && normalizedUrls.size() > 0) {
          int size = normalizedUrls.size();
          for (int i = 0; i < size; i++) {
            if (shouldRefresh(normalizedUrls.get(i))) {
              webViewUrls.invalidateUrl(normalizedUrls.get(i));
            }
          }
        }
      }
    };
    // Delay and period are both 3,600,000 ms. The TimerTask runs on the timer's own thread, and
    // invalidateUrl hands each reload to WebViewCacheManager's handler.
    timer.schedule(task, 60 * 60 * 1000, 60 * 60 * 1000);  //每隔1个小时请求一次
  }

  @Override public void onDestroy() {
    timer.cancel();
    super.onDestroy();
  }

  private boolean shouldRefresh(String url) {
    // Returns true for every url, so each normalized url is invalidated on each tick.
    return true;
  }
}
