package com.jalmetro.harvest.certificatiion.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.certificatiion.presenter.PilotCertificationContract;

public interface CertificationSubmitView extends BaseView<PilotCertificationContract> {
	/**
	 * Besides loading and results, the presenter enables or disables the submit button and reports
	 * each uploaded image URL with its type.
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
	 * 提交按钮的可触发性
	 * @param enable
	 */
	void setSubmitEnabled(boolean enable);


	void showUploadResult(String url, int type);
}
