/*
 * Sends the add-payment-account and SMS-code requests through the shared NetWorkActions instance
 * and turns each outcome into a single callback call. A server reply counts as success only when
 * its error code is 0; any other code is passed on together with the server's message. Transport
 * failures are folded into three fixed codes with a null message, which leaves the caller to find
 * text for the code.
 */
package com.jalmetro.harvest.wallet.add.payment.account.data;

import android.support.annotation.NonNull;

import okhttp3.Request;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.login.data.SmsRepository;
import com.jalmetro.harvest.wallet.add.payment.account.data.bean.AddClientBean;
import com.jalmetro.harvest.wallet.add.payment.account.data.bean.AddPaymentAccountNetBean;

import java.util.ArrayList;

public class AddPaymentAccountRepository implements AddPaymentRepositoryContract{
    /**
     * Gets one entry for each addAccount call, appended in call order.
     */
    private ArrayList<Double> randomNonces = new ArrayList<>();

    public void addAccount(AddClientBean bean,final AddPaymentCallback callback){
        //标记本次请求的随机nonce
        double random = Math.random();
        // The same double is passed to NetWorkActions as the last argument, so the request and
        // this list share one value.
        randomNonces.add(random);

        NetWorkActions.getInstance().addPaymentAccount(bean, new RequestCallbacks.ResponseCallback<AddPaymentAccountNetBean>() {
            @Override
            public void onResponse(AddPaymentAccountNetBean netBean, boolean fromCache) {
                // The whole bean goes to onSuccess, so the caller can still read its info text.
                if( netBean.getmErrCode() == 0){
                    callback.onSuccess(netBean);
                }else{
                    callback.onFailure(netBean.getmErrCode(), netBean.getmInfo());
                }

            }

            @Override
            public void onFailure(int status, Request errorInfo) {
                // Status 0 maps to 101, statuses 1 and 2 both map to 100, and anything else maps
                // to 102. The message is null on every branch, so the view has to find text for
                // the code itself.
                switch (status){
                    case 0:
                        callback.onFailure(101, null);
                        break;
                    case 1:
                    case 2:
                        callback.onFailure(100, null);
                        break;
                    default:
                        callback.onFailure(102, null);
                        break;
                }
            }

        },random);
    }

    /**
     * Rejects an empty phone or a null listener before any request is made. It then sends the
     * request with a fresh Object and returns that same object, so each call yields a distinct
     * token.
     */
    public Object sendSmsCode(@NonNull String phone, @NonNull final SmsRepository.SmsCallback listener) {
        if (StringUtils.isEmpty(phone)) {
            throw new IllegalArgumentException("phone must not be empty!");
        }
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be empty!");
        }
        Object token = new Object();
        NetWorkActions.getInstance().sendSmsCode(phone, new RequestCallbacks.ResponseCallback<ReturnBean>() {
            @Override
            public void onResponse(ReturnBean returnBean, boolean fromCache) {
                // A non-zero code stops here with the server's code and info; onSuccess runs only
                // for code 0.
                if (returnBean.getErrorCode() != 0) {
                    listener.onError(returnBean.getErrorCode(), returnBean.getInfo());
                    return;
                }
                listener.onSuccess();
            }

            @Override
            public void onFailure(int status, Request errorInfo) {
                // Uses the same status mapping as addAccount: 0 gives 101, 1 or 2 gives 100, and
                // any other status gives 102.
                switch (status){
                    case 0:
                        listener.onError(101, null);
                        break;
                    case 1:
                    case 2:
                        listener.onError(100, null);
                        break;
                    default:
                        listener.onError(102, null);
                        break;
                }
            }
        }, token);
        return token;
    }
}
