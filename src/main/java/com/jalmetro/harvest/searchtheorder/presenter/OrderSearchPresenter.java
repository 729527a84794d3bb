/*
 * Presenter contract for a paged keyword order search tied to page lifecycle.
 */
package com.jalmetro.harvest.searchtheorder.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface OrderSearchPresenter extends PageLifecycle{

    void search(String keyword, int task_page, String orderType);
}
