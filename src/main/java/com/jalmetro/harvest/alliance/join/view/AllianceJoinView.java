package com.jalmetro.harvest.alliance.join.view;

import android.support.annotation.NonNull;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.alliance.data.bean.AllianceDigestBean;
import com.jalmetro.harvest.alliance.join.presenter.AllianceJoinContract;

import java.util.List;

/**
 * View side of the join page. BaseView is parameterized with AllianceJoinContract, the presenter
 * type it pairs with.
 */
public interface AllianceJoinView extends BaseView<AllianceJoinContract> {

    boolean isListEmpty();

    boolean isLoading();

    String getSearchKey();

    void reload();

    void showList(List<AllianceDigestBean> list);

    void updateItem(int index, AllianceDigestBean digest);

    void showLoading();

    void refreshItem(int position);

    void removeItem(int position);

    void addItem(@NonNull AllianceDigestBean digest);

    void showEmpty();

    void hideLoading();

    void showError(int error, String errorInfo);

}
