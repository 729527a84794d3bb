/*
 * Sends an SMS code to a phone and logs in with that code, optionally skipping it.
 */
package com.jalmetro.harvest.login.presenter;

import android.support.annotation.NonNull;

public interface SmsLoginPresenter extends LoginPresenter {

    void sendSmsCode(@NonNull String phone);

    void smsLogin(@NonNull String phone, boolean ignoreVerifyCode, @NonNull String verifyCode);
}
