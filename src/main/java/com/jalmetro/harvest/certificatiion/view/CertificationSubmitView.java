package com.jalmetro.harvest.certificatiion.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.certificatiion.presenter.PilotCertificationContract;

public interface CertificationSubmitView extends BaseView<PilotCertificationContract> {
	/**
	 * Besides loading and results, the presenter reports an accepted identity submit and each
	 * uploaded image URL with its type.
	 */
	void showLoading();


	/**
	 * 显示提交结果
	 */
	void showSuccess();
	/**
	 * 显示提交错误信息
	 * @param errorCode errorCode
	 * @param message message
	 */
	void showError(int errorCode, String message);

	void hideLoading();

	/**
	 * 身份信息提交成功
	 * @param isPilot whether pilot data was submitted with it
	 */
	void showSubmitSuccess(boolean isPilot);


	void showUploadResult(String url, int type);
}
