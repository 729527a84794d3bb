/*
 * Returns the WebView that WebViewCacheManager holds for the url or hash, or a new WebView built
 * on the given context when none is cached.
 */
package com.jalmetro.common.common.webview;

import android.content.Context;
import android.webkit.WebView;

public class WebViewProvider {

  private Context context;

  public WebViewProvider(Context context) {
    this.context = context;
  }

  /**
   * 优先返回缓存的WebView，没有则新建
   */
  public WebView obtainWebView(String url, int legacyWebViewHash) {
    WebView cachedWebView = WebViewCacheManager.getInstance().getCachedWebView(url, legacyWebViewHash);
    return cachedWebView != null ? cachedWebView : new WebView(context);
  }

}
