/*
 * A WebView that loads a page hidden in the background so it can be shown at once later. The
 * caller sets the target url with setUrl and a listener with setPreLoadListener, then calls
 * preLoad. preLoad loads that url with the application's common query parameters while the view is
 * GONE. When the page finishes, the listener gets the query-stripped url and isReady turns true. A
 * later loadUrl only makes the view visible when the request matches what was preloaded, and
 * otherwise loads the page. stopLoading and reloadIfDetached start the preload again.
 */
package com.jalmetro.common.common.university;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.utils.CommonUtils;
import com.jalmetro.common.common.webview.CommonJsInterface;
import com.jalmetro.common.common.webview.WebViewUrls;

public class CachedWebView extends WebView {
   /**
    * 页面加载完成
    */
   private boolean pageReady = false;
   /**
    * 要加载的页面url
    */
   private String url;
   /**
    * 实际加载的url
    */
   private String loadedUrl;
   private PreLoadListener listener;

   public CachedWebView(Context context) {
      super(context);
      initWebView();
   }

   public CachedWebView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initWebView();
   }


   public CachedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initWebView();
   }

   /**
    * Runs from every constructor and again on each reset. The settings, the client, GONE
    * visibility and both JavaScript bridges, javatojs and nativeCommon, are applied each time.
    */
   private void initWebView() {
      WebSettings settings = getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setDomStorageEnabled(true);
      setWebViewClient(webClient);
      setWebChromeClient(null);
      setVisibility(GONE);
      addJavascriptInterface(BaseApplication.getInstance().getWebViewExtra(this), "javatojs");
      addJavascriptInterface(new CommonJsInterface(this.getContext(), this), "nativeCommon");
      this.clearHistory();
   }

   private WebViewClient webClient = new WebViewClient() {

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
         // Any new navigation marks the page not ready until it finishes.
         pageReady = false;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
         Log.d("CachedWebView", "onPageFinished()----url--->" + url);
         // This reassigns only the callback parameter, not the url field.
         url = WebViewUrls.stripQuery(url);
         // The listener must be set before any page finishes, because it is called without a null
         // check.
         listener.onPreLoadFinished(url);
         pageReady = true;
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
         Log.d("CachedWebView", "onReceivedError()----failingUrl--->" + failingUrl);
         view.loadUrl("");
      }
   };

   private void resetWebView() {
      Log.d("CachedWebView", "reset---->");
      initWebView();
   }

   @Override
   public void loadUrl(String url) {
      Log.d("CachedWebView", "loadUrl---->" + url);
      // Skips the load only when the request matches the preloaded page; otherwise the page loads
      // in place.
      if (!needsReload(url)) {
         setVisibility(VISIBLE);
      } else {
         super.loadUrl(url);
      }
      // Recorded after either branch, so the next needsReload compares against this request.
      loadedUrl = url;
   }

   /**
    * Returns false only when the url field is set and equals the query-stripped argument, and
    * loadedUrl equals the argument exactly. For example, after setUrl(a) and preLoad, passing the
    * exact string preLoad loaded returns false if it strips to a; any other string returns true.
    */
   private boolean needsReload(String url) {
      boolean ifLoad = false;
      if (TextUtils.isEmpty(this.url)) {
         ifLoad = true;
      }
      String strippedUrl = WebViewUrls.stripQuery(url);
      if (this.url != null && !this.url.equals(strippedUrl)) {
         ifLoad = true;
      }

      if (TextUtils.isEmpty(loadedUrl)) {
         ifLoad = true;
      }
      if (loadedUrl != null && !loadedUrl.equals(url)) {
         ifLoad = true;
      }

      Log.d("CachedWebView", "ifLoadUrl---->" + ifLoad);
      return ifLoad;
   }

   public void setPreLoadListener(PreLoadListener listener) {
      this.listener = listener;
   }

   public void preLoad() {
      startPreLoad();
   }

   private void startPreLoad() {
      BaseApplication instance = BaseApplication.getInstance();
      // Reads the url field, so setUrl must be called first. loadedUrl keeps the full string with
      // parameters for the exact match in needsReload.
      loadedUrl = CommonUtils.appendQueryParams(url, instance.getCommonParams());
      pageReady = false;
      Log.d("CachedWebView", "preLoadUrl--->" + url);
      super.loadUrl(loadedUrl);
   }

   public void reloadIfDetached() {
      Log.d("CachedWebView", "reloadUrl--->" + this.isShown());
      Log.d("CachedWebView", "parent--->" + getParent());
      // Preloads again when the view is not attached to a parent or not shown.
      if (getParent() == null || !this.isShown()) {
         startPreLoad();
      }
   }

   @Override
   public void stopLoading() {
      // Every stop re-initialises the view, which hides it again, and starts a fresh preload.
      super.stopLoading();
      resetWebView();
      startPreLoad();
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public boolean isReady() {
      Log.d("CachedWebView", "isReady--->" + pageReady);
      return pageReady;
   }

   public interface PreLoadListener {
      void onPreLoadFinished(String url);
   }
}
