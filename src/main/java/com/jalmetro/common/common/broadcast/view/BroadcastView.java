package com.jalmetro.common.common.broadcast.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.common.broadcast.data.bean.TextBroadcastBean;
import com.jalmetro.common.common.broadcast.presenter.BroadcastPresenter;

import java.util.Map;

/**
 * 功能操作面板
 */
public interface BroadcastView extends BaseView<BroadcastPresenter>{

	/**
	 * 显示推送内容
	 * @param data 数据
	 */
	void showBroadcast(TextBroadcastBean data);

	/**
	 * 显示加载数据动画
	 */
	void showLoading();

	/**
	 * 隐藏加载过程中显示的动画
	 */
	void hideLoading();

	/**
	 * 显示错误信息
	 * @param errCode 错误码
	 * @param message 错误信息
	 */
	void showError(int errCode, String message);

	/**
	 * 打开文章链接
	 * @param url url
	 * @param params 方法参数
	 */
	void openLink(String url, Map<String, String> params);

	/**
	 * 获取推送ID
	 * @return 推送id
	 */
	long getBroadcastId();

	/**
	 * 跳转的文章ID
	 * @return 广播消息id
	 */
	long getArticleId();

}
