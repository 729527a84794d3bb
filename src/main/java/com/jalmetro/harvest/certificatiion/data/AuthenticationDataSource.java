/*
 * Declares three asynchronous operations: submitting identity details, fetching the user's state
 * and submitting pilot certification. Each operation reports back through a typed callback, with
 * either a result or an error code and message.
 */
package com.jalmetro.harvest.certificatiion.data;

import com.jalmetro.harvest.certificatiion.data.bean.AuthenticationBean;
import com.jalmetro.harvest.certificatiion.data.bean.AuthenticationPersonInfoBean;
import com.jalmetro.harvest.certificatiion.data.bean.PilotCertificationBean;
import com.jalmetro.harvest.certificatiion.data.bean.UserStateBean;
import com.jalmetro.harvest.order.estimate.data.bean.CommitEstimateNetBean;

public interface AuthenticationDataSource {

    void submitAuthentication(AuthenticationBean authBean, AuthenticationCallback<AuthenticationPersonInfoBean> callback);

    void fetchUserState(AuthenticationCallback<UserStateBean> callback);

    void submitPilotCertification(PilotCertificationBean pilotCertificationBean,
                                  AuthenticationCallback<CommitEstimateNetBean> callback);

    /**
     * Generic result listener, where T is the payload type of the operation it is passed to.
     */
    interface AuthenticationCallback<T> {
        void onSuccess(T data);

        /**
         * In CertificationRepository, errorType is either the server's nonzero error field or one
         * of the local codes 100, 101 or 102, and errorMsg may be null.
         */
        void onError(int errorType, String errorMsg);
    }
}
