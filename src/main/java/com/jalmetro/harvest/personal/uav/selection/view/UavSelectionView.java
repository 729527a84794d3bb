package com.jalmetro.harvest.personal.uav.selection.view;

import com.jalmetro.common.common.aircraft.uavlist.view.ListView2;

/**
 * Adds closing the screen with the chosen UAVs after a successful submit.
 */
public interface UavSelectionView extends ListView2 {
    void finishWithSelection();
}
