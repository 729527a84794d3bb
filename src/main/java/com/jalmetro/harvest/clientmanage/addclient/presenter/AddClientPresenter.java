/*
 * Presenter contract for the add-client page: avatar upload, then client submit.
 */
package com.jalmetro.harvest.clientmanage.addclient.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface AddClientPresenter extends PageLifecycle {
    void uploadAvatar(String path);
    void addClient(String picurl, String name, String phone);
}
