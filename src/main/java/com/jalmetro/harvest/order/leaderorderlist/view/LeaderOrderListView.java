/*
 * Lists what the leader order list presenter can ask of its screen: loading state, error text, the
 * order list or an empty state, and the context and alliance code it needs for loading.
 */
package com.jalmetro.harvest.order.leaderorderlist.view;

import android.content.Context;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.order.leaderorderlist.presenter.LeaderOrderListPresenter;
import com.jalmetro.harvest.order.leaderorderlist.data.LeaderOrderListBean;

import java.util.ArrayList;

public interface LeaderOrderListView extends BaseView<LeaderOrderListPresenter> {

	void showLoading();

	void hideLoading();

	Context getContext();

	void showErrorMessage(int errorCode, String msg);

	void showOrders(ArrayList<LeaderOrderListBean> mOrders);

	void showEmptyView();

	String getAllianceCode();

}
