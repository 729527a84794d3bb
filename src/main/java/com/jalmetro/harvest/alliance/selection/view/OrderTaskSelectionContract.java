/*
 * View side of the order-task picker: loading indicator, error display and the order list the
 * presenter delivers.
 */
package com.jalmetro.harvest.alliance.selection.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.alliance.selection.presenter.OrderTaskSelectionPresenter;

import java.util.List;

public interface OrderTaskSelectionContract extends BaseView<OrderTaskSelectionPresenter>{
    void showLoadingView();

    void showError(int code, String message);

    void showOrderTasks(List<OrderTaskDigestBean> orders);

    void hideLoadingView();
}
