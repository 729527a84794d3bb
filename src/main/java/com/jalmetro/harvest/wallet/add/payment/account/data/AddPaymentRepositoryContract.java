/*
 * Declares the callback that AddPaymentAccountRepository.addAccount reports through: onSuccess
 * with the reply, or onFailure with a code and message.
 */
package com.jalmetro.harvest.wallet.add.payment.account.data;

import com.jalmetro.harvest.wallet.add.payment.account.data.bean.AddPaymentAccountNetBean;

public interface AddPaymentRepositoryContract {
    interface AddPaymentCallback{
        void onSuccess(AddPaymentAccountNetBean response);
        void onFailure(int error, String message);
    }
}
