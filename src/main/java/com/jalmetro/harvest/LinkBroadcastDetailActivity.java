package com.jalmetro.harvest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.university.CachedWebView;
import com.jalmetro.common.common.utils.CommonUtils;
import com.jalmetro.common.common.webview.CommonJsInterface;
import com.jalmetro.common.common.webview.WebViewProvider;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.university.H5EditorJsInterface;

/**
 * Web page screen. Extras: "url" the page, "title" the title bar text, "showSelfTitle" true to
 * show the page's own title once it has loaded. A preloaded view of the page is used when one is
 * ready; the page reaches native screens through the "javatojs" bridge.
 */
public class LinkBroadcastDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.titleLeftImage)
    protected ImageView mBackImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.web_container)
    protected FrameLayout mWebContainer;

    protected WebView webView;
    protected H5EditorJsInterface jsInterface;
    protected String title;
    private String mUrl;
    private boolean mShowSelfTitle;
    /**
     * Hash of the view shown before the activity was recreated, so the same preloaded view is
     * taken again.
     */
    private int mLegacyWebViewHash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mLegacyWebViewHash = savedInstanceState.getInt("webViewHash");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_link_broadcast_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        mShowSelfTitle = intent.getBooleanExtra("showSelfTitle", false);
        mTitleText.setText(getPageTitle());

        webView = new WebViewProvider(this).obtainWebView(mUrl, mLegacyWebViewHash);
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        Object extra = BaseApplication.getInstance().getWebViewClientExtra(webView);
        if (extra instanceof H5EditorJsInterface) {
            jsInterface = (H5EditorJsInterface) extra;
        } else {
            jsInterface = new H5EditorJsInterface(webView);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.addJavascriptInterface(jsInterface, "javatojs");
            webView.addJavascriptInterface(new CommonJsInterface(this, webView), "nativeCommon");
        }
        jsInterface.setActivity(this);
        webView.setWebViewClient(new DetailWebViewClient());
        mWebContainer.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A preloaded view was loaded with the common parameters; the same address lets it show
        // without loading again.
        webView.loadUrl(webView instanceof CachedWebView
                ? CommonUtils.appendQueryParams(mUrl, BaseApplication.getInstance().getCommonParams()) : mUrl);
    }

    protected String getPageTitle() {
        return title;
    }

    /**
     * Runs when the page has finished loading.
     */
    protected void onPageLoaded() {
        if (mShowSelfTitle && !TextUtils.isEmpty(webView.getTitle())) {
            mTitleText.setText(webView.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titleLeftImage) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 17: the pictures the page asked for through gotoSelectPic.
        if (requestCode == 17 && resultCode == RESULT_OK && data != null) {
            jsInterface.onSelectPicResult(data.getStringArrayListExtra("allSelectedImages"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("webViewHash", webView.hashCode());
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            mWebContainer.removeView(webView);
            // Preloaded views stay alive for the next visit.
            if (!(webView instanceof CachedWebView)) {
                webView.destroy();
            } else {
                webView.setWebViewClient(new WebViewClient());
                jsInterface.setActivity(null);
            }
        }
        super.onDestroy();
    }

    /**
     * Shows the page once it has loaded (a preloaded view starts hidden).
     */
    protected class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.setVisibility(View.VISIBLE);
        }
    }

    protected class DetailWebViewClient extends PageWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onPageLoaded();
        }
    }
}
