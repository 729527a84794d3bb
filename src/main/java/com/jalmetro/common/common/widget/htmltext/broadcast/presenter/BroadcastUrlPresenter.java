/*
 * Routes a tapped link. A link with scheme farmAPP or reaperApp and authority startActivity
 * becomes a request to open an in-app page, and a link with any other scheme is opened as an
 * ordinary link. A custom-scheme link with another authority, or with no activity query parameter,
 * does nothing.
 */
package com.jalmetro.common.common.widget.htmltext.broadcast.presenter;

import com.jalmetro.common.common.utils.CommonUtils;
import com.jalmetro.common.common.utils.uri.UriParser;
import com.jalmetro.common.common.widget.htmltext.broadcast.view.BroadcastUrlView;

import java.util.Map;

/**
 * 处理广播中点击的url，识别应用自定义协议
 */

public class BroadcastUrlPresenter implements UrlPresenter {
    private BroadcastUrlView view = null;

    public BroadcastUrlPresenter(BroadcastUrlView view) {
        if (view == null) {
            throw new RuntimeException("parameter is not null");
        }
        this.view = view;
    }

    @Override
    public void handleUrl(String url) {
        UriParser parser = new UriParser(url);
        // The scheme must match exactly, including case.
        if ("farmAPP".equals(parser.getScheme()) || "reaperApp".equals(parser.getScheme())) {//自定义协议前缀
            if ("startActivity".equals(parser.getAuthority())) {  //启动页面的协议
                Map<String, String> params = CommonUtils.parseQueryParams(url);
                if (params != null && params.containsKey("activity")) {
                    // If activity is the only parameter, null is passed instead of an empty map;
                    // otherwise the activity entry is removed and the other parameters are passed
                    // on.
                    if (params.size() == 1) {
                        view.openUrlWithParams(params.get("activity"), null);
                    } else {
                        String className = params.get("activity");
                        params.remove("activity");
                        view.openUrlWithParams(className, params);
                    }
                }
            }
        } else {
            view.openUrl(url);
        }

    }
}
