/*
 * Implements the authentication data source on top of the shared NetWorkActions singleton. Each
 * operation tags its request with a fresh UUID, sends it, and turns the network layer's response
 * or failure into a call on the caller's AuthenticationCallback. A response whose error field is
 * zero counts as success, and its bean is converted, or passed through as is for pilot
 * certification. A nonzero field goes to onError along with the server's message. Transport
 * failures and, for the first two operations, a missing network are mapped to the local codes 100,
 * 101 and 102.
 */
package com.jalmetro.harvest.certificatiion.data;

import android.content.Context;

import okhttp3.Request;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.bean.CertificationBean;
import com.jalmetro.harvest.certificatiion.data.bean.AuthenticationBean;
import com.jalmetro.harvest.certificatiion.data.bean.AuthenticationPersonInfoBean;
import com.jalmetro.harvest.certificatiion.data.bean.PilotCertificationBean;
import com.jalmetro.harvest.certificatiion.data.bean.UserStateBean;
import com.jalmetro.harvest.certificatiion.data.bean.UserStateNetBean;
import com.jalmetro.harvest.util.AuthenticationStatus;
import com.jalmetro.harvest.order.estimate.data.bean.CommitEstimateNetBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CertificationRepository implements AuthenticationDataSource {

    /**
     * IDs of requests that have been sent but not yet answered; newRequestId adds each one, and
     * the response or failure handler of that request removes it.
     */
    private List<UUID> pendingRequestIds;
    private Context appContext;

    public CertificationRepository(Context context) {
        // Keeps the application context instead of the passed one, so the repository does not hold
        // on to a short-lived Activity.
        appContext = context.getApplicationContext();
        pendingRequestIds = new ArrayList<>();
    }

    @Override
    public void submitAuthentication(AuthenticationBean authBean, final AuthenticationCallback<AuthenticationPersonInfoBean> callback) {
        // Throws NullPointerException before any request is sent if the callback is null.
        checkCallback(callback);
        // An offline device skips the request and gets error 100 at once, the same code a failure
        // of errorType 1 produces.
        if (DeviceUtils.isNetworkAvailable()) {
            // The ID is created and recorded as pending before sending, so the handlers below can
            // remove it when the call completes.
            UUID requestId = newRequestId();
            NetWorkActions.getInstance().
                    submitAuthentication(authBean, new RequestCallbacks.ResponseCallback() {

                        @Override
                        public void onResponse(Object data, boolean fromLocalCache) {
                            // The ID is removed before the cast, so it leaves the pending list
                            // even if the payload is not a CertificationBean and the cast throws
                            // ClassCastException.
                            pendingRequestIds.remove(requestId);
                            CertificationBean certificationBean = (CertificationBean) data;
                            handleCertification(certificationBean, fromLocalCache);
                        }

                        @Override
                        public void onFailure(int errorType, Request error) {
                            pendingRequestIds.remove(requestId);
                            // Maps the network layer's failure types to local codes: 0 gives 101,
                            // 1 gives 100, and any other value, e.g. 5, gives 102; the message is
                            // always null.
                            if (errorType == 0) {
                                callback.onError(101, null);
                            } else if (errorType == 1) {
                                callback.onError(100, null);
                            } else {
                                callback.onError(102, null);
                            }
                        }

                        public void handleCertification(CertificationBean data, boolean fromLocalCache) {
                            // An error code of 0 marks success; e.g. code 3 with an info text
                            // becomes onError(3, info). When the payload has no datas,
                            // toPersonInfoBean returns null, and that null is passed to onSuccess.
                            if (data.getErrorCode() == 0) {
                                callback.onSuccess(toPersonInfoBean(data));
                            } else {
                                callback.onError(data.getErrorCode(), data.getInfo());
                            }
                        }
                    }, requestId);
        } else {
            callback.onError(100, null);
        }
    }

    @Override
    public void fetchUserState(AuthenticationCallback<UserStateBean> callback) {
        checkCallback(callback);
        if (DeviceUtils.isNetworkAvailable()) {
            UUID requestId = newRequestId();
            // Follows the same pattern as submitAuthentication, but the response is a
            // UserStateNetBean, and its errno and errmsg decide the outcome.
            NetWorkActions.getInstance().getUserState(new RequestCallbacks.ResponseCallback() {
                @Override
                public void onResponse(Object data, boolean fromLocalCache) {
                    pendingRequestIds.remove(requestId);
                    UserStateNetBean userStateNetBean = (UserStateNetBean) data;
                    handleUserState(userStateNetBean, fromLocalCache);
                }

                @Override
                public void onFailure(int errorType, Request error) {
                    pendingRequestIds.remove(requestId);
                    if (errorType == 0) {
                        callback.onError(101, null);
                    } else if (errorType == 1) {
                        callback.onError(100, null);
                    } else {
                        callback.onError(102, null);
                    }
                }

                public void handleUserState(UserStateNetBean data, boolean fromLocalCache) {
                    // errno 0 means success; any other value, with errmsg, is passed on unchanged.
                    if (data.getErrno() == 0) {
                        callback.onSuccess(toUserStateBean(data));
                    } else {
                        callback.onError(data.getErrno(), data.getErrmsg());
                    }
                }
            }, requestId);
        } else {
            callback.onError(100, null);
        }
    }

    @Override
    public void submitPilotCertification(PilotCertificationBean pilotCertificationBean, AuthenticationCallback<CommitEstimateNetBean> callback) {
        // Sends without the callback check and the network check that the other two methods make.
        UUID requestId = newRequestId();
        NetWorkActions.getInstance().submitCertificationInfo(pilotCertificationBean, new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object data, boolean fromLocalCache) {
                pendingRequestIds.remove(requestId);
                CommitEstimateNetBean commitEstimateNetBean = (CommitEstimateNetBean) data;
                handleCommitEstimate(commitEstimateNetBean, fromLocalCache);
            }

            public void handleCommitEstimate(CommitEstimateNetBean data, boolean fromLocalCache) {
                // On errno 0 the response bean goes to onSuccess unchanged, not converted into
                // another type.
                if (data.getErrno() == 0) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(data.getErrno(), data.getErrmsg());
                }
            }

            @Override
            public void onFailure(int errorType, Request error) {
                pendingRequestIds.remove(requestId);
                if (errorType == 0) {
                    callback.onError(101, null);
                } else if (errorType == 1) {
                    callback.onError(100, null);
                } else {
                    callback.onError(102, null);
                }

            }
        }, requestId);
    }

    /**
     * Checks that the callback is not null, throwing a NullPointerException if it is.
     *
     * @param authenticationCallback the callback.
     * @return true if the callback is valid.
     */
    private boolean checkCallback(AuthenticationCallback authenticationCallback) {
        if (authenticationCallback == null) {
            throw new NullPointerException(
                    "IAuthenticationDataListener must not be empty");
        }
        return true;
    }

    /**
     * Builds the person info from the top-level info message and the nested datas fields,
     * converting the real-name state through AuthenticationStatus.getEnum; returns null when data
     * or its datas is null.
     */
    private AuthenticationPersonInfoBean toPersonInfoBean(CertificationBean data) {
        AuthenticationPersonInfoBean authenticationPersonInfoBean = null;
        if (data != null && data.getDatas() != null) {
            CertificationBean.DatasEntity datas = data.getDatas();


            authenticationPersonInfoBean =
                    new AuthenticationPersonInfoBean(data.getInfo(), datas.getUserId(),
                            datas.getState(), datas.getUserType(),
                            AuthenticationStatus.getEnum(datas.getRealNameAuthenticationState()));
        }
        return authenticationPersonInfoBean;

    }


    /**
     * Copies the auth state, team state and role from the nested data, or returns null when the
     * bean or its data is null; e.g. a role of 2 is kept as is.
     */
    private UserStateBean toUserStateBean(UserStateNetBean userStateNetBean) {
        UserStateBean userStateBean = null;
        if (userStateNetBean != null && userStateNetBean.getData() != null) {
            UserStateNetBean.DataBean dataBean = userStateNetBean.getData();
            userStateBean = new UserStateBean(dataBean.getAuthState(), dataBean.getTeamState(), dataBean.getRole());
            // A role of -1 is reported as role 3
            if (-1 == dataBean.getRole()) {
                userStateBean.setRole(3);
            }
        }
        return userStateBean;

    }

    // Creates a new request ID and updates the list of currently pending requests
    private UUID newRequestId() {
        // Random UUIDs keep concurrent requests from sharing an ID in practice.
        UUID requestId = UUID.randomUUID();
        pendingRequestIds.add(requestId);
        return requestId;
    }
}
