/*
 * Holds the preload url list, filled once in the singleton's constructor from non-empty
 * BaseApplication values, and offers helpers that cut a url down to its path or drop its query.
 * WebViewCacheManager reads the raw list and matches cached views by query-stripped url.
 * WebViewRefreshService groups the urls by path, and invalidateUrl reloads each raw url in a
 * group.
 */
package com.jalmetro.common.common.webview;

import android.text.TextUtils;

import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.utils.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class WebViewUrls {
  /**
   * getUrls returns this list directly, so all callers see and share the same list.
   */
  private List<String> urls = new ArrayList<>();
  private static volatile WebViewUrls instance;

  private WebViewUrls() {
    String appkey = BaseApplication.getInstance().getAppKey();
    if (!StringUtils.isEmpty(appkey)) {
      urls.add(appkey);
    }
    String appsecret = BaseApplication.getInstance().getAppSecret();
    if (!StringUtils.isEmpty(appsecret)) {
      urls.add(appsecret);
    }
    String channelId = BaseApplication.getInstance().getChannelId();
    if (!StringUtils.isEmpty(channelId)) {
      urls.add(channelId);
    }
    String deviceToken = BaseApplication.getInstance().getDeviceToken();
    if (!StringUtils.isEmpty(deviceToken)) {
      urls.add(deviceToken);
    }
  }

  public static WebViewUrls getInstance() {
    if (instance == null) {
      synchronized (WebViewUrls.class) {
        if (instance == null) {
          instance = new WebViewUrls();
        }
      }
    }
    return instance;
  }

  /**
   * 获得预加载的原始链接列表
   */
  public List<String> getUrls() {
    return urls;
  }

  /**
   * 获得预加载的链接列表截取到path为止、去重后的链接列表
   */
  public List<String> getNormalizedUrls() {
    List<String> normalizedUrls = new ArrayList<>();
    // Order follows first occurrence; urls that differ only after the path, such as in their
    // query, collapse into one entry, and malformed urls collapse into "".
    for (String url: urls) {
      String strippedPathUrl = stripPath(url);
      if (!normalizedUrls.contains(strippedPathUrl)) {
        normalizedUrls.add(strippedPathUrl);
      }
    }
    return normalizedUrls;
  }

  /**
   * 刷新所有截取到path为止后与param相同的预加载URL
   */
  public void invalidateUrl(String param) {
    // Compares the stripped form of each raw url, so every variant that shares the path is
    // reloaded.
    if (!TextUtils.isEmpty(param)) {
      int size = urls.size();
      for (int i = 0; i < size; i++) {
        String temp = urls.get(i);
        String strippedPathTemp = stripPath(temp);
        if (param.equals(strippedPathTemp)) {
          WebViewCacheManager.getInstance().reloadUrl(temp);
        }
      }
    }
  }

  /**
   * 去除'?'之后的parameter部分
   */
  public static String stripQuery(String url) {
    String strippedPathUrl = "";
    try {
      strippedPathUrl = url;
      // Null or empty input gives "", and everything from the first '?' on is cut, so "a?b"
      // becomes "a".
      if (TextUtils.isEmpty(strippedPathUrl)) {
        strippedPathUrl = "";
      } else {
        if (strippedPathUrl.contains("?")) {
          strippedPathUrl = strippedPathUrl.substring(0, strippedPathUrl.indexOf("?"));
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      strippedPathUrl = "";
    }
    return strippedPathUrl;
  }

  /**
   * 截取到path结尾，去除path之后的部分
   */
  public static String stripPath(String url) {
    String strippedPathUrl = "";
    try {
      strippedPathUrl = url;
      if (TextUtils.isEmpty(strippedPathUrl)) {
        strippedPathUrl = "";
      } else {
        // Text that is not a valid URL makes the constructor throw, and the method returns "".
        URL urlObject = new URL(strippedPathUrl);
        if (!TextUtils.isEmpty(urlObject.getPath())) {
          int start = urlObject.getProtocol().length() + 1;
          if (strippedPathUrl.startsWith("//", start)) {
            start += 2;
            if (urlObject.getAuthority() != null) {
              start += urlObject.getAuthority().length();
            }
          }
          start = strippedPathUrl.indexOf(urlObject.getPath(), start);
          strippedPathUrl = strippedPathUrl.substring(0, start+urlObject.getPath().length());
        }
      }
    } catch (MalformedURLException e) {
      e.printStackTrace();
      strippedPathUrl = "";
    }
    return strippedPathUrl;
  }


}
