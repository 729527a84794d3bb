/*
 * Sends team member requests through the shared NetWorkActions instance and turns each reply into
 * a callback result. Every request draws a random double as its token, records it in requestTokens
 * and passes it along with the request. cancelAll later hands each recorded token to
 * NetWorkActions.cancelRequest. A reply whose error code is 0 goes to onSuccess, while any other
 * reply code and every transport failure go to onError.
 */
package com.jalmetro.harvest.management.team.managent.data;

import okhttp3.Request;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.management.team.managent.data.bean.RoleListBean;

import java.util.ArrayList;

public class TeamDataRepository implements TeamDataSource {

    /**
     * Tokens are appended once per request and never removed here, so the list grows with each
     * call and cancelAll walks all of them.
     */
    private ArrayList<Double> requestTokens;

    public TeamDataRepository() {
        requestTokens = new ArrayList<>();
    }


    public void updateMemberRole(String roleId, String applyForId, String applicant, final StringCallback callback) {
        // The token comes from Math.random in [0, 1) and is recorded before the request is sent,
        // so cancelAll can reach it while the request is still pending.
        double d = Math.random();
        requestTokens.add(d);
        NetWorkActions.getInstance().updateMemberRole(roleId, applyForId, applicant, new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object object, boolean isLocal) {
                // The reply object is cast to ReturnBean, so a reply of any other type fails with
                // ClassCastException.
                handleResponse((ReturnBean) object, isLocal);
            }

            public void handleResponse(ReturnBean bean, boolean isLocal) {
                // Error code 0 delivers the server's info text as the success value; any other
                // code passes both the code and the info to onError.
                if (bean.getErrorCode() == 0) {
                    callback.onSuccess(bean.getInfo());
                } else {
                    callback.onError(bean.getErrorCode(), bean.getInfo());
                }
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                // map request failure codes to callback error codes
                if (errorCode == 0) {
                    // info is null in every failure branch, so callers get only the mapped code
                    // here, never a message.
                    callback.onError(101, null);
                } else if (errorCode == 1 || errorCode == 2) {
                    callback.onError(100, null);
                } else {
                    callback.onError(102, null);
                }
            }
        }, d);
    }

    public void loadRoleList(String teamId, final RoleListCallback callback) {
        double d = Math.random();
        requestTokens.add(d);
        NetWorkActions.getInstance().getRoleList(new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object object, boolean isLocal) {
                handleRoleListResponse((RoleListBean) object, isLocal);
            }

            public void handleRoleListResponse(RoleListBean bean, boolean isLocal) {
                if (bean.getErrorCode() == 0) {
                    // Success delivers the user role list read from the response's datas object.
                    callback.onSuccess(bean.getDatas().getUserRoleList());
                } else {
                    callback.onError(bean.getErrorCode(), bean.getInfo());
                }
            }

            // Uses the same failure-code mapping as updateMemberRole: 0 to 101, 1 or 2 to 100,
            // otherwise 102.
            @Override
            public void onFailure(int errorCode, Request error) {
                if (errorCode == 0) {
                    callback.onError(101, null);
                } else if (errorCode == 1 || errorCode == 2) {
                    callback.onError(100, null);
                } else {
                    callback.onError(102, null);
                }
            }
        }, d);
    }

    /**
     * Follows the same flow as updateMemberRole but goes through the generic requestDefaultReturn
     * call and reports to a ResultCallback<String>.
     */
    @Override
    public void removeTeamMember(String teamId, final ResultCallback<String> resultCallback) {
        double d = Math.random();
        requestTokens.add(d);
        NetWorkActions.getInstance().requestDefaultReturn(new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object object, boolean isLocal) {
                handleResponse((ReturnBean) object, isLocal);
            }

            public void handleResponse(ReturnBean bean, boolean isLocal) {
                if (bean.getErrorCode() == 0) {
                    resultCallback.onSuccess(bean.getInfo());
                } else {
                    resultCallback.onError(bean.getErrorCode(), bean.getInfo());
                }
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                // Failures map as in the methods above; errorCode 2, for example, reaches
                // resultCallback.onError(100, null).
                if (errorCode == 0) {
                    resultCallback.onError(101, null);
                } else if (errorCode == 1 || errorCode == 2) {
                    resultCallback.onError(100, null);
                } else {
                    resultCallback.onError(102, null);
                }
            }
        }, d);

    }


    /**
     * Cancels by token only and leaves the list itself unchanged.
     */
    @Override
    public void cancelAll() {
        for (Double d : requestTokens) {
            NetWorkActions.cancelRequest(d);
        }
    }
}
