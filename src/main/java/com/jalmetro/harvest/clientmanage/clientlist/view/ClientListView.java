/*
 * Contract the presenter drives: it delivers the client list or an error made of a status code and
 * a message, and switches the loading indicator on and off.
 */
package com.jalmetro.harvest.clientmanage.clientlist.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.clientmanage.clientlist.data.bean.ClientBean;
import com.jalmetro.harvest.clientmanage.clientlist.presenter.ClientListPresenter;

import java.util.List;

/**
 * 客户列表
 */
public interface ClientListView extends BaseView<ClientListPresenter> {
    void showClients(List<ClientBean> clients);

    void showError(int statusCode, String msg);

    void hideLoading();

    void showLoading();
}
