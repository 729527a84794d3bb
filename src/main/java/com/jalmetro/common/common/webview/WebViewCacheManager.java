/*
 * Keeps one preloaded CachedWebView per preload url so that a page can be shown without loading it
 * from scratch. start() opens the preference store, builds the views for a logged-in user and
 * starts WebViewRefreshService, and a token-change event rebuilds the views. A persisted unready
 * count, stamped with the time it was saved, tracks how many preloads have not finished and
 * expires after 12 hours. getCachedWebView hands out a view by hash or by query-stripped url, and
 * reloadUrl reloads one view through the handler.
 */
package com.jalmetro.common.common.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.university.CachedWebView;
import com.jalmetro.common.common.utils.AccountInfo;
import com.jalmetro.common.common.utils.CommonUtils;
import com.jalmetro.common.common.utils.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class WebViewCacheManager {

  /**
   * Created with no explicit looper, so it binds to the thread that first calls getInstance, and
   * reloadUrl posts run there.
   */
  private Handler handler  = new Handler();
  private Preferences preloadStorage;
  private static volatile WebViewCacheManager instance;
  /**
   * Holds urls whose preload has been requested but not yet reported finished; onPreLoadFinished
   * removes them one at a time.
   */
  private List<String> pendingUrls = new ArrayList<>();
  private CachedWebView.PreLoadListener preLoadListener = new CachedWebView.PreLoadListener() {
    @Override
    public void onPreLoadFinished(String url) {
      // On finish, removes the first matching pending url and lowers the stored count by one,
      // never below zero; a url not in the list changes nothing.
      if (pendingUrls != null && pendingUrls.size() > 0) {
        int unReadyCount = getUnReadyCount();
        Iterator<String> iterator = pendingUrls.iterator();
        Log.d("WebViewCacheManager", "loadFinished--unReadyCount--->"+unReadyCount);
        while(iterator.hasNext()) {
          if (TextUtils.equals(url, iterator.next())) {
            if (unReadyCount > 0) {
              unReadyCount--;
              saveUnReadyCount(unReadyCount);
            }
            iterator.remove();
            break;
          }
        }
      }
    }
  };

  private Map<String, CachedWebView> cachedWebViews = new HashMap<>();

  private WebViewCacheManager() {
    // Registering here lets onEventMainThread receive token-change events for the whole life of
    // the singleton.
    EventBusHelper.register(this);
  }

  public static WebViewCacheManager getInstance() {
    if (instance == null) {
      synchronized (WebViewCacheManager.class) {
        if (instance == null) {
          instance = new WebViewCacheManager();
        }
      }
    }
    return instance;
  }

  public void start() {
    // On devices that CommonUtils reports as Huawei or Vivo, preloadStorage stays null, so nothing
    // is preloaded and onTokenChanged returns early.
    if (!shouldSkipPreload()) {
      preloadStorage = Preferences.create(BaseApplication.getInstance(), "webview_preload_tags");
      reloadPreloadViews();
      Context appContext = BaseApplication.getInstance();
      Intent intent = new Intent(appContext, WebViewRefreshService.class);
      appContext.startService(intent);
    }
  }

  private boolean shouldSkipPreload() {
    return CommonUtils.isHuaweiDevice() || CommonUtils.isVivoDevice();
  }

  private void reloadPreloadViews() {
    // The pending list is refilled from WebViewUrls before the login check, so it holds every url
    // even when no view is built.
    pendingUrls.clear();
    pendingUrls.addAll(WebViewUrls.getInstance().getUrls());
    if (pendingUrls != null && pendingUrls.size() > 0) {
//      非登录状态不预加载
      String userId = Preferences.createDefault(BaseApplication.getInstance()).getString("userId", null);
      // Without a stored userId and token, the method returns before the old views are destroyed,
      // so any earlier cache stays in place.
      if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(AccountInfo.getInstance(userId).getUserToken())) {
        return;
      }

      // Existing views are destroyed before the rebuild so that each url maps to one live view.
      Iterator<Map.Entry<String, CachedWebView>> iterator = cachedWebViews.entrySet().iterator();
      while (iterator.hasNext()) {
        iterator.next().getValue().destroy();
      }
      cachedWebViews.clear();
      int count = getUnReadyCount();
      Log.d("WebViewCacheManager", "unReadyCount--->"+count);
      int size = pendingUrls.size();
      // Only the first size minus count urls are preloaded, and the stored count rises by one
      // before each. With 4 urls and a stored count of 1, urls 0 to 2 are created while the count
      // goes 2, 3, 4. A count at or above the size creates no views.
      for (int i = 0; i < size-count; i++) {
        saveUnReadyCount(i+1+count);
        createPreloadView(pendingUrls.get(i));
      }
    }
  }

  private void saveUnReadyCount(int unReadyTotal) {
      preloadStorage.putInt("webview_unload_count", unReadyTotal);
      preloadStorage.putLong("webview_expiration_time", System.currentTimeMillis());
      Log.d("WebViewCacheManager", "setPreLoadTag--->"+unReadyTotal);
  }

  /**
   * The stored count is returned only while its timestamp is under 12 hours old (43,200,000 ms);
   * an older count is reset to 0 and restamped.
   */
  private int getUnReadyCount() {
    int preLoadCount = preloadStorage.getInt("webview_unload_count", 0);
    if (preLoadCount > 0) {
//      有效期12个小时
      long expirationTime = preloadStorage.getLong("webview_expiration_time", -1L);
      // A missing timestamp (-1) leaves the count as stored.
      if (expirationTime > 0) {
        long duration = System.currentTimeMillis() - expirationTime;
        Log.d("WebViewCacheManager", "getPreLoadTag--duration->"+duration);
        if (duration > 1000*60*60*12) {
          preloadStorage.putInt("webview_unload_count", 0);
          preloadStorage.putLong("webview_expiration_time", System.currentTimeMillis());
          preLoadCount = 0;
        }
      }
    }
    Log.d("WebViewCacheManager", "getPreLoadTag--->"+preLoadCount);
    return preLoadCount;
  }

  /**
   * Views are built on the application context so they do not depend on any Activity; a failure is
   * logged and the url is left out of the map.
   */
  private void createPreloadView(String url) {
    try {
      CachedWebView cachedWebView = new CachedWebView(BaseApplication.getInstance());
      cachedWebView.setUrl(url);
      cachedWebView.setPreLoadListener(preLoadListener);
      cachedWebView.preLoad();
      cachedWebViews.put(url, cachedWebView);
    } catch (Exception e) {
      e.printStackTrace();
      Log.d("WebViewCacheManager", "load webview exception");
    }
  }

  /**
   * 显式触发Detach下的WebView主动Reload
   */
  public void reloadUrl(final String url) {
    // The lookup is repeated inside the posted task, so the map is read again at run time in case
    // it changed.
    if (cachedWebViews != null && cachedWebViews.containsKey(url)) {
      handler.post(new Runnable() {
        @Override public void run() {
          if (cachedWebViews.get(url) != null) {
            cachedWebViews.get(url).reloadIfDetached();
          }
        }
      });
    }
  }

  /**
   * A positive legacyWebViewHash picks the cached view whose hashCode matches, whether or not it
   * is ready. Otherwise the url with its query removed must equal a map key and that view must
   * report isReady, or null is returned.
   */
  public WebView getCachedWebView(String url, int legacyWebViewHash) {
    Log.d("WebViewCacheManager", "getCachedWebView--->"+url);
    WebView retSet = null;
    if (legacyWebViewHash > 0) {
      Iterator<Map.Entry<String, CachedWebView>> iterator = cachedWebViews.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, CachedWebView> next = iterator.next();
        if (next.getValue() != null && next.getValue().hashCode() == legacyWebViewHash) {
          retSet = next.getValue();
          break;
        }
      }
    }
    if (retSet == null) {
      String strippedPathUrl = WebViewUrls.stripQuery(url);
      if (cachedWebViews.containsKey(strippedPathUrl) && cachedWebViews.get(strippedPathUrl) != null &&
          cachedWebViews.get(strippedPathUrl).isReady()) {
        retSet = cachedWebViews.get(strippedPathUrl);
      }
    }
    Log.d("WebViewCacheManager", "getCachedWebView--->"+retSet);
    return retSet;
  }

  private void onTokenChanged() {
    Log.d("WebViewCacheManager", "onTokenChanged--->");
    if (preloadStorage == null) {
      return;
    }
    reloadPreloadViews();
  }

  @Subscribe
  public void onEventMainThread(Event event) {
    if (event == null) {
      return;
    }
    // Event type 2 is handled as a token change; all other types are ignored.
    if (event.getEventType() == 2) {
      onTokenChanged();
    }
  }
}
