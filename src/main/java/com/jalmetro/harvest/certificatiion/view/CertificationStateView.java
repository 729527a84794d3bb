/*
 * Declares the screen the user-state presenter drives: loading shown and hidden around a request,
 * then either the user's state or an error code and message.
 */
package com.jalmetro.harvest.certificatiion.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.certificatiion.data.bean.UserStateBean;
import com.jalmetro.harvest.certificatiion.presenter.UserStateContract;

/**
 * 用户认证状态展示界面
 */

public interface CertificationStateView extends BaseView<UserStateContract> {
	void showLoading();
	void showUserState(UserStateBean bean);
	void showError(int errorCode, String msg);
	void hideLoading();
}
