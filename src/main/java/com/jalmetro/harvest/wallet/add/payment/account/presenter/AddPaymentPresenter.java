/*
 * Lists the actions the add-account screen asks of its presenter, plus the PageLifecycle hooks.
 * The screen calls addAccount only after checkInput returns true.
 */
package com.jalmetro.harvest.wallet.add.payment.account.presenter;

import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.harvest.wallet.add.payment.account.data.bean.AddClientBean;

public interface AddPaymentPresenter extends PageLifecycle{
    void sendSmsCode(String phone);
    void addAccount(AddClientBean bean);
    boolean checkInput(AddClientBean bean);
}
