package com.jalmetro.harvest.clientmanage.clientlist.data;

import com.jalmetro.harvest.clientmanage.clientlist.data.bean.ClientBean;

import java.util.List;

/**
 * Asynchronous access to client data. Results and errors arrive through Callback.
 */
public interface ClientDataSource {
    /**
     * 获取某一条件下的顾客集合;
     *
     * @param userId   当前用户 ID;
     * @param callback 回调;
     */
    void loadClientList(String userId, Callback<List<ClientBean>> callback);

    /**
     * 获取单个顾客的详细信息;
     *
     * @param cid      顾客 ID;
     * @param callback 回调;
     */
    void loadClientDetail(int cid, Callback<ClientBean> callback);

    /**
     * 修改顾客头像;
     *
     * @param cid       顾客 ID;
     * @param avatarUrl 头像地址;
     * @param callback  回调;
     */
    void updateAvatar(int cid, String avatarUrl, Callback<String> callback);

    /**
     * 添加顾客;
     *
     * @param client   新顾客的数据;
     * @param callback 回调;
     */
    void addClient(ClientBean client, Callback<String> callback);

    /**
     * Cancels the requests this source has started.
     */
    void cancelAll();

    /**
     * errorCode is either the server's own code or one chosen by the implementation. errorMsg may
     * be null.
     */
    interface Callback<T> {

        void onSuccess(T data);

        void onError(int errorCode, String errorMsg);
    }
}
