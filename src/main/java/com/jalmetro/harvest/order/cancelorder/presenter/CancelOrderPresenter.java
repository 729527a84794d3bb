/*
 * Contract for a cancel-order presenter: load an order's cancel reasons, then submit the chosen
 * ones.
 */
package com.jalmetro.harvest.order.cancelorder.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface CancelOrderPresenter extends PageLifecycle {

    void loadReasons(String orderId);

    void cancelOrder(String orderId, String reasonId, String reasonName, String otherReason);
}
