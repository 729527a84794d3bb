/*
 * Presenter for the car-location page, adding a load trigger to lifecycle callbacks.
 */
package com.jalmetro.common.common.heatmap.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface CarLocationPresenter extends PageLifecycle{

    void loadCarLocations();
}
