/*
 * Drives the picture-captcha page. sendSmsWithCaptcha sends the typed captcha and its id along
 * with the phone. On success it opens SMS input and closes this page. If the captcha is rejected
 * (990001), it shows the error and fetches a new picture for the returned key. getPicVerification
 * loads a picture URL into the view. Only the SMS request handle is kept for release().
 */
package com.jalmetro.harvest.login.presenter;

import android.support.annotation.NonNull;

import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.bean.PicVerificationNetBean;
import com.jalmetro.harvest.login.data.PicVerificationRepository;
import com.jalmetro.harvest.login.data.SmsRepository;
import com.jalmetro.harvest.login.view.SmsLoginView;
import com.jalmetro.harvest.util.StringChecker;

public class VerifyCodePresenterImpl implements VerifyCodePresenter {
    private SmsLoginView view;
    private SmsRepository smsRepository;
    private PicVerificationRepository picVerificationRepository;
    /**
     * Handle from sendSms. It is null until a send passes the phone checks.
     */
    private Object smsRequest;

    public VerifyCodePresenterImpl(@NonNull SmsLoginView view,
                                   @NonNull SmsRepository smsRepository,
                                   @NonNull PicVerificationRepository picVerificationRepository) {
        // Only the view and smsRepository are checked. picVerificationRepository is stored as
        // given.
        if (view == null) {
            throw new IllegalArgumentException(
                    "IInputVerifyCodeView must not be empty!");
        }

        if (smsRepository == null) {
            throw new IllegalArgumentException(
                    "smsRepository must not be empty!");
        }

        this.view = view;
        this.smsRepository = smsRepository;
        this.picVerificationRepository = picVerificationRepository;
        view.setPresenter(this);
    }

    @Override
    public void sendSmsWithCaptcha(@NonNull String phone, String captcha, String captchaId) {
        //手机号为空
        if (StringUtils.isEmpty(phone)) {
            view.showError(1104, null);
            return;
        }

        //判断手机号格式是否正确
        if (!StringChecker.isPhoneNumber(phone)) {
            view.showError(1105, null);
            return;
        }

        view.showSendingProgress();

        smsRequest = smsRepository.sendSms(phone, captcha, captchaId, new
                SmsRepository.SmsCallback() {
                    @Override
                    public void onSuccess() {
                        // Hides progress, shows 1400, opens SMS input, and then closes this page.
                        view.hideSendingProgress();
                        view.showError(1400, null);
                        view.goToSmsInput();
                        view.closeScreen();
                    }

                    @Override
                    public void onError(int code, String message) {
                        view.hideSendingProgress();
                        view.showError(code, message);
                    }

                    @Override
                    public void onErrorWithRequestKey(int code, String message,
                                                      String requestKey) {
                        // Progress is hidden first. The default case hides it again through
                        // onError.
                        view.hideSendingProgress();
                        switch (code) {
                            // 990001 rejects the picture code. The view takes the new request key
                            // and a picture is requested for that same key.
                            case 990001:
                                view.showVerifyCodeError(requestKey);
                                // Fetches a fresh picture for the same request key the view has
                                // just received.
                                getPicVerification(requestKey);
                                break;
                            default:
                                onError(code, message);
                                break;
                        }
                    }
                });
    }

    @Override
    public void getPicVerification(@NonNull String verifyKey) {
        // The picture request is not stored, so release() does not cancel it.
        picVerificationRepository.requestPicVerification(verifyKey, new PicVerificationRepository.PicVerificationCallback() {
            @Override
            public void onSuccess(PicVerificationNetBean picVerificationNetBean) {
                // The view gets only the picture URL, read from the response's data.
                view.showPicVerification(picVerificationNetBean.getDatas().getUrl());
            }

            @Override
            public void onError(int i, String s) {
                view.showError(i,s);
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
        // Cancels the SMS request. The handle is null if no send has started.
        smsRepository.cancelSms(smsRequest);
    }
}
