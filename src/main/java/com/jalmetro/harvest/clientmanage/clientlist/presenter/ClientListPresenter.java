package com.jalmetro.harvest.clientmanage.clientlist.presenter;

import com.jalmetro.common.base.PageLifecycle;

/**
 * Page lifecycle plus a keyword search whose results are reported through the view.
 */
public interface ClientListPresenter extends PageLifecycle {

    /**
     * 获取顾客列表
     * @param key 搜索关键字
     */
    void loadClientList(String key);
}
