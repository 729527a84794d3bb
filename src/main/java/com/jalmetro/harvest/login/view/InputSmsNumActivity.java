/*
 * Screen where the user types the SMS code for a phone number and is logged in once the code is
 * complete. The number comes from the intent extra on first launch or from the saved state after
 * recreation, and is shown on screen. The InputCodeLayout hands the finished code to
 * presenter.smsLogin, and the resend button calls presenter.sendSmsCode. The presenter reports
 * back through the SmsInputView methods below, which toggle loading dialogs, show errors, move to
 * the captcha or password screens, or restart the resend countdown; onDestroy releases it.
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

import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.track.TrackRepository;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.login.data.LoginRepositoryImpl;
import com.jalmetro.harvest.login.data.SmsRepositoryImpl;
import com.jalmetro.harvest.login.presenter.LoginPresenter;
import com.jalmetro.harvest.login.presenter.SmsLoginPresenter;
import com.jalmetro.harvest.login.presenter.SmsLoginPresenterImpl;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.InputCodeLayout;
import com.jalmetro.harvest.widget.CarrayCashSmsButton;

/**
 * 输入验证码界面
 */
public class InputSmsNumActivity extends BaseActivity implements View.OnClickListener, SmsInputView {

    private String phoneNumber;
    private SmsLoginPresenter presenter;
    @BindView(R.id.iv_sms_phone_back_icon) protected ImageView mBackIcon;
    @BindView(R.id.sb_input_sms_btn) protected CarrayCashSmsButton mResendBtn;
    @BindView(R.id.tv_sms_phone_error_tip) protected TextView mInputErrorTip;
    @BindView(R.id.tv_input_sms_phone) protected TextView mSmsPhone;
    @BindView(R.id.icl_input_sms_layout) protected InputCodeLayout mInputSmsWidget;


    @Override
    public void setPresenter(Object presenter) {
        this.attachPresenter((LoginPresenter) presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No saved state means a fresh launch, so the number is read from the intent; after
        // recreation it comes from the bundle written by onSaveInstanceState under the same key.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                phoneNumber = intent.getStringExtra("intent_phone_number");
            }
        } else {
            this.phoneNumber = savedInstanceState.getString("intent_phone_number");
        }
        // setupViews dereferences the bound views, so they must already be bound when
        // super.onCreate returns.
        setupViews();
        // The presenter is created after setupViews, which works because the listeners read this
        // field only when they fire; onDestroy also relies on it being set here.
        this.presenter = new SmsLoginPresenterImpl(this, new SmsRepositoryImpl(),
                                                   new LoginRepositoryImpl(this), new TrackRepository());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("intent_phone_number", this.phoneNumber);
    }

    /**
     * 填充界面其他元素
     */
    private void setupViews() {
        mSmsPhone.setText(phoneNumber);
        mBackIcon.setOnClickListener(this);
        mResendBtn.setOnClickListener(this);
        // The countdown starts as soon as the screen is set up, and onSmsSent starts it again
        // after a resend.
        mResendBtn.startCountDown();
        mInputSmsWidget.setOnInputCompleteListener(new InputCodeLayout.InputCompleteListener() {
            @Override
            public void onInputComplete(String text) {
                // Receives the full code from the widget and sends it with the phone number read
                // in onCreate.
                presenter.smsLogin(phoneNumber, false, text);
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.input_sms_num_activity);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the resend button are registered with this listener in
        // setupViews; any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_sms_phone_back_icon:
                onBackPressed();
                break;
            case R.id.sb_input_sms_btn:
                presenter.sendSmsCode(phoneNumber);
                break;
        }
    }

    public void attachPresenter(LoginPresenter presenter) {
    }

    /**
     * 展示登录等待界面
     */
    @Override
    public void showLoginProgress() {
        showLoading(getString(R.string.login_on_going), false, null);
    }

    /**
     * 隐藏登录等待界面
     */
    @Override
    public void hideLoginProgress() {
        hideLoading();
    }

    /**
     * 展示发送短信过程
     */
    @Override
    public void showSendingProgress() {
        showLoading(getString(R.string.sending_sms_code), false, null);
    }

    @Override
    public void hideSendingProgress() {
        hideLoading();
    }

    /**
     * 展示错误信息
     */
    @Override
    public void showError(int errorCode, String errorMessage) {
        // A non-empty message is shown as is; a null or empty one falls back to the text resource
        // that ErrorMessages maps from errorCode.
        if (!TextUtils.isEmpty(errorMessage)) {
            AppUtils.showToast(errorMessage, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }

    /**
     * 跳转到输入验证码界面
     * @param verifyKey 有效验证码key
     */
    @Override
    public void gotoVerifyCode(String verifyKey) {
        Bundle intentData = new Bundle();
        // Both keys match the extras InputVerifyCodeActivity reads in onCreate, so the number and
        // the captcha key carry over to that screen.
        intentData.putString("intent_phone_number", phoneNumber);
        intentData.putString("intent_get_verify_code_key", verifyKey);
        gotoActivity(InputVerifyCodeActivity.class, intentData);
    }

    /**
     * 跳转到输入密码界面
     */
    @Override
    public void gotoPwdInput(boolean ifShowSkipIcon) {
        Bundle intentData = new Bundle();
        // Only the skip-icon flag is passed; the phone number is not forwarded to the password
        // screen.
        intentData.putBoolean("intent_if_show_skip_icon", ifShowSkipIcon);
        gotoActivity(InputPwdActivity.class, intentData);
    }

    @Override
    public void showInputError() {
        //展示错误提示
        mInputErrorTip.setVisibility(View.VISIBLE);
        // Clearing the widget makes the user type the whole code again, and completing it calls
        // smsLogin once more.
        mInputSmsWidget.clearInput();
    }

    /**
     * 短信成功下发
     */
    @Override
    public void onSmsSent() {
        // Restarts the same countdown begun in setupViews, then confirms the send with a toast.
        mResendBtn.startCountDown();
        ToastUtils.showToast(getString(R.string.have_send_sms_code));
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
