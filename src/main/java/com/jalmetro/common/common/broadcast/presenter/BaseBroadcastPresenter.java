/*
 * Drives a broadcast page. loadBroadcast shows a loading state, asks the repository for the
 * article and, on either outcome, hides loading before showing the content or an error. Subclasses
 * supply only resolveUrl, which onHtmlClick uses to turn a tapped link into the URL the view
 * opens.
 */
package com.jalmetro.common.common.broadcast.presenter;

import android.support.annotation.NonNull;

import com.jalmetro.common.common.broadcast.data.BroadcastRepository;
import com.jalmetro.common.common.broadcast.data.bean.TextBroadcastBean;
import com.jalmetro.common.common.broadcast.view.BroadcastView;

import java.util.Map;

/**
 * 详情功能操作大体逻辑
 */
public abstract class BaseBroadcastPresenter implements BroadcastPresenter {

	private BroadcastView view;
	private BroadcastRepository repository;

	public BaseBroadcastPresenter(BroadcastView view, BroadcastRepository repository) {
		this.view = view;
		this.repository = repository;
		// The presenter registers itself with the view during construction, so the view can call
		// it as soon as this constructor returns.
		view.setPresenter(this);
	}

	@Override
	public void start() {

	}

	@Override
	public void stop() {
		repository.cancelRequests();
	}

	@Override
	public void release() {

	}

	@Override
	public void loadBroadcast(long articleId) {
		view.showLoading();
		repository.fetchBroadcast(articleId, new BroadcastRepository.BroadcastLoadCallback<TextBroadcastBean>() {
			@Override
			public void onSuccess(TextBroadcastBean data) {
				view.hideLoading();
				// The message (broadcast) id is marked as read, only after a successful load.
				repository.markAsRead(view.getBroadcastId());
				view.showBroadcast(data);
			}

			@Override
			public void onError(int errCode, String errMessage) {
				view.hideLoading();
				view.showError(errCode, errMessage);
			}
		});
	}

	@Override
	public void onHtmlClick(String url, Map<String, String> params) {
		url = resolveUrl(url);
		// A null or empty resolved URL is reported as error code 300 with a null message instead
		// of being opened.
		if (isEmpty(url))
			view.showError(300, null);
		else
			view.openLink(url, params);
	}

	private boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * url处理
	 *
	 * @param url 链接
	 * @return 处理过之后的链接
	 */
	@NonNull
	protected abstract String resolveUrl(String url);
}
