/*
 * Loads the user's certification state. It shows loading, asks the repository for the state, then
 * hides loading and shows either the returned state or the error code and message. The view
 * receives this presenter at construction, and the lifecycle hooks do nothing.
 */
package com.jalmetro.harvest.certificatiion.presenter;

import com.jalmetro.harvest.certificatiion.data.AuthenticationDataSource;
import com.jalmetro.harvest.certificatiion.data.bean.UserStateBean;
import com.jalmetro.harvest.certificatiion.view.CertificationStateView;

public class UserStatePresenter implements UserStateContract {

    private AuthenticationDataSource repository;
    private CertificationStateView view;

    public UserStatePresenter(CertificationStateView view, AuthenticationDataSource repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    /**
     * Loading is hidden in both callbacks before the result is shown, so the view never stays in
     * loading after a response.
     */
    @Override
    public void loadUserState() {
        view.showLoading();
        repository.fetchUserState(new AuthenticationDataSource.AuthenticationCallback<UserStateBean>() {

            @Override
            public void onSuccess(UserStateBean data) {
                view.hideLoading();
                view.showUserState(data);
            }

            @Override
            public void onError(int errno, String errMsg) {
                view.hideLoading();
                view.showError(errno, errMsg);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {

    }

}
