/*
 * Presenter calls for the client detail page, added on top of the page lifecycle.
 */
package com.jalmetro.harvest.clientmanage.clientdetail.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface ClientDetailPresenterContract extends PageLifecycle {
    void loadClient(int clientId);
    void selectImage(String path);
}
