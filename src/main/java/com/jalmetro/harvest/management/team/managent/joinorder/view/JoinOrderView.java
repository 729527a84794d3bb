/*
 * Screen-side contract for joined orders: a loading indicator, the order list, the empty state,
 * and errors given by code and description.
 */
package com.jalmetro.harvest.management.team.managent.joinorder.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.management.team.managent.data.bean.JoinOrderBean;
import com.jalmetro.harvest.management.team.managent.joinorder.presenter.JoinOrderPresenter;

import java.util.ArrayList;

public interface JoinOrderView extends BaseView<JoinOrderPresenter> {


    void showLoading();

    void hideLoadingView();

    void showError(int i, String desc);

    void showEmpty();

    void showOrders(ArrayList<JoinOrderBean> data);
}
