/*
 * Defines the entry point for logging in with a phone number and password.
 */
package com.jalmetro.harvest.login.presenter;

import android.support.annotation.NonNull;

public interface PasswordLoginPresenter extends LoginPresenter {

    void loginWithPassword(@NonNull String userName, @NonNull String password);
}
