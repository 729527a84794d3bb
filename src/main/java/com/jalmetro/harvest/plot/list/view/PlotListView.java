/*
 * Calls the presenter makes on the plot list screen: loading state, errors, a list of plots or the
 * empty state, and a redraw.
 */
package com.jalmetro.harvest.plot.list.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.harvest.plot.list.presenter.PlotListPresenter;

import java.util.List;

public interface PlotListView extends BaseView<PlotListPresenter> {

    void showLoading();

    void showError(int errorCode, String error);

    void showPlots(List<PlotBean> plotBeans);

    void hideLoading();

    void showEmpty();

    void refreshList();
}
