/*
 * Contract the presenter uses to drive the search screen: read the keyword, toggle the loading
 * indicator, report messages or load failures, and hand over a page of orders.
 */
package com.jalmetro.harvest.searchtheorder.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.searchtheorder.presenter.OrderSearchPresenter;

import java.util.List;

public interface SearchOrderView extends BaseView<OrderSearchPresenter>{
    void showMessage(int code, String message);
    String getKeyword();
    void showSearchLoading();
    void dismissLoading();
    void onLoadError();
    void showOrders(List<OrderTaskDigestBean> orders);
}
