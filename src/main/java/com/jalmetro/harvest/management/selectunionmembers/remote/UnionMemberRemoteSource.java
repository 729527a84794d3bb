/*
 * Contract for submitting a union leader's member list for a task; submitUnionMember returns a tag
 * for cancelRequest, and results arrive through ResultListener.
 */
package com.jalmetro.harvest.management.selectunionmembers.remote;

import com.jalmetro.common.common.model.ReturnBean;

public interface UnionMemberRemoteSource {
    Object submitUnionMember(String unionLeaderId, String unionMems, String taskId, ResultListener<ReturnBean> listener);

    void cancelRequest(Object tag);

    interface ResultListener<T> {
        void onSuccess(T data);

        void onFailure(int errorCode, String msg);
    }
}
