/*
 * Screen where the user sets a login password, optionally with a skip button that leads straight
 * to MainActivity. The skip flag comes from the intent or saved state. setupListeners wires the
 * back, skip, clear and commit buttons, plus watchers that show each clear icon only while its
 * field has text. Commit checks both fields locally; when they pass, submitPassword sends the
 * password with the stored user id, token and phone. On success the screen records the password
 * locally, opens MainActivity and closes itself.
 */
package com.jalmetro.harvest.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.MainActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.SettingPwBean;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.util.AppUtils;

import java.util.regex.Pattern;

public class InputPwdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_input_pwd_back_icon)
    protected ImageView mBackIcon;

    @BindView(R.id.tv_input_pwd_skip)
    protected TextView mSkinIcon;

    @BindView(R.id.et_input_pwd_input)
    protected EditText mPwdInput;

    @BindView(R.id.et_input_confirm_pwd_input)
    protected EditText mConfirmPwdInput;

    @BindView(R.id.iv_input_pwd_del)
    protected ImageView mPwdDelIcon;

    @BindView(R.id.iv_input_confirm_pwd_del)
    protected ImageView mPwdConfirmDelIcon;

    @BindView(R.id.tv_input_pwd_commit)
    protected TextView mCommitIcon;

    @BindView(R.id.tv_input_pwd_error_tip)
    protected TextView mPwdErrorTip;

    /**
     * Whether the skip button is shown; it is saved across recreation under the same key the
     * intent uses.
     */
    private boolean showSkipIcon = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.input_pwd_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                showSkipIcon = intent.getBooleanExtra("intent_if_show_skip_icon", false);
            }
        } else {
            showSkipIcon = savedInstanceState.getBoolean("intent_if_show_skip_icon");
        }

        setupListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("intent_if_show_skip_icon", showSkipIcon);
    }

    private void setupListeners() {
        mBackIcon.setOnClickListener(this);

        // The skip button gets a click listener only when it is made visible, so a hidden one
        // never navigates.
        if (showSkipIcon) {
            mSkinIcon.setVisibility(View.VISIBLE);
            mSkinIcon.setOnClickListener(this);
        }

        mPwdDelIcon.setOnClickListener(this);
        mPwdConfirmDelIcon.setOnClickListener(this);
        mCommitIcon.setOnClickListener(this);

        mPwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (TextUtils.isEmpty(sequence)) {
                    mPwdDelIcon.setVisibility(View.GONE);
                } else {
                    mPwdDelIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mConfirmPwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (TextUtils.isEmpty(sequence)) {
                    mPwdConfirmDelIcon.setVisibility(View.GONE);
                } else {
                    mPwdConfirmDelIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_input_pwd_back_icon:
                onBackPressed();
                break;
            case R.id.tv_input_pwd_skip:
                // Unlike a successful submit, this path does not call finish().
                gotoActivity(MainActivity.class);
                break;
            case R.id.iv_input_pwd_del:
                mPwdInput.setText("");
                break;
            case R.id.iv_input_confirm_pwd_del:
                mConfirmPwdInput.setText("");
                break;
            // The checks run in this order, and the first that fails sets the tip: empty field,
            // then format, then mismatch with the confirm field. For example, abc123 with confirm
            // abc124 passes the format check and fails on the mismatch. Only a valid, matching
            // pair is submitted.
            case R.id.tv_input_pwd_commit:
                if (TextUtils.isEmpty(mPwdInput.getText())) {
                    mPwdErrorTip.setVisibility(View.VISIBLE);
                    mPwdErrorTip.setText(R.string.password_empty);
                } else if (!isValidPassword(mPwdInput.getText().toString()) || mPwdInput.getText().toString().length() < 6) {
                    mPwdErrorTip.setVisibility(View.VISIBLE);
                    mPwdErrorTip.setText(R.string.password_format_error);
                } else if (!TextUtils.equals(mPwdInput.getText(), mConfirmPwdInput.getText())) {
                    mPwdErrorTip.setVisibility(View.VISIBLE);
                    mPwdErrorTip.setText(R.string.input_password_error);
                } else {
                    submitPassword();
                }
                break;
        }
    }

    /**
     * Sends the password with the user id, token and phone read from AccountSettings at call time.
     * The reply comes back through the callback below.
     */
    private void submitPassword() {
        /**
         * Submit password.
         */
        NetWorkActions.getInstance().setPasswordByPhone(new RequestCallbacks.ResponseCallback() {
                    @Override
                    public void onResponse(Object result, boolean fromCache) {
                        // Casts without a check, so the request must yield a SettingPwBean.
                        handleResponse((SettingPwBean) result, fromCache);
                    }

                    public void handleResponse(SettingPwBean result, boolean fromCache) {
                        // errorCode 0 is the success case: the local hasPassword flag is set
                        // before MainActivity opens, and finish() removes this screen. Any other
                        // code shows the server's info text and keeps the user here to retry.
                        if (result.getErrorCode() == 0) {
                            AccountSettings.getInstance().setHasPassword(true);
                            gotoActivity(MainActivity.class);
                            finish();
                        } else {
                            AppUtils.showToast(result.getInfo(), false);
                        }
                    }

                    @Override
                    public void onFailure(int requestCode, Request error) {
                        AppUtils.showToast(getResources().getString(R.string.setting_fail), false);
                    }
                },
                new Object(), mPwdInput.getText().toString(),
                AccountSettings.getInstance().getUserId(),
                AccountSettings.getInstance().getUserToken(),
                AccountSettings.getInstance().getUserPhone());
    }

    /**
     * Accepts 6 to 16 ASCII letters and digits that are neither all digits nor all letters. abc123
     * matches, while 123456, abcdef, abc_123 and a 17-character mix do not.
     */
    private static boolean isValidPassword(String str) {
        Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
        return pattern.matcher(str).matches();
    }
}
