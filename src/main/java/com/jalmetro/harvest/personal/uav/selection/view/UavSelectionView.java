/*
 * Adds progress display and finishing with the chosen UAVs to the list view contract.
 */
package com.jalmetro.harvest.personal.uav.selection.view;

import com.jalmetro.common.common.aircraft.uavlist.view.UavListView;

public interface UavSelectionView extends UavListView {
    void showProgress();

    void hideProgress();

    void finishWithSelection();
}
