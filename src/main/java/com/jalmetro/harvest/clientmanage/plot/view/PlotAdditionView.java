/*
 * Marks the add-plot view as a plot-specific variant of the shared AdditionView contract.
 */
package com.jalmetro.harvest.clientmanage.plot.view;

import com.jalmetro.common.common.plot.addition.view.AdditionView;

public interface PlotAdditionView extends AdditionView {
}
