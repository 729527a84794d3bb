/*
 * Connects the client list view to a ClientDataSource. It registers itself with the view, asks the
 * source for a user's clients, and sends the result to the view's loading, list or error display;
 * stop cancels the source's pending requests.
 */
package com.jalmetro.harvest.clientmanage.clientlist.presenter;

import com.jalmetro.harvest.clientmanage.clientlist.data.ClientDataSource;
import com.jalmetro.harvest.clientmanage.clientlist.data.bean.ClientBean;
import com.jalmetro.harvest.clientmanage.clientlist.view.ClientListView;

import java.util.ArrayList;
import java.util.List;

public class ClientListPresenterImpl implements ClientListPresenter {
    private ClientListView view;
    private ClientDataSource dataSource;

    /**
     * One list instance is kept for the presenter's lifetime and refilled on each successful load,
     * so the view receives the same object across reloads.
     */
    private volatile List<ClientBean> clients;

    public ClientListPresenterImpl(ClientListView view, ClientDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        this.clients = new ArrayList<>();

        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        dataSource.cancelAll();
    }

    @Override
    public void release() {

    }

    @Override
    public void loadClientList(String userId) {
        view.showLoading();
        dataSource.loadClientList(userId, new ClientDataSource.Callback<List<ClientBean>>() {
            @Override
            public void onSuccess(List<ClientBean> data) {
                view.hideLoading();

                clients.clear();
                // data must be non-null for addAll; ClientRepository only calls onSuccess with a
                // built list.
                clients.addAll(data);
                view.showClients(clients);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                view.hideLoading();
                view.showError(errorCode, errorMsg);
            }
        });
    }
}
