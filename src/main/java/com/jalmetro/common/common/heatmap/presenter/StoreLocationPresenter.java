/*
 * Presenter for the station-location page, adding a load trigger to lifecycle callbacks.
 */
package com.jalmetro.common.common.heatmap.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface StoreLocationPresenter extends PageLifecycle {

    void loadStoreLocations();
}
