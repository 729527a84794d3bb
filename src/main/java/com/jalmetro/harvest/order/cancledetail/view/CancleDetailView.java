/*
 * View callbacks the presenter drives on the cancellation detail page: toggling loading, showing
 * the detail or an error, and closing the page.
 */
package com.jalmetro.harvest.order.cancledetail.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.order.cancledetail.presenter.CancleDetailContract;
import com.jalmetro.harvest.order.cancledetail.data.bean.CancleDetailBean;

public interface CancleDetailView extends BaseView<CancleDetailContract> {
    void showError(int errorCode, String error);

    void closePage();

    void showDetail(CancleDetailBean response);

    void dismissLoading();

    void displayLoading();
}
