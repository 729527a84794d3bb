/*
 * Sits between the add-account screen and AddPaymentAccountRepository: it validates the form,
 * starts the add and SMS requests, and turns every result into calls on the view. The constructor
 * registers itself through view.setPresenter, so creating it is enough to wire the page. Each
 * request opens a loading indicator that both its success and failure callbacks dismiss before
 * reporting. Errors reach the view as a numeric code plus an optional message, and the view
 * decides what text to show.
 */
package com.jalmetro.harvest.wallet.add.payment.account.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.login.data.SmsRepository;
import com.jalmetro.harvest.util.StringChecker;
import com.jalmetro.harvest.wallet.add.payment.account.data.AddPaymentAccountRepository;
import com.jalmetro.harvest.wallet.add.payment.account.data.AddPaymentRepositoryContract;
import com.jalmetro.harvest.wallet.add.payment.account.data.bean.AddClientBean;
import com.jalmetro.harvest.wallet.add.payment.account.data.bean.AddPaymentAccountNetBean;
import com.jalmetro.harvest.wallet.add.payment.account.view.AddPaymentAccountView;

public class AddPaymentAccountPresenter implements AddPaymentPresenter{
    private AddPaymentAccountView view;
    private AddPaymentAccountRepository repository;
    /**
     * Holds the token returned by repository.sendSmsCode; each new SMS request replaces it.
     */
    private Object requestToken;
    public AddPaymentAccountPresenter(AddPaymentAccountView view, AddPaymentAccountRepository repository){
        this.view = view;
        this.repository = repository;
        this.view.setPresenter(this);
    }

    @Override
    public void addAccount(AddClientBean bean) {
        view.showLoading();
        repository.addAccount(bean, new AddPaymentRepositoryContract.AddPaymentCallback() {
            @Override
            public void onSuccess(AddPaymentAccountNetBean netBean) {
                view.dismissLoading();
                // The server's info is shown with code 0 before the page is left; if info is
                // empty, the view falls back to the text for code 0.
                view.showError(0,netBean.getmInfo());
                view.onAccountAdded();
            }

            @Override
            public void onFailure(int error, String message) {
                view.dismissLoading();
                view.showError(error,message);
            }
        });
    }

    // 帐号类型：1 为个人帐号，2 为企业帐号
    @Override
    public boolean checkInput(AddClientBean bean) {
        // Checks run in a fixed order and stop at the first failure, so only one error is shown:
        // type 1 cardholder name (1303), bank card (1300), type 2 firm name (1301), branch bank
        // (1302), phone (1105), then type 1 register phone (1304) and SMS code (1305). For
        // example, type "2" with a card number but no firm name reports 1301. A null bean returns
        // false with no error shown, and a null account type skips every type-specific check.
        boolean check = false;

        if(bean != null){
            if(bean.getAccountType() != null
                    && bean.getAccountType().equals(String.valueOf(1))
                    && TextUtils.isEmpty(bean.getCardholderName())
                    ){
                view.showError(1303,null);
                return check;
            }

            if( TextUtils.isEmpty(bean.getBankCardId())){
                view.showError(1300,null);
                return check;
            }


            if(bean.getAccountType() != null
                    && bean.getAccountType().equals(String.valueOf(2))
                    && TextUtils.isEmpty(bean.getFirmName())
                    ){
                view.showError(1301,null);
                return check;
            }

            if(TextUtils.isEmpty(bean.getBranchBank())){
                view.showError(1302,null);
                return check;
            }

            // An empty phone passes. A filled-in phone that StringChecker.isPhoneNumber rejects reports
            // 1105.
            if(!TextUtils.isEmpty(bean.getPhone())
                    && !StringChecker.isPhoneNumber(bean.getPhone())){
                view.showError(1105,null);
                return check;
            }

            if(bean.getAccountType() != null
                    && bean.getAccountType().equals(String.valueOf(1))
                    && TextUtils.isEmpty(bean.getRegisterPhone())
                    ){
                view.showError(1304,null);
                return check;
            }

            if(bean.getAccountType() != null
                    && bean.getAccountType().equals(String.valueOf(1))
                    && TextUtils.isEmpty(bean.getSmsCode())
                    ){
                view.showError(1305,null);
                return check;
            }
            check = true;
        }
        return check;
    }

    @Override
    public void sendSmsCode(@NonNull String phone) {
        // An empty phone reports 1104 and a malformed one reports 1105; in both cases no request
        // is sent and no loading indicator appears.
        if (StringUtils.isEmpty(phone)) {
            view.showError(1104, null);
            return;
        }
        if (!StringChecker.isPhoneNumber(phone)){
            view.showError(1105, null);
            return;
        }
        view.showSmsLoading();
        requestToken = repository.sendSmsCode(phone, new SmsRepository.SmsCallback() {
            @Override
            public void onSuccess() {
                view.dismissSmsLoading();
                // Code 1400 with no message is shown, then the send button starts a 60-second
                // countdown.
                view.showError(1400, null);
                view.showSmsCountdown(60);
            }

            @Override
            public void onError(int error, String message) {
                view.dismissSmsLoading();
                view.showError(error, message);
            }
            @Override
            public void onErrorWithRequestKey(int errorCode, String errorMsg, String requestKey) {
            }
        });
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
}
