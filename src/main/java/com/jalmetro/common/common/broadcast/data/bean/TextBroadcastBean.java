/*
 * Immutable holder for one broadcast article: every field is set once by the constructor, and only
 * getters follow.
 */
package com.jalmetro.common.common.broadcast.data.bean;

import java.util.List;

/**
 * 详情bean
 */

public class TextBroadcastBean {

	/**
	 * 包含的图片集合
	 */
	private List<String> mImageList;
	/**
	 * 广播消息id
	 */
	private long mArticleId;
	/**
	 * 摘要
	 */
	private String mDigest;
	/**
	 * 文本内容
	 */
	private String mContent;
	/**
	 * 推送标题
	 */
	private String mTitle;
	/**
	 * 推送标签
	 */
	private String mLabel;
	/**
	 * 发送时间
	 */

	private long mPublishTime;

	/**
	 * The image list reference is stored as passed, so later changes to that list show through
	 * getImageList. TextBroadcastView multiplies publishTime by 1000, which treats it as seconds.
	 */
	public TextBroadcastBean(List<String> imageList, long articleId, String digest, String content, String title, String label, long publishTime) {
		mImageList = imageList;
		mArticleId = articleId;
		mDigest = digest;
		mContent = content;
		mTitle = title;
		mLabel = label;
		mPublishTime = publishTime;
	}

	public List<String> getImageList() {
		return mImageList;
	}

	public long getArticleId() {
		return mArticleId;
	}

	public String getDigest() {
		return mDigest;
	}

	public String getContent() {
		return mContent;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getLabel() {
		return mLabel;
	}

	public long getPublishTime() {
		return mPublishTime;
	}
}
