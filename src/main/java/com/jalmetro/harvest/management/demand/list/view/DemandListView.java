/*
 * Display contract between a demand list screen and its DemandPresenter, covering progress,
 * refresh, errors and showing either the demands or an empty state.
 */
package com.jalmetro.harvest.management.demand.list.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.management.demand.list.data.bean.DemandBean;
import com.jalmetro.harvest.management.demand.list.presenter.DemandPresenter;

import java.util.ArrayList;

public interface DemandListView extends BaseView<DemandPresenter> {
    void dismissProgress();
    void showError(int code, String message);
    void stopRefreshing();
    void showDemandList(ArrayList<DemandBean.DatasEntity.DemandEntity> demand);
    void showEmptyView();
    void onRefreshEnd();
}
