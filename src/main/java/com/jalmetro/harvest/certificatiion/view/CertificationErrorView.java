package com.jalmetro.harvest.certificatiion.view;

/**
 * Reports a result code meaning the user must go to the certification screen first.
 */
public interface CertificationErrorView {
	/**
	 * 展示需要去认证界面的错误
	 * @param resultCode
	 */
	void showResultCode(int resultCode);
}
