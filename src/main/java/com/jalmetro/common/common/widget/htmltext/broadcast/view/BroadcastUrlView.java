/*
 * View side of link handling: openUrl gets ordinary links, and openUrlWithParams gets a target
 * class name plus the other query parameters, or null.
 */
package com.jalmetro.common.common.widget.htmltext.broadcast.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.common.widget.htmltext.broadcast.presenter.UrlPresenter;

import java.util.Map;

/**
 * 定义如果打开html文本中点击的url中前缀为标识的点击事件的相关key value
 */

public interface BroadcastUrlView extends BaseView<UrlPresenter> {


    void openUrl(String url);

    void openUrlWithParams(String className, Map<String, String> params);
}
