package com.jalmetro.harvest.certificatiion.view;

import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.harvest.certificatiion.data.bean.AuthenticationPersonInfoBean;
import com.jalmetro.harvest.certificatiion.presenter.AuthenticationContract;

public interface CertificationInfoView extends BaseView<AuthenticationContract> {

	/**
	 * 展示地址内容
	 * @param address
	 * @param provinceInfoBean
	 * @param cityInfoBean
	 * @param districtInfoBean
	 */
	void showAddress(String address, AdministrativeArea provinceInfoBean,
					 AdministrativeArea cityInfoBean, AdministrativeArea districtInfoBean);

	/**
	 * 展示认证人信息
	 * @param personInfo
	 */
	void showPersonInfo(AuthenticationPersonInfoBean personInfo);

	/**
	 * 提交成功
	 */
	void showSubmitSuccess();

	void showLoading();

	/**
	 * 展示错误
	 */
	void showError(int errorCode, @Nullable String msg);

	/**
	 * 显示图片上传结果
	 * @param url 上传成功的url
	 * @param type 图片类型
	 */
	@WorkerThread
	void showUploadResult(String url, int type);

	void hideLoading();
}
