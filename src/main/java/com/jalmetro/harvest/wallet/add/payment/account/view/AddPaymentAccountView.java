/*
 * Lists the calls the presenter makes on the screen: loading indicators for the add and SMS
 * requests, the SMS countdown, error display by code and message, and the success step.
 */
package com.jalmetro.harvest.wallet.add.payment.account.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.wallet.add.payment.account.presenter.AddPaymentPresenter;

public interface AddPaymentAccountView extends BaseView<AddPaymentPresenter>{
    void showLoading();
    void dismissLoading();
    void showSmsLoading();
    void dismissSmsLoading();
    void showSmsCountdown(int second);
    void showError(int code, String message);
    void onAccountAdded();
}
