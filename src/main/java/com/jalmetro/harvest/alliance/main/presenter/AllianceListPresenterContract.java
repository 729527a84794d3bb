/*
 * Presenter side of the alliance list page: the page lifecycle plus a list request by keyword.
 */
package com.jalmetro.harvest.alliance.main.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface AllianceListPresenterContract extends PageLifecycle {

    /**
     * 请求联盟列表
     * @param searchKeyword 搜索关键字
     */
    void loadAllianceList(String searchKeyword);
}
