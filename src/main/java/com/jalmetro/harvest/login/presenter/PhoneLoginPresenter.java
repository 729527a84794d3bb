package com.jalmetro.harvest.login.presenter;

import android.support.annotation.NonNull;

/**
 * The result of the user-exists lookup is routed one way or the other depending on isLogin,
 * which is false while the phone screen is in register mode.
 */
public interface PhoneLoginPresenter extends LoginPresenter {
    void login(@NonNull String phone, boolean isLogin);
}
