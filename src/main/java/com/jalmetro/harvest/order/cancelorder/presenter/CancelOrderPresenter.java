package com.jalmetro.harvest.order.cancelorder.presenter;

import com.jalmetro.common.base.PageLifecycle;

/**
 * Adds nothing beyond the PageLifecycle methods.
 */
public interface CancelOrderPresenter extends PageLifecycle {
}
