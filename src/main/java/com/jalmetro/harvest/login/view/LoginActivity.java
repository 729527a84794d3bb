/*
 * Password login screen, also the entry point to SMS login, password recovery and registration.
 * The phone and password fields show delete icons only while they hold text, and a checkbox
 * switches the password between masked and visible. initView wires every listener, creates the
 * password presenter and pre-fills the phone saved under "lastLoginPhone"; the login button passes
 * the trimmed phone and password to presenter.loginWithPassword. The presenter answers through
 * showLoadingState, hideLoadingState, showError and goToMain, and the other links open
 * InputPhoneNumActivity with a register flag.
 */
package com.jalmetro.harvest.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.track.TrackRepository;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.MainActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.MyApplication;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.login.data.LoginRepositoryImpl;
import com.jalmetro.harvest.login.data.SmsRepositoryImpl;
import com.jalmetro.harvest.login.presenter.LoginPresenter;
import com.jalmetro.harvest.login.presenter.PasswordLoginPresenter;
import com.jalmetro.harvest.login.presenter.PasswordLoginPresenterImpl;
import com.jalmetro.harvest.login.presenter.SmsLoginPresenterImpl;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.MyVideoView;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
                                                           CompoundButton.OnCheckedChangeListener,
                                                           ForgetPwdView {

    private PasswordLoginPresenter presenter;


    /**
     * Set to true by showError and reset to false on every onStart.
     */
    public boolean loginError = false;
    @BindView(R.id.iv_login_logo) protected ImageView mIvLoginLogo;
    @BindView(R.id.vv_bg) protected MyVideoView mVvBg;
    @BindView(R.id.rl_login_container) protected RelativeLayout mRlLoginContainer;
    @BindView(R.id.et_login_phone) protected EditText mEtLoginPhone;
    @BindView(R.id.iv_login_phone_del) protected ImageView mIvLoginPhoneDel;
    @BindView(R.id.ll_login_pwd) protected LinearLayout mLlLoginPwd;
    @BindView(R.id.ll_login_form) protected LinearLayout mLlLoginForm;
    @BindView(R.id.et_login_pwd) protected EditText mEtLoginPwd;
    @BindView(R.id.iv_login_pwd_del) protected ImageView mIvLoginPwdDel;
    @BindView(R.id.cb_login_pwd_show_state) protected CheckBox mCbLoginPwdShowState;
    @BindView(R.id.tv_login_forget_pwd) protected TextView mTvForgetPwd;
    @BindView(R.id.tv_to_login) protected TextView mTvToLogin;
    @BindView(R.id.tv_login_sms) protected TextView mTvLoginSms;
    @BindView(R.id.tv_login_register) protected TextView mTvRegister;
    @BindView(R.id.btn_debug_login) protected Button mDebugLogin;

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.attachPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the trimmed phone and password stored by onSaveInstanceState; setPhone and
        // setPwd touch the bound views, so binding must be done by the time super.onCreate
        // returns.
        if (savedInstanceState != null) {
            setPhone(savedInstanceState.getString("phone"));
            setPwd(savedInstanceState.getString("pwd"));
        }
        //键盘弹出时调整布局,输入框跟着弹起
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * cycle:
     * onCreate --> onStart --> onResume
     * onPause --> onStop --> onDestroy
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the static background image replaces the video view each time
        // the screen comes back.
        showLoginBackground();
        loginError = false;
    }

    @Override
    protected void initView() {

        mIvLoginPhoneDel.setOnClickListener(this);
        mIvLoginPwdDel.setOnClickListener(this);
        mTvToLogin.setOnClickListener(this);
        mCbLoginPwdShowState.setOnCheckedChangeListener(this);
        mTvForgetPwd.setOnClickListener(this);
        mTvLoginSms.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mEtLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the phone delete icon in step with each edit; the password watcher below
                // does the same for its own icon.
                updatePhoneDelIcon(s == null ? null : s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updatePwdDelIcon(s == null ? null : s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The login button wired above reads this field when clicked, so it depends on initView
        // having reached this line.
        presenter = new PasswordLoginPresenterImpl(this, new LoginRepositoryImpl(this),
                                                   new TrackRepository());
        //填充上次登录手机号
        setPhone(Preferences.createDefault(this).getString("lastLoginPhone", null));

        //一键登录仅供调试使用
        if ("dev".equals("pro")) {
            mDebugLogin.setVisibility(View.VISIBLE);
            mDebugLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    quickLogin();
                }
            });
        }
    }

    /**
     * 展示登录背景图
     */
    private void showLoginBackground() {
        mVvBg.setVisibility(View.GONE);
        mRlLoginContainer.setBackgroundResource(R.drawable.login_bg_image);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {

        // Only the password visibility checkbox is registered with this listener in initView.
        switch (button.getId()) {
            // Checked shows the password as plain text and unchecked masks it; both keep
            // TYPE_CLASS_TEXT.
            case R.id.cb_login_pwd_show_state:

                //move cursor to end after input type changing
                mEtLoginPwd.setInputType(isChecked ?
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                moveCursorToEnd(mEtLoginPwd);

                break;
        }
    }

    private void updatePhoneDelIcon(String phone) {
        if (!StringUtils.isEmpty(phone)) {
            mIvLoginPhoneDel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so the field does
            // not shift as text appears or disappears.
            mIvLoginPhoneDel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置密码
     */
    private void setPwd(String pwd) {

        // setText(null) leaves the field empty, which is how the delete icon clears the password.
        mEtLoginPwd.setText(pwd);
        if (!StringUtils.isEmpty(pwd)) {
            moveCursorToEnd(mEtLoginPwd);
        }
        // Called directly so the icon matches pwd even when the text watcher from initView is not
        // yet attached.
        updatePwdDelIcon(pwd);
    }

    /**
     * 决策密码删除图标显示
     */
    private void updatePwdDelIcon(String pwd) {
        if (!StringUtils.isEmpty(pwd)) {
            mIvLoginPwdDel.setVisibility(View.VISIBLE);
        } else {
            mIvLoginPwdDel.setVisibility(View.INVISIBLE);
        }
    }

    private void setPhone(String phone) {
        mEtLoginPhone.setText(phone);
        if (!StringUtils.isEmpty(phone)) {
            moveCursorToEnd(mEtLoginPhone);
        }
        updatePhoneDelIcon(phone);
    }

    private void moveCursorToEnd(@NonNull EditText et) {
        String content = et.getText().toString();
        if (!StringUtils.isEmpty(content)) {
            // Places the cursor after the last character; for example, text "1234" of length 4
            // gives selection 4. Empty text is left alone.
            et.setSelection(content.length());
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_login_phone_del:
                setPhone(null);
                break;
            case R.id.iv_login_pwd_del:
                setPwd(null);
                break;
            // Forgot-password and SMS login both open InputPhoneNumActivity with the register flag
            // false; only the register link passes true.
            case R.id.tv_login_forget_pwd://忘记密码
                gotoInputPhone(false);
                break;
            case R.id.tv_to_login:
                // Both values are trimmed, so leading and trailing spaces in the password are
                // dropped before login.
                presenter.loginWithPassword(getPhone(), getTrimmedText(mEtLoginPwd));
                break;
            case R.id.tv_login_sms:
                gotoInputPhone(false);
                break;
            case R.id.tv_login_register:
                gotoInputPhone(true);
                break;
        }
    }

    private void gotoInputPhone(boolean ifNeedRegister) {
        Bundle intentData = new Bundle();
        // Forwards the current trimmed phone under "intent_phone_number" together with the
        // register flag.
        intentData.putString("intent_phone_number", getPhone());
        intentData.putBoolean("intent_need_register", ifNeedRegister);
        gotoActivity(InputPhoneNumActivity.class, intentData);
    }

    /**
     * 一键登录
     */
    private void quickLogin() {
        new SmsLoginPresenterImpl(new SmsInputView() {
            @Override
            public void setPresenter(Object presenter) {
                attachPresenter((LoginPresenter) presenter);
            }

            @Override
            public void showLoginProgress() {

            }

            @Override
            public void hideLoginProgress() {

            }

            @Override
            public void showSendingProgress() {

            }

            @Override
            public void hideSendingProgress() {

            }

            @Override
            public void showError(int errorCode, String errorMessage) {
                LoginActivity.this.showError(errorCode, errorMessage);
            }

            @Override
            public void gotoVerifyCode(String verifyUrl) {

            }

            @Override
            public void gotoPwdInput(boolean ifShowSkipIcon) {
                LoginActivity.this.gotoActivity(MainActivity.class);
            }

            @Override
            public void showInputError() {

            }

            @Override
            public void onSmsSent() {

            }

            @Override
            public void closeScreen() {

            }

            public void attachPresenter(LoginPresenter presenter) {

            }
        }, new SmsRepositoryImpl(), new LoginRepositoryImpl(this), new TrackRepository())
                .smsLogin(getPhone(), true, "");
    }

    @Override
    protected void onPause() {
        mVvBg.pause();
        super.onPause();
    }

    /**
     * Trimmed phone text, used for login, for saved state and for the next screen.
     */
    private String getPhone() {
        return getTrimmedText(mEtLoginPhone);
    }

    /**
     * 获取输入框去空格字符串
     *
     * @return 输出字符串去空格
     */
    private String getTrimmedText(TextView tv) {
        // A null view gives null, null text gives "", and otherwise surrounding spaces are
        // removed; for example, " 1234 " becomes "1234".
        if (tv == null) {
            return null;
        }
        if (tv.getText() == null) {
            return "";
        }
        return tv.getText().toString().trim();
    }

    /**
     * 保存活动现场
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys "phone" and "pwd" are the ones read back in onCreate; the password is stored
        // trimmed, like the value used for login.
        outState.putString("phone", getPhone());
        outState.putString("pwd", getTrimmedText(mEtLoginPwd));
    }

    /**
     * 展示等待加载状态
     */
    @Override
    public void showLoadingState() {
        showLoading(getString(R.string.login_on_going), false, null);
    }

    /**
     * 隐藏等待加载状态
     */
    @Override
    public void hideLoadingState() {
        hideLoading();
    }

    @Override
    public void showError(int errorCode, String errorMessage) {
        // The flag is set before the toast. The message choice matches the other login screens: a
        // non-empty message wins, otherwise the resource mapped from errorCode is shown.
        loginError = true;
        if (!TextUtils.isEmpty(errorMessage)) {
            AppUtils.showToast(errorMessage, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }

    @Override
    public void onBackPressed() {
        ((MyApplication) getApplication()).finishAllActivities();
        // Back always closes this screen, after calling finishAllActivities on the
        // application.
        finish();
    }

    @Override
    public void goToMain() {
        Bundle bundle = new Bundle();
        bundle.putInt("startOrder", 0);
        Intent intent = new Intent(getContext(), MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing MainActivity in the
        // task; finishing afterwards removes this screen, so Back does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    public void attachPresenter(LoginPresenter presenter) {
    }
}
