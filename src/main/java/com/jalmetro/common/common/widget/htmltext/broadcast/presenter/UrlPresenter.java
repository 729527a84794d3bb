/*
 * Takes a tapped URL and decides how the view should open it.
 */
package com.jalmetro.common.common.widget.htmltext.broadcast.presenter;

/**
 * 广播中url带参数，根据自定义协议字段认证当前url是否为点击带参数的事件还是打开网页
 */

public interface UrlPresenter {
    void handleUrl(String url);
}
