/*
 * Loads order-task options for a selection page and relays the outcome to the view. The presenter
 * attaches itself to the view in its constructor. Each load shows the loading view, asks the
 * provider for all options with the caller's parameters, and on either callback hides the loading
 * view before showing the orders or the error. The lifecycle methods are empty, so nothing is
 * cancelled when the page stops or is released.
 */
package com.jalmetro.harvest.alliance.selection.presenter;

import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.alliance.selection.options.SelectionOptionsProvider;
import com.jalmetro.harvest.alliance.selection.view.OrderTaskSelectionContract;

import java.util.List;

public class OrderTaskSelectionPresenterImpl implements OrderTaskSelectionPresenter {

    private SelectionOptionsProvider dataSource;
    private OrderTaskSelectionContract view;

    public OrderTaskSelectionPresenterImpl(SelectionOptionsProvider dataSource,
                                           OrderTaskSelectionContract view) {

        this.dataSource = dataSource;
        this.view = view;
        // Construction alone is enough to wire the pair, which is why callers may discard the
        // returned instance.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {

    }

    @Override
    public void loadSelectionOptions(String... params) {

        view.showLoadingView();

        // The varargs are forwarded unchanged, so an empty call passes an empty array to the
        // provider.
        dataSource.getAllSelectionOptions(new SelectionOptionsProvider.SelectionCallback<List<OrderTaskDigestBean>>() {
            @Override
            public void onSuccess(List<OrderTaskDigestBean> orders) {
                view.hideLoadingView();
                view.showOrderTasks(orders);
            }

            @Override
            public void onError(int code, String message) {

                view.hideLoadingView();
                view.showError(code, message);
            }
        }, params);
    }
}
