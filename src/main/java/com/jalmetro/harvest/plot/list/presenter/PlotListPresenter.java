/*
 * Presenter contract for the plot list: page lifecycle plus one load request.
 */
package com.jalmetro.harvest.plot.list.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface PlotListPresenter extends PageLifecycle {

    void loadPlots();

}
