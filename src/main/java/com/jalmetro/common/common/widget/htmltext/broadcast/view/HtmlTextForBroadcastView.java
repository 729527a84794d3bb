/*
 * HTML text view that is both its own link-click listener and the view of a BroadcastUrlPresenter.
 * A tap on a link goes to onUrlClick and then to presenter.handleUrl. The presenter calls back
 * either openUrl, which starts an ACTION_VIEW intent, or openUrlWithParams, which passes the class
 * name and parameters to the registered BroadcastLinkListener.
 */
package com.jalmetro.common.common.widget.htmltext.broadcast.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import com.jalmetro.common.R;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.widget.htmltext.HtmlTextView;
import com.jalmetro.common.common.widget.htmltext.broadcast.presenter.BroadcastUrlPresenter;
import com.jalmetro.common.common.widget.htmltext.broadcast.presenter.UrlPresenter;

import java.util.Map;

/**
 *  点击指定的广播进行事件注册跳转
 */

public class HtmlTextForBroadcastView extends HtmlTextView implements HtmlTextView.OnUrlClickListener, BroadcastUrlView {
    private UrlPresenter presenter = null;

    private BroadcastLinkListener broadcastListener;

    public HtmlTextForBroadcastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both are set in the constructor, so link spans in any text set later are replaced with
        // clickable spans.
        setPresenter(new BroadcastUrlPresenter(this));
        setOnClickHtmlUrlListener(this);
    }

    public void setHtmlTextClickListener(BroadcastLinkListener listener) {
        this.broadcastListener = listener;
    }

    @Override
    public void onUrlClick(View view, SpannableStringBuilder spannable, URLSpan urlSpans) {
        String url = urlSpans.getURL();
        // Links with a null or empty URL are ignored.
        if (url != null && !"".equals(url)) {
            presenter.handleUrl(url);
        }

    }

    @Override
    public void setPresenter(UrlPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastRes(R.string.open_view_exception);
        }
    }

    @Override
    public void openUrlWithParams(String className, Map<String, String> params) {
        // With no listener set, requests to open an in-app page are dropped.
        if (broadcastListener != null) {
            broadcastListener.onUrlWithParams(className, params);
        }
    }

    public interface BroadcastLinkListener {

        void onUrlWithParams(String className, Map<String, String> params);
    }
}
