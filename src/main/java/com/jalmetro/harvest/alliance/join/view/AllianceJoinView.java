/*
 * Declares what the join-alliance screen must offer its presenter: role checks, the search key,
 * showing the list and updating single rows, scrolling, guides, loading and error display, and
 * navigation to team creation or team management.
 */
package com.jalmetro.harvest.alliance.join.view;

import android.support.annotation.NonNull;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.alliance.data.bean.AllianceDigestBean;
import com.jalmetro.harvest.alliance.join.presenter.AllianceJoinContract;

import java.util.List;

public interface AllianceJoinView extends BaseView<AllianceJoinContract> {

    boolean isPersonalRole();

    boolean isBossRole();

    String getSearchKey();

    void openAddTeam();

    void showList(List<AllianceDigestBean> list);

    void updateItem(int index, AllianceDigestBean digest);

    void showLoading();

    void scrollToItem(int position);

    void showGuide(int guideId);

    void addItem(@NonNull AllianceDigestBean digest);

    void openTeamManagement();

    void hideLoading();

    void showError(int error, String errorInfo);

}
