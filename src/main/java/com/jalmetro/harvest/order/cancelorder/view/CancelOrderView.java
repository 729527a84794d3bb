/*
 * Operations the cancel-order presenter can call on its screen: loading state, errors, the reason
 * list, closing on failure and the two popups.
 */
package com.jalmetro.harvest.order.cancelorder.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.order.cancelorder.presenter.CancelOrderPresenter;

import java.util.ArrayList;

public interface CancelOrderView extends BaseView<CancelOrderPresenter> {

    void dismissLoading();

    void showError(int errno, String msg);

    void closeWithError(String msg);

    void showReasons(ArrayList<CancelReasonAdapter.CancelReasonBean> reasons);

    void dismissReasonPopup();

    void showConfirmPopup();

    void showLoading();
}
