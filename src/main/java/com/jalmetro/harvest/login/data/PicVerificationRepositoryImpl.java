/*
 * Requests an image verification code through NetWorkActions and reports the result to a
 * PicVerificationCallback. A response counts as success only when its error code is 0 and it
 * carries a data object with a non-empty URL. Every other outcome, including a network failure, is
 * reported as error 105.
 */
package com.jalmetro.harvest.login.data;

import android.text.TextUtils;

import okhttp3.Request;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.bean.PicVerificationNetBean;

import java.util.ArrayList;

public class PicVerificationRepositoryImpl implements PicVerificationRepository{

    /**
     * Each tag that requestPicVerification creates on this instance is appended here in call
     * order.
     */
    private ArrayList<Double> randoms = new ArrayList<>();

    @Override
    public void requestPicVerification(String verifyKey, final PicVerificationCallback callback) {
        // A random double is used as the request tag for getPicVerification; it is not returned to
        // the caller.
        double random = Math.random();
        randoms.add(random);
        NetWorkActions.getInstance().getPicVerification(verifyKey, new RequestCallbacks.ResponseCallback<PicVerificationNetBean>() {
            @Override
            public void onResponse(PicVerificationNetBean response, boolean isFromCache) {
                handleResponse(response, isFromCache);
            }
            public void handleResponse(PicVerificationNetBean response, boolean isFromCache) {
                if (response.getErrorCode()==0){
                    // A missing data object or an empty URL counts as a failure even with error
                    // code 0, so code 0 with an empty url still gives onError(105, info).
                    if (response.getDatas()!=null&&!TextUtils.isEmpty(response.getDatas().getUrl())) {
                        callback.onSuccess(response);
                    }else {
                        callback.onError(105,response.getInfo());
                    }
                }else {
                    callback.onError(105, response.getInfo());
                }
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                // No server text exists on a network failure, so the message is an empty string,
                // not null as in the other repositories.
                callback.onError(105,"");
            }
        }, random);
    }
}
