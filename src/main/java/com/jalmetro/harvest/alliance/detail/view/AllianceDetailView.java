/*
 * Callbacks the alliance-detail presenter uses to drive the screen: the loading indicator, errors,
 * the loaded detail and closing with a result.
 */
package com.jalmetro.harvest.alliance.detail.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.alliance.data.bean.AllianceDetailBean;
import com.jalmetro.harvest.alliance.detail.presenter.IAllianceDetailPresenter;

public interface AllianceDetailView extends BaseView<IAllianceDetailPresenter> {
    void showDetailLoading();

    void showError(int code,String message);

    void showDetail(AllianceDetailBean data);

    void hideDetailLoading();

    void finishWithResult();
}
