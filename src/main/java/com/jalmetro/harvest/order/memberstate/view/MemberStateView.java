/*
 * Callbacks the member-state presenter uses to drive the screen: progress, errors, the member
 * header, the state list or its no-data panel, and closing.
 */
package com.jalmetro.harvest.order.memberstate.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.order.memberstate.presenter.MemberStatePresenter;
import com.jalmetro.harvest.order.memberstate.data.bean.MemberStateBean;

import java.util.ArrayList;

public interface MemberStateView extends BaseView<MemberStatePresenter> {

    void showError(int errorCode, String msg);

    void onLoadFinished();

    void showLoading();

    void showMemberInfo(MemberStateBean memberStateBean);

    void showNoDataText(MemberStateBean memberStateBean);

    void showStateList(ArrayList<MemberStateBean.MemberStateListBean> statesList);

    void closeView();

    /**
     * Chooses whether the list or the no-data panel is visible.
     */
    void updateEmptyView();
}
