/*
 * Sends an SMS verification request for a phone number, optionally with an image verification id
 * and code. It returns a new Object as the request tag, which cancelSms later passes to
 * NetWorkActions.cancelRequest. Network failures go to onError with a fixed code and a null
 * message. A response with a non-zero error code goes to onErrorWithRequestKey with the server's
 * message and request key, and code 0 goes to onSuccess.
 */
package com.jalmetro.harvest.login.data;

import android.support.annotation.NonNull;

import okhttp3.Request;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.bean.SmsResultBean;

public class SmsRepositoryImpl implements SmsRepository {

    @Override
    public Object sendSms(@NonNull String phone, String imageVerificationId,
                          String imageVerificationCode, @NonNull final SmsCallback callback) {
        // Only phone and callback are checked; the image verification id and code are forwarded as
        // given, even if null.
        if (StringUtils.isEmpty(phone)) {
            throw new IllegalArgumentException("phone must not be empty!");
        }
        if (callback == null) {
            throw new IllegalArgumentException("listener must not be empty!");
        }
        Object requestTag = new Object();
        RequestCallbacks.ResponseCallback<SmsResultBean> requestCallback = new RequestCallbacks.ResponseCallback<SmsResultBean>() {
            @Override
            public void onFailure(int type, Request error) {
                // Same mapping as the login requests: type 0 to 101, types 1 and 2 to 100, type 5
                // to 107, and any other type to 102.
                switch (type) {
                    case 0:
                        callback.onError(101, null);
                        break;
                    case 1:
                    case 2:
                        callback.onError(100, null);
                        break;
                    case 5:
                        callback.onError(107, null);
                        break;
                    default:
                        callback.onError(102, null);
                        break;
                }

            }

            @Override
            public void onResponse(SmsResultBean response, boolean isFromCache) {
                handleResponse(response, isFromCache);
            }

            public void handleResponse(SmsResultBean response, boolean isFromCache) {
                if (response.getErrorCode() != 0) {
                    int error = response.getErrorCode();
                    // In every branch error ends up equal to the server's code: 990001 stays
                    // 990001, and any other non-zero code keeps the value already assigned above.
                    switch (response.getErrorCode()) {
                        case 990001:
                            error = 990001;
                            break;
                        case 990002:
                            error = 990002;
                            break;
                    }
                    // When the response has no data object, an empty key is reported alongside the
                    // error.
                    String requestKey = "";
                    if (response.getDatas()!=null) {
                        requestKey = response.getDatas().getRequestKey();
                    }
                    callback.onErrorWithRequestKey(error, response.getInfo(),requestKey);
                } else {
                    callback.onSuccess();
                }
            }
        };
        NetWorkActions.getInstance().requestSmsResult(phone,imageVerificationId, imageVerificationCode,requestCallback, requestTag);
        return requestTag;
    }

    @Override
    public void cancelSms(Object requestTag) {
        // A null tag does nothing.
        if (requestTag != null) {
            NetWorkActions.cancelRequest(requestTag);
        }
    }
}
