/*
 * Lets a signed-in user with a phone number create a password. initView reads the phone, token and
 * account id from AccountSettings. The next button checks the network, then for an empty entry,
 * the format and a match between both entries, and then sends setPasswordByPhone. A zero error
 * code records the password flag and moves to MainActivity. Going back, by the title image or the
 * system back key, drops the saved userId and the session and returns to LoginActivity.
 */
package com.jalmetro.harvest.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.MainActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.SettingPwBean;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.ToastHelper;
import com.jalmetro.harvest.login.view.LoginActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功 能：创建密码 界面
 */
public class SettingPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the log tag and as the tag passed with the set-password request.
     */
    private static final String TAG = SettingPasswordActivity.class.getSimpleName();

    @BindView(R.id.titleLeftImage)
    ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.next_textView)
    TextView mSaleAdd;

    //设置密码请求所需的token
    private String token;

    //输入新密码
    @BindView(R.id.edit_new_password)
    EditText mEditNewPassword;
    //再次输入新密码
    @BindView(R.id.edit_affirm_password)
    EditText mEditAffirmPassword;

    //手机号
    private String phone;
    private String accountId;
    /**
     * Overwritten with the latest entries on every next-button click.
     */
    String mPassword;
    String mAffirmPw;

    @Override
    protected void initView() {
        mTitleLeftImage.setVisibility(View.VISIBLE);
        mTitleText.setText(getString(R.string.set_password));

        mSaleAdd.setText(getString(R.string.next));
        mSaleAdd.setVisibility(View.VISIBLE);

        phone = AccountSettings.getInstance().getUserPhone();
        // Read once when the view is set up and reused for every submit.
        token = AccountSettings.getInstance().getUserToken();

        accountId =AccountSettings.getInstance().getAccountUserId();

        AppLog.debug(TAG, "mPhone:" + phone + " mAccountId:" + accountId);

        mTitleLeftImage.setOnClickListener(this);
        mSaleAdd.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_set_password);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImage://返回
                // Routed through onBackPressed so that the title button ends the session the same
                // way the back key does.
                onBackPressed();
                break;
            case R.id.next_textView://创建密码
                mPassword = mEditNewPassword.getText().toString();
                mAffirmPw = mEditAffirmPassword.getText().toString();
                boolean isDigital = isValidPassword(mPassword); //判断密码为数字和字母组合并且在6-16位
                AppLog.debug(TAG, "digital=" + isDigital);
                // Only the first failing check is shown, in order: network, empty password,
                // format, then mismatch.
                if (!DeviceUtils.isNetworkAvailable()) { //验证网络是否可用
                    AppUtils.showToast(getResources().getString(R.string.network_err), false);
                } else {
                    if (TextUtils.isEmpty(mPassword)) {
                        AppUtils.showToast("密码不能为空", false);
                    } else if (!isDigital || mPassword.length() < 6) {
                        AppUtils.showToast("密码格式不正确", false);
                    } else {
                        if (!mAffirmPw.equals(mPassword)) {
                            AppUtils.showToast("两次密码不一致", false);
                        } else {
                            // Reads the phone again instead of using the phone field. If it is
                            // empty, the click does nothing and shows no message.
                            if (!TextUtils.isEmpty(AccountSettings.getInstance().getUserPhone())) {
                                AppLog.debug(TAG, "mPassword and mAffirmPw match");
                                AppLog.info(TAG, "mPhone:" + phone);
                                submitPassword(accountId, mPassword, token, AccountSettings.getInstance().getUserPhone());
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 请求创建密码方法
     *
     * @param accountId      成员编号
     * @param password       密码
     * @param mToken         token
     * @param phone          手机号
     */
    private void submitPassword(String accountId,String password, String mToken, String phone) {
        if (DeviceUtils.isNetworkAvailable()) {
            // The arguments are reordered for the call: callback, tag, password, account id,
            // token, phone.
            NetWorkActions.getInstance().setPasswordByPhone(setPasswordCallback, TAG, password, accountId, mToken, phone);
        }else {
            ToastHelper.showMessage(this,getResources().getString(R.string.network_err));
        }
    }

    /**
     * 密码响应事件
     */
    private RequestCallbacks.ResponseCallback<SettingPwBean> setPasswordCallback = new RequestCallbacks.ResponseCallback<SettingPwBean>() {
        @Override
        public void onResponse(SettingPwBean response, boolean cacheOnly) {
            handleSetPasswordResult(response, cacheOnly);
        }

        public void handleSetPasswordResult(SettingPwBean result, boolean cacheOnly) {
            // Error code 0 records the password flag locally, opens MainActivity and removes this
            // screen from the stack.
            if (result.getErrorCode() == 0){
                AccountSettings.getInstance().setHasPassword(true);
                gotoActivity(MainActivity.class);
                finish();
            } else {
                AppUtils.showToast(result.getInfo(), false);
            }
        }

        @Override
        public void onFailure(int errCode, Request error) {
            // A failed request leaves the session and the screen as they are; only a toast is
            // shown.
            AppUtils.showToast(getResources().getString(R.string.setting_fail), false);
            Log.d(TAG, "" + errCode);
        }
    };

    /**
     * 密码数字判断
     */
    private static boolean isValidPassword(String password) {
        // Same rule as the reset screen: 6 to 16 ASCII letters and digits with at least one of
        // each, so "pass12" passes and "password" fails.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher isNum = pattern.matcher(password);
        return isNum.matches();
    }

    @Override
    public void onBackPressed() {
        // Removes the stored userId and clears the session before starting LoginActivity, then
        // finishes so this screen is not left in the stack.
        Preferences.createDefault(this).remove("userId");
        AccountSettings.getInstance().clearSession();
        startActivity(new Intent(getContext(), LoginActivity.class));
        finish();
    }
}
