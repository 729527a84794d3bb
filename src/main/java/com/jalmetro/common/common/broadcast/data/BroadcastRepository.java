/*
 * Contract for fetching one broadcast article, marking a pushed message as read and cancelling
 * pending requests. Results come back through the generic BroadcastLoadCallback.
 */
package com.jalmetro.common.common.broadcast.data;

import com.jalmetro.common.common.broadcast.data.bean.TextBroadcastBean;

/**
 * 获取信息接口
 */
public interface BroadcastRepository {

	void fetchBroadcast(long articleId, BroadcastLoadCallback<TextBroadcastBean> callback);

	/**
	 * 表明推送消息已读
	 *
	 * @param broadcastId 消息id
	 */
	void markAsRead(long broadcastId);

	/**
	 * 取消当前操作的所有请求
	 */
	void cancelRequests();

	/**
	 * 推送内容获取回调
	 */
	interface BroadcastLoadCallback<T> {

		void onSuccess(T broadcastBean);

		void onError(int errCode, String errMessage);
	}
}
