/*
 * Presenter contract for the order-task picker, adding an option load to the page lifecycle.
 */
package com.jalmetro.harvest.alliance.selection.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface OrderTaskSelectionPresenter extends PageLifecycle{

        void loadSelectionOptions(String... params);

}
