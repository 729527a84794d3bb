package com.jalmetro.common.common.broadcast.presenter;

import com.jalmetro.common.base.PageLifecycle;

import java.util.Map;

/**
 * 功能操作界面
 */
public interface BroadcastPresenter extends PageLifecycle {

	/**
	 * 加载推送消息
	 *
	 * @param articleId 文章id
	 */
	void loadBroadcast(long articleId);

	/**
	 * 加载推送内容中的链接时传入的方法
	 *
	 * @param url   链接地址
	 * @param param 方法参数
	 */
	void onHtmlClick(String url, Map<String, String> param);
}
