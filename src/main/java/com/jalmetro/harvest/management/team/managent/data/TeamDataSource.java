/*
 * Declares the callback shapes for team data requests, the member removal call, and cancelAll for
 * stopping requests already started.
 */
package com.jalmetro.harvest.management.team.managent.data;

import com.jalmetro.harvest.management.team.managent.data.bean.RoleListBean;

import java.util.ArrayList;

public interface TeamDataSource {

    interface StringCallback {
        void onSuccess(String info);

        void onError(int errorCode, String info);
    }

    interface RoleListCallback {
        void onSuccess(ArrayList<RoleListBean.DatasEntity.UserRoleListEntity> userRoleList);

        void onError(int errorCode, String info);
    }

    /**
     * A generic form of the same success and error pair, which removeTeamMember uses with String.
     */
    interface ResultCallback<T> {
        void onSuccess(T result);

        void onError(int errorCode, String info);
    }


    void removeTeamMember(String memberId, ResultCallback<String> resultCallback);

    /**
     * 停止加载
     */
    void cancelAll();
}
