/*
 * Resends an SMS code behind a picture captcha and fetches the captcha picture for a key.
 */
package com.jalmetro.harvest.login.presenter;

import android.support.annotation.NonNull;

public interface VerifyCodePresenter extends LoginPresenter {
    void sendSmsWithCaptcha(@NonNull String phone, String captcha, String captchaId);
    void getPicVerification(@NonNull String verifyKey);
}
