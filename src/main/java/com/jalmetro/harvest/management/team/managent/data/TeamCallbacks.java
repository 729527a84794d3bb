/*
 * Declares the team management operations. Each operation reports its outcome through a callback
 * object passed as its last argument, and cancelRequests stops work on them.
 */
package com.jalmetro.harvest.management.team.managent.data;

import com.jalmetro.harvest.management.team.managent.data.bean.JoinOrderBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamInfoBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamListBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamPersonDetailBean;

import java.util.ArrayList;

/**
 * The team data calls and their callbacks. The callbacks all share onError(errorCode, info) and differ only in what onSuccess carries.
 * MessageCallback and InfoCallback have the same shape but are separate types, so one can't be
 * passed where the other is expected.
 */
public interface TeamCallbacks {
    void deleteApplicant(String applicant, InfoCallback callback);

    /**
     * Besides delivering its result to the callback, this operation also returns a boolean
     * directly to the caller.
     */
    boolean queryHasCar(String phoneNum, GenericCallback<String> callback);

    void loadJoinOrders(String phoneNum, JoinOrderListCallback callback);

    void loadTeamList(String phoneNum, boolean isWriteDB, TeamListCallback callback);

    void loadTeamPersonDetail(String idOrPhone, String phone, TeamPersonDetailCallback callback);

    void loadTeamInfo(String phoneNum, ValueCallback<TeamInfoBean> callback);

    void cancelRequests();

    void updateMemberAuthority(boolean isOpen, String applyForId, MessageCallback callback);

    void updateTeamManagerAuth(boolean isOpen, String applyForId, MessageCallback callback);

    interface MessageCallback {
        void onSuccess(String info);

        void onError(int errorCode, String info);
    }

    interface InfoCallback {
        void onSuccess(String info);

        void onError(int errorCode, String info);
    }

    /**
     * ValueCallback and GenericCallback are likewise identical in shape apart from the parameter
     * name, and are equally not interchangeable.
     */
    interface ValueCallback<T> {
        void onSuccess(T t);

        void onError(int errorCode, String info);
    }

    interface GenericCallback<T> {
        void onSuccess(T target);

        void onError(int errorCode, String info);
    }


    /**
     * These last three callbacks fix the success payload to one concrete type rather than taking a
     * type parameter.
     */
    interface JoinOrderListCallback {
        void onSuccess(ArrayList<JoinOrderBean> joinOrderBeans);

        void onError(int errorCode, String info);
    }

    interface TeamPersonDetailCallback {
        void onSuccess(TeamPersonDetailBean beanDetail);

        void onError(int errorCode, String info);
    }

    interface TeamListCallback {
        void onSuccess(TeamListBean teamListBean);

        void onError(int errorCode, String info);
    }
}
