/*
 * Callbacks the alliance list presenter uses to drive the screen: progress on and off, errors, the
 * empty state and the loaded list.
 */
package com.jalmetro.harvest.alliance.main.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.alliance.data.bean.AllianceDigestBean;
import com.jalmetro.harvest.alliance.main.presenter.AllianceListPresenterContract;

import java.util.List;

public interface AllianceMainView extends BaseView<AllianceListPresenterContract> {
    void showProgress();

    void showError(int errorCode, String errorMessage);

    void showEmpty();

    void showAllianceList(List<AllianceDigestBean> list);

    void hideProgress();
}
