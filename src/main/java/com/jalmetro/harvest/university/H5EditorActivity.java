/*
 * Hosts an H5 page in the inherited detail screen. It swaps in a web view client that reports page
 * completion, supplies a fixed title, and detaches the page's soft-keyboard listener when the
 * screen is destroyed.
 */
package com.jalmetro.harvest.university;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.R;

public class H5EditorActivity extends LinkBroadcastDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The anonymous client field is set during construction, before onCreate runs, so it is
        // non-null here. Installing it is what makes onPageLoaded fire once each page finishes
        // loading.
        webView.setWebViewClient(webViewClient);


    }

    private PageWebViewClient webViewClient = new PageWebViewClient(){
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onPageLoaded();
        }
    };


    @Override
    protected String getPageTitle() {
        return getString(R.string.farmkeeper_university);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The inherited jsInterface can be null, so the check comes first. It detaches the
        // keyboard layout listener while the window still exists, before super.onDestroy tears the
        // screen down.
        if (jsInterface != null) {
            jsInterface.removeSoftKeyboardListener();
        }
        super.onDestroy();
    }
}
