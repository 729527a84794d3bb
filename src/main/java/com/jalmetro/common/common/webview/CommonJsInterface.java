/*
 * Exposes two methods to page scripts in a WebView: one opens PhotoDetailActivity on a list of
 * image urls, and the other records a statistics event only while the WebView is on screen. The
 * Context and WebView passed at construction serve both methods.
 */
package com.jalmetro.common.common.webview;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jalmetro.common.common.phone.detail.PhotoDetailActivity;
import com.jalmetro.common.common.track.StatisticsTool;

import java.util.ArrayList;
import java.util.Arrays;

public class CommonJsInterface {
  private WebView webView;
  private Context context;

  public CommonJsInterface(Context context,WebView webView) {
    this.webView = webView;
    this.context = context;
  }

  @JavascriptInterface
  public void gotoPicDetail(String[] photoUrls, int defaultShowIndex){
    Log.d("CommonJsInterface", "gotoPicDetail---->"+ photoUrls+"----defaultShowIndex--->"+defaultShowIndex);
    // A null or empty url array opens nothing, since there is no picture to show.
    if (photoUrls==null||photoUrls.length==0){//数据错误
      return;
    }
    final int finalDefaultShowIndex = defaultShowIndex;
    final String[] finalPhotoUrls = photoUrls;
    // JavascriptInterface methods run on a background thread, so the activity start is posted to
    // the WebView's UI thread.
    webView.post(new Runnable() {
      @Override
      public void run() {
        int defaultShow = finalDefaultShowIndex;
        // An out-of-range index falls back to the first picture; with three urls, an index of 3 or
        // -1 becomes 0.
        if (defaultShow < 0 || defaultShow >= finalPhotoUrls.length){
          defaultShow = 0;//数据修正
        }

        Intent intent = new Intent();
        intent.setClass(context,PhotoDetailActivity.class);
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(Arrays.asList(finalPhotoUrls));
        intent.putStringArrayListExtra("photoList",arrayList);
        intent.putExtra("position",defaultShow);
        // Starting an activity from a context that is not an Activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

      }
    });
  }

  @JavascriptInterface
  public void addStatisticsEventPoint(String eventId,String extraParams){
    // 仅在WebView已挂载且可见时记录
    if (webView.getParent()!=null && webView.isShown()) {
      Log.d("CommonJsInterface", "H5AddPoint---eventId-->" + eventId + "----extraParams--->" + extraParams);
      // Only eventId reaches StatisticsTool; extraParams is logged and goes no further.
      StatisticsTool.getInstance(context).addEventPoint(eventId);
    }
  }

}
