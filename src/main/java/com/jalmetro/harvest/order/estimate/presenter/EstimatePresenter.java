package com.jalmetro.harvest.order.estimate.presenter;

import com.jalmetro.common.base.PageLifecycle;

/**
 * Presenter contract for the rating page; it only inherits PageLifecycle.
 */
public interface EstimatePresenter extends PageLifecycle {

}
