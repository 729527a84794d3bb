/*
 * Presenter contract that adds a load-by-order-number call to the page lifecycle hooks.
 */
package com.jalmetro.harvest.order.cancledetail.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface CancleDetailContract extends PageLifecycle {

    void loadDetail(String orderNumber);

}
