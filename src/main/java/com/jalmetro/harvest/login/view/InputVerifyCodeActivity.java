/*
 * Picture-captcha step that has to be passed before an SMS code is sent. The phone number and
 * captcha key arrive as intent extras or from saved state, and the picture for that key is
 * requested right away. Tapping the picture or the change text asks for it again; a code completed
 * in the InputCodeLayout is only stored, and the commit button sends it with the key through
 * presenter.sendSmsWithCaptcha. The presenter calls back to load the picture URL, replace the key
 * after a wrong code, or open InputSmsNumActivity.
 */
package com.jalmetro.harvest.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.login.data.PicVerificationRepositoryImpl;
import com.jalmetro.harvest.login.data.SmsRepositoryImpl;
import com.jalmetro.harvest.login.presenter.LoginPresenter;
import com.jalmetro.harvest.login.presenter.VerifyCodePresenter;
import com.jalmetro.harvest.login.presenter.VerifyCodePresenterImpl;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.InputCodeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 输入验证码界面
 */
public class InputVerifyCodeActivity extends BaseActivity implements View.OnClickListener, SmsLoginView {

    private String phoneNumber;
    private VerifyCodePresenter presenter;
    /**
     * Key of the current picture captcha. It is replaced by showVerifyCodeError and kept across
     * recreation.
     */
    private String verifyKey;
    /**
     * Last complete code from the widget; null before the first completion and after
     * showVerifyCodeError, and it is not saved across recreation.
     */
    private String inputCode;
    @BindView(R.id.iv_verify_code_back_icon) protected ImageView mBackIcon;
    @BindView(R.id.iv_verify_code_image) protected ImageView mVerifyImage;
    @BindView(R.id.tv_verify_code_change_icon) protected TextView mChangeIcon;
    @BindView(R.id.icl_input_verify_code_layout) protected InputCodeLayout mInputVerifyCodeWidget;
    @BindView(R.id.tv_input_verify_code_commit) protected TextView mCommitIcon;
    @BindView(R.id.tv_verify_code_error_tip) protected TextView mVerifyErrorTip;

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.attachPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh launch reads the extras written by InputSmsNumActivity.gotoVerifyCode; a
        // recreation reads the keys stored by onSaveInstanceState.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                phoneNumber = intent.getStringExtra("intent_phone_number");
                verifyKey = intent.getStringExtra("intent_get_verify_code_key");
            }
        } else {
            this.phoneNumber = savedInstanceState.getString("intent_phone_number");
            this.verifyKey = savedInstanceState.getString("intent_get_verify_code_key");
        }
        bindListeners();
        this.presenter = new VerifyCodePresenterImpl(this, new SmsRepositoryImpl(),
                                                     new PicVerificationRepositoryImpl());
        // Must come after the presenter assignment, since requestVerifyCode calls presenter
        // directly.
        requestVerifyCode();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("intent_phone_number", this.phoneNumber);
        outState.putString("intent_get_verify_code_key", this.verifyKey);
    }

    private void requestVerifyCode() {
        // Uses the current key, which is the one received at start until showVerifyCodeError
        // replaces it.
        presenter.getPicVerification(verifyKey);
    }

    private void bindListeners() {
        mBackIcon.setOnClickListener(this);
        mVerifyImage.setOnClickListener(this);
        mChangeIcon.setOnClickListener(this);
        mCommitIcon.setOnClickListener(this);
        mInputVerifyCodeWidget.setOnInputCompleteListener(new InputCodeLayout.InputCompleteListener() {
            @Override
            public void onInputComplete(String input) {
                // The code is only remembered here; nothing is sent until the commit button is
                // pressed.
                inputCode = input;
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.input_verify_code_activity);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_verify_code_back_icon:
                onBackPressed();
                break;
            // The picture and the change text both request a new picture for the same current key.
            case R.id.iv_verify_code_image:
                requestVerifyCode();
                break;
            case R.id.tv_verify_code_change_icon:
                requestVerifyCode();
                break;
            case R.id.tv_input_verify_code_commit:
                // With no complete code, the error is shown locally with the unchanged key and no
                // request is made.
                if (TextUtils.isEmpty(inputCode)) {
                    showVerifyCodeError(verifyKey);
                } else {
                    presenter.sendSmsWithCaptcha(phoneNumber, inputCode, verifyKey);
                }

                break;
        }
    }

    public void attachPresenter(LoginPresenter presenter) {
    }

    /**
     * 展示等待进度提醒
     */
    @Override
    public void showSendingProgress() {
        showLoading(getString(R.string.sending_sms_code), false, null);
    }

    /**
     * 隐藏等待进度提醒
     */
    @Override
    public void hideSendingProgress() {
        hideLoading();
    }

    /**
     * 展示错误
     */
    @Override
    public void showError(int errorCode, String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            AppUtils.showToast(errorMessage, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }

    @Override
    public void goToSmsInput() {
        Bundle intentData = new Bundle();
        intentData.putString("intent_phone_number", phoneNumber);
        // Only the phone number is passed, under the key InputSmsNumActivity reads in onCreate.
        gotoActivity(InputSmsNumActivity.class, intentData);
    }

    @Override
    public void showPicVerification(String url) {
        // Loads the captcha picture from url into mVerifyImage.
        ImageLoader.getInstance().displayImage(url, mVerifyImage);
    }

    @Override
    public void showVerifyCodeError(String newVerifyKey) {
        // Besides showing the tip, inputCode is cleared too: the widget reports only completed
        // codes, so clearing the widget alone would leave the old code ready for the next commit.
        // The key from the presenter then applies to the next picture request and commit.
        mVerifyErrorTip.setVisibility(View.VISIBLE);
        mInputVerifyCodeWidget.clearInput();
        this.inputCode = null;
        this.verifyKey = newVerifyKey;
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in onCreate.
        presenter.release();
    }
}
