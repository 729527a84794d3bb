/*
 * Adds one step to the shared list presenter: submitting a selection for an order. A selection
 * screen can then load UAVs through the inherited list calls and submit its picks.
 */
package com.jalmetro.harvest.personal.uav.selection.presenter;

import com.jalmetro.common.common.aircraft.data.UavDataSource;
import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.common.common.aircraft.uavlist.presenter.ListPresenterImpl;
import com.jalmetro.common.common.aircraft.uavlist.view.UavListView;

import java.util.List;

public abstract class UavSelectionPresenter extends ListPresenterImpl {
    public UavSelectionPresenter(UavListView view, UavDataSource dataSource) {
        super(view, dataSource);
    }

    public abstract void submitSelection(List<UavBean> selections, String orderId);
}
