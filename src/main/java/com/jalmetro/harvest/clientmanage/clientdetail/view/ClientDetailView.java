package com.jalmetro.harvest.clientmanage.clientdetail.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.clientmanage.clientdetail.presenter.ClientDetailPresenterContract;
import com.jalmetro.harvest.clientmanage.clientlist.data.bean.ClientBean;

/**
 * Called by the presenter. showLoadingIndicator and hideLoadingIndicator bracket each client load
 * and avatar update.
 */
public interface ClientDetailView extends BaseView<ClientDetailPresenterContract>{
    void showLoadingIndicator();
    void showError(int code,String message);
    void showClient(ClientBean clientBean);
    void showAvatar(String avatar);
    void hideLoadingIndicator();
}
