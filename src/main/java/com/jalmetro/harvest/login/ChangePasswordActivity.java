package com.jalmetro.harvest.login;

import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.SettingPwBean;
import com.jalmetro.harvest.bean.SmsBean;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.StringChecker;
import com.jalmetro.harvest.util.ToastHelper;
import com.jalmetro.harvest.widget.CarrayCashSmsButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功    能：忘记密码（修改密码界面）
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    //输入手机验证码
    @BindView(R.id.img_view)
    ImageView mImgView;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.login_bt_getVF)
    CarrayCashSmsButton mLoginBtGetVf;

    //输入新密码
    @BindView(R.id.edit_new_password)
    EditText mEditNewPassword;
    //再次输入新密码
    @BindView(R.id.edit_affirm_password)
    EditText mEditAffirmPassword;

    //改变密码按钮
    @BindView(R.id.next_textView)
    TextView mSaleAdd;

    //标题栏左边图片
    @BindView(R.id.titleLeftImage)
    ImageView mTitleLeftImage;
    //标题栏内容
    @BindView(R.id.title_text)
    TextView mTitleText;

    private String phone;  //电话号码
    private String accountId;    //成员编号
    private String code;       //四位验证码
    private String newPassword; //新密码
    private String affirmPassword; //再次输入密码


    @Override
    protected void initView() {
        mTitleLeftImage.setVisibility(View.VISIBLE);
        mTitleText.setText(getString(R.string.change_password));

        mSaleAdd.setVisibility(View.VISIBLE);
        mSaleAdd.setText(getString(R.string.submit));

        phone = AccountSettings.getInstance().getUserPhone();
        accountId = String.valueOf(AccountSettings.getInstance().getAccountUserId());

        // All three clicks go to onClick below, which dispatches on the view id.
        mLoginBtGetVf.setOnClickListener(this);
        mSaleAdd.setOnClickListener(this);
        mTitleLeftImage.setOnClickListener(this);

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_change_password);
        //注册短信监听
        getContentResolver().registerContentObserver(Uri.parse("content://sms"), true,
                smsObserver);
        ButterKnife.bind(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_bt_getVF: // 获取验证码
                requestSmsCode((CarrayCashSmsButton) view);
                break;
            case R.id.next_textView: //提交按钮 完成状态
                submitForm(); //提交请求是否符合用户登录规范
                break;
            case R.id.titleLeftImage: //返回
                finish();
                break;
        }
    }

    /**
     * 提交表单方法
     */
    private void submitForm() {
        // Only the code is trimmed. The passwords are taken as typed, so a stray space makes
        // isValidPassword fail.
        code = mEditCode.getText().toString().trim();
        newPassword = mEditNewPassword.getText().toString();
        affirmPassword = mEditAffirmPassword.getText().toString();

        boolean isDigital = isValidPassword(newPassword);
        // Checks run in a fixed order and only the first failure is shown: network, empty code,
        // empty password, format, then whether the two entries match.
        if (!DeviceUtils.isNetworkAvailable()) {
            AppUtils.showToast(getResources().getString(R.string.network_err), false);
        } else {
            if (TextUtils.isEmpty(code)) {
                AppUtils.showToast("验证码不能为空", false);
            } else if (TextUtils.isEmpty(newPassword)) {
                AppUtils.showToast("密码不能为空", false);
            } else if (!isDigital || newPassword.length() < 6) {
                AppUtils.showToast("密码格式不正确", false);
            } else {
                if (!affirmPassword.equals(newPassword)) {
                    AppUtils.showToast("两次密码不一致", false);
                } else {
                    AppLog.debug("ChangePasswordActivity", "submit new password");
                    // The phone sent with the reset is the stored account phone; this screen has
                    // no field for typing one.
                    changePassword(code, phone, newPassword, accountId);
                }
            }
        }
    }

    /**
     * 请求验证码方法
     *
     * @param smsButton 点击按钮
     */
    private void requestSmsCode(CarrayCashSmsButton smsButton) {
        // phone comes from AccountSettings, so an invalid stored number blocks code requests and
        // cannot be corrected on this screen.
        if (!StringChecker.isPhoneNumber(phone)) {
            Toast.makeText(this, R.string.phone_err, Toast.LENGTH_LONG).show();
        } else {
            if (DeviceUtils.isNetworkAvailable()) {
                Log.d("ChangePasswordActivity", "开始获取验证码");
                // Both callback paths call hindLoading, so the indicator is cleared after a
                // success, a server error code or a request failure.
                showLoading();
                NetWorkActions.getInstance().sendSmsCode(phone, sendCodeCallback, "ChangePasswordActivity");
            } else {
                ToastHelper.showMessage(this, getResources().getString(R.string.network_err));
            }
        }
    }

    private RequestCallbacks.ResponseCallback<ReturnBean> sendCodeCallback = new RequestCallbacks.ResponseCallback<ReturnBean>() {
        @Override
        public void onResponse(ReturnBean response, boolean cacheOnly) {
            handleSendCodeResult(response, cacheOnly);
        }

        public void handleSendCodeResult(ReturnBean result, boolean cacheOnly) {
            hindLoading();
            // Error code 0 means the code was sent. Any other code shows the server's info text
            // and leaves the button as it was.
            if (result.getErrorCode() == 0) {
                Log.i("ChangePasswordActivity", "+++smsSucceed");
                AppUtils.showToast(getString(R.string.code_succeed), false);
                startCountdown((CarrayCashSmsButton) mLoginBtGetVf);
            } else {
                AppUtils.showToast(result.getInfo(), false);
                Log.i("ChangePasswordActivity", "+++" + result.getInfo());
            }
        }

        @Override
        public void onFailure(int errCode, Request error) {
            hindLoading();
            AppUtils.showToast(getResources().getString(R.string.login_code_err), false);
            Log.d("ChangePasswordActivity", "" + errCode);
        }
    };
    /**
     * 重发响应事件
     *
     * @param button 点击验证码按钮
     */
    private void startCountdown(CarrayCashSmsButton button) {
        // Disables the button so no second request can start, greys its text to rgb(66, 66, 66),
        // then starts its countdown.
        button.setTextColor(Color.rgb(66, 66, 66));
        button.setEnabled(false);
        button.startCountDown();
    }

    /**
     * 密码数字判断
     */
    private static boolean isValidPassword(String password) {
        // The lookaheads reject all-digit and all-letter strings, and the class allows only ASCII
        // letters and digits, 6 to 16 long. Example: "abc123" matches; "123456" and "abcdef" each
        // fail a lookahead; "ab12" is too short; "abc_123" fails on the underscore.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher isNum = pattern.matcher(password);
        return isNum.matches();
    }

    /**
     * 验证验证码请求
     *
     * @param code        验证码
     * @param phone       电话
     * @param newPassword 新密码
     * @param accountId   成员编号
     */
    private void changePassword(String code, String phone, String newPassword, String accountId) {
        if (DeviceUtils.isNetworkAvailable()) {
            // The argument order differs from this method's own: code, callback, log tag, new
            // password, phone, account id.
            NetWorkActions.getInstance().resetPasswordByCode(code, changePasswordCallback, "ChangePasswordActivity", newPassword, phone, accountId);
        } else {
            ToastHelper.showMessage(this, getResources().getString(R.string.network_err));
        }
    }

    /**
     * 密码响应事件
     */
    private RequestCallbacks.ResponseCallback<SettingPwBean> changePasswordCallback = new RequestCallbacks.ResponseCallback<SettingPwBean>() {
        @Override
        public void onResponse(SettingPwBean response, boolean cacheOnly) {
            handleChangeResult(response, cacheOnly);
        }

        public void handleChangeResult(SettingPwBean result, boolean cacheOnly) {
            // On success the screen closes. On a non-zero code it stays open with the server's
            // message so the user can retry.
            if (result.getErrorCode() == 0) {
                AppUtils.showToast("密码修改成功", false);
                finish();
            } else
                AppUtils.showToast(result.getInfo(), false);
        }

        @Override
        public void onFailure(int errCode, Request error) {
            AppUtils.showToast(getResources().getString(R.string.change_fail), false);
            Log.d("ChangePasswordActivity", "" + errCode);
        }

    };
    /**
     * 短信接收
     */
    public Handler handler = new Handler() {
    };


    private ContentObserver smsObserver = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange) {
            // The code field stays unchanged when the result is null, the snippet is empty, or the
            // snippet lacks the marker text checked below.
            SmsBean smsBean = AppUtils.getLatestSms(getApplicationContext());
            if (smsBean != null) {

                String msg_snippet = smsBean.getMsg_snippet();
                Log.d("ChangePasswordActivity", "msg_snippet: " + msg_snippet);
                String tmpCode = "是";
                if (!TextUtils.isEmpty(msg_snippet) && msg_snippet.contains("农田管家")) {
                    int smsIndex = msg_snippet.lastIndexOf(tmpCode);
                    int clen = tmpCode.length();
                    // Takes the four characters after the last "是". smsIndex > 0 rejects a marker
                    // that is missing (-1) or at the start, and the strict < needs at least one
                    // character after the code. Example: a 10-character snippet with the marker at
                    // 4 gives substring(5, 9), and 9 < 10 passes. If the code ends the snippet
                    // (length 9), 9 < 9 fails and nothing is filled.
                    if (smsIndex > 0 && (smsIndex + clen + 4) < msg_snippet.length()) {
                        String authCode = msg_snippet.substring(smsIndex + clen, smsIndex + clen + 4);
                        mEditCode.setText(authCode);
                        Log.i("ChangePasswordActivity", "++++++++++++" + authCode);
                    }
                }
            }
            super.onChange(selfChange);
        }
    };

    /**
     * 短信取消
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer registered in setContentView, so SMS changes no longer reach this
        // activity's views once it is destroyed.
        getContentResolver().unregisterContentObserver(smsObserver);
    }
}
