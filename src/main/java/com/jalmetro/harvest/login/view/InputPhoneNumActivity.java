/*
 * Screen where the user enters a phone number to log in or, in register mode, to register.
 * onCreate restores the starting number and mode from the intent or saved state, wires the
 * listeners and builds a PhoneLoginPresenterImpl with SMS and login repositories. A tap on commit
 * validates the number locally and hands it to the presenter. The presenter answers through the
 * LoginView callbacks: progress, errors, moving on to the SMS or verify-code screen, or a
 * clickable tip. needRegister is the shared mode state: the intent sets it, the register tip can
 * switch it on, and each valid commit sends its negation to the presenter.
 */
package com.jalmetro.harvest.login.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.login.presenter.LoginPresenter;
import com.jalmetro.harvest.login.presenter.PhoneLoginPresenter;
import com.jalmetro.harvest.login.presenter.PhoneLoginPresenterImpl;
import com.jalmetro.harvest.login.data.LoginRepositoryImpl;
import com.jalmetro.harvest.login.data.SmsRepositoryImpl;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.StringChecker;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;

public class InputPhoneNumActivity extends BaseActivity implements View.OnClickListener, LoginView {

    @BindView(R.id.iv_input_phone_back_icon)
    protected ImageView mBackIcon;

    @BindView(R.id.et_input_phone_input)
    protected EditText mEtInput;

    @BindView(R.id.tv_input_phone_commit)
    protected TextView mCommitIcon;

    @BindView(R.id.iv_input_phone_del)
    protected ImageView mDelIcon;

    @BindView(R.id.tv_input_phone_error_tip)
    protected TextView mErrorTip;

    @BindView(R.id.tv_register_protocol)
    protected TextView mRegisterProtocol;

    /**
     * Number passed in at start. The input is prefilled with it, but typing never updates it, so
     * this is what onSaveInstanceState keeps.
     */
    private String phoneNumber;

    /**
     * True while in register mode. The intent, saved state or register tip can set it, and nothing
     * in this class clears it afterwards.
     */
    private boolean needRegister = false;
    private boolean registerFlag = false;

    private PhoneLoginPresenter presenter;

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.attachPresenter(presenter);
    }

    public void attachPresenter(LoginPresenter presenter){
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.input_phone_num_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh launch reads the extras, and a recreation reads the same keys from the saved
        // bundle, so the mode survives recreation.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                phoneNumber = intent.getStringExtra("intent_phone_number");
                needRegister = intent.getBooleanExtra("intent_need_register", false);
            }
        } else {
            phoneNumber = savedInstanceState.getString("intent_phone_number");
            needRegister = savedInstanceState.getBoolean("intent_need_register");
        }

        // bindListeners dereferences the bound views, so they must already be bound at this point.
        bindListeners();

        presenter = new PhoneLoginPresenterImpl(this, new SmsRepositoryImpl(), new LoginRepositoryImpl(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("intent_phone_number", phoneNumber);
        outState.putBoolean("intent_need_register", needRegister);
    }

    private void bindListeners() {
        mBackIcon.setOnClickListener(this);
        mCommitIcon.setOnClickListener(this);
        mDelIcon.setOnClickListener(this);

        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the field has text. The watcher is added
                // before the prefill below, so a passed-in number shows the button at once.
                if (TextUtils.isEmpty(s)) {
                    mDelIcon.setVisibility(View.GONE);
                } else {
                    mDelIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        if (!TextUtils.isEmpty(phoneNumber)) {
            mEtInput.setText(phoneNumber);
        }

        if (needRegister) {
            showRegisterProtocol();
        }
    }

    /**
     * Relabels the commit button as agree-and-register and makes the protocol text bold with a
     * tappable tail. The tail opens LinkBroadcastDetailActivity with a url and a title.
     */
    private void showRegisterProtocol() {
        mCommitIcon.setText(getString(R.string.agree_protocol_and_register));

        mRegisterProtocol.getPaint().setFakeBoldText(true);
        String exp = getString(R.string.register_goto_protocol);
        SpannableStringBuilder style = new SpannableStringBuilder(exp);

        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://shimo.im/docs/8hn6AGTejXkjyhXj/");
                bundle.putString("title", getString(R.string.authentication_agreement));
                gotoActivity(LinkBroadcastDetailActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#0069ab"));
            }
        };
        // The link covers character 10 to the end of the resource text, so for a 25-character
        // string that is indices 10 to 25. A string shorter than 10 characters makes setSpan throw
        // IndexOutOfBoundsException.
        style.setSpan(span, 10, exp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mRegisterProtocol.setText(style);
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the press color.
        mRegisterProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mRegisterProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_input_phone_back_icon:
                onBackPressed();
                break;
            case R.id.iv_input_phone_del:
                mEtInput.setText("");
                break;
            case R.id.tv_input_phone_commit:
                // An invalid number shows a red tip and never reaches the presenter. A valid one
                // is sent with !needRegister, which is true in login mode and false in register
                // mode.
                if (!StringChecker.isPhoneNumber(mEtInput.getText().toString())) {
                    mErrorTip.setVisibility(View.VISIBLE);
                    mErrorTip.setText(R.string.input_phone_error);
                    mErrorTip.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    presenter.login(mEtInput.getText().toString(), !needRegister);
                }
                break;
        }
    }

    @Override
    public void showSendingProgress() {
        showLoading(getString(R.string.sending_sms_code), false, null);
    }

    @Override
    public void hideSendingProgress() {
        hideLoading();
    }

    @Override
    public void showError(int errorCode, String exception) {
        // Prefers the text from the presenter; when it is empty, ErrorMessages maps the code to a
        // string resource.
        if (!TextUtils.isEmpty(exception)) {
            AppUtils.showToast(exception, false);
        }else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }

    @Override
    public void goToSmsInput() {
        Bundle bundle = new Bundle();
        // Passes the field's current text, not phoneNumber, so edits made on this screen carry
        // forward.
        bundle.putString("intent_phone_number", mEtInput.getText().toString());
        gotoActivity(InputSmsNumActivity.class,bundle);
    }

    @Override
    public void goToVerifyCode(String verifyKey) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_phone_number", mEtInput.getText().toString());
        bundle.putString("intent_get_verify_code_key", verifyKey);
        gotoActivity(InputVerifyCodeActivity.class,bundle);
    }

    @Override
    public void showRegisterTip() {
        showClickableTip(R.string.go_to_register, true);
    }

    @Override
    public void showLoginTip() {
        showClickableTip(R.string.go_to_login, false);
    }

    /**
     * Shows a tip in mErrorTip whose tail, from index 8 on, is a link. With flag true the link
     * switches this screen into register mode and hides the tip; with flag false it finishes the
     * activity to go back. A message shorter than 8 characters makes setSpan throw.
     */
    private void showClickableTip(@StringRes final int message, final boolean flag) {
        String exp = getString(message);
        SpannableStringBuilder style = new SpannableStringBuilder(exp);

        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(flag) {
                    // After this, needRegister is true, so the next valid commit sends false to
                    // the presenter.
                    showRegisterProtocol();
                    needRegister = true;
                    mErrorTip.setVisibility(View.GONE);
                }else{
                    finish();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#3168a7"));
            }
        };
        style.setSpan(span, 8, exp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mErrorTip.setVisibility(View.VISIBLE);
        mErrorTip.setText(style);
        mErrorTip.setMovementMethod(LinkMovementMethod.getInstance());
        mErrorTip.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter built in onCreate when the activity is destroyed.
        presenter.release();
    }
}
