package com.jalmetro.harvest.clientmanage.clientlist.presenter;

import com.jalmetro.common.base.PageLifecycle;

/**
 * Page lifecycle plus the load of the user's clients, whose results are reported through the view.
 */
public interface ClientListPresenter extends PageLifecycle {

    /**
     * 获取顾客列表
     * @param userId 当前用户 ID
     */
    void loadClientList(String userId);
}
