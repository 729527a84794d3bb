/*
 * Sends a union leader's member assignment for a task through NetWorkActions.assignTask and
 * reports the outcome to a ResultListener. Each call creates a fresh Object tag, passes it along
 * with the request and returns it to the caller. The Context serves only to read the network error
 * string.
 */
package com.jalmetro.harvest.management.selectunionmembers.remote;

import android.content.Context;

import okhttp3.Request;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;

public class UnionMemberRemoteSourceImpl implements UnionMemberRemoteSource {
    private Context context;

    public UnionMemberRemoteSourceImpl(Context context) {
        this.context = context;
    }

    @Override
    public Object submitUnionMember(String unionLeaderId, String unionMems, String taskId, final ResultListener<ReturnBean> listener) {
        Object tag = new Object();
        NetWorkActions.getInstance().assignTask(unionLeaderId, unionMems, taskId, "2", new RequestCallbacks.ResponseCallback<ReturnBean>() {
            @Override
            public void onResponse(ReturnBean returnBean, boolean isFromCache) {
                // A server errorCode of 0 passes the whole ReturnBean to onSuccess; any other code
                // goes to onFailure with the server's own code and info text.
                if (returnBean.getErrorCode() == 0) { // 提交成功
                    listener.onSuccess(returnBean);
                } else {
                    listener.onFailure(returnBean.getErrorCode(), returnBean.getInfo());
                }
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                // Every transport failure reports -1 with the network_err string, and the
                // Request is not passed on.
                listener.onFailure(-1, context.getString(R.string.network_err));
            }
        }, tag);

        return tag;
    }

    @Override
    public void cancelRequest(Object tag) {

    }
}
