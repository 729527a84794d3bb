/*
 * Shows a cooperation agreement with agree and decline buttons. Agreeing first checks the network,
 * shows a loading indicator and sends updateSignProgress with step "2". On success it opens
 * SignedAgreementPragressActivity and finishes with result code 10 and a THE_ORDER_NULL extra of
 * "10". Declining, the title back icon and the hardware back key all finish with result code 10
 * and an extra of "200", so a caller can tell the outcomes apart only by the extra.
 */
package com.jalmetro.harvest.personal;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.network.request.RequestCallbacks.ResponseCallback;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.track.ActivityListener;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.SettingPwBean;
import com.jalmetro.harvest.util.AppUtils;

import org.json.JSONObject;

/**
 * @Description: 签署合作协议页面
 */
public class SignCooperationAgreementActivity extends BaseActivity implements ActivityListener{
    @BindView(R.id.next_textView)
    TextView mNextTextView;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.btn_not_agree)
    Button mBtnNotAgree;
    @BindView(R.id.btn_agree)
    Button mBtnAgree;

    /**
     * Read once in initView, which runs before any click can send the agreement.
     */
    private String userId;
    /**
     * Rebuilt for each outcome just before setResult, so no earlier extra carries over.
     */
    private Intent resultIntent;

    @Override
    protected void initView() {
        //存储用户ID
        userId = String.valueOf(AccountSettings.getInstance().getUserId());
        // The title text is set here because the layout is already bound by setContentView.
        mTitleText.setText(getString(R.string.signed_cooperation_agreement));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_sign_cooperation_agreement);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.titleLeftImage, R.id.next_textView, R.id.btn_not_agree, R.id.btn_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            // Decline and the back icon fall through to the same exit and give the same "200"
            // result.
            case R.id.btn_not_agree://不同意
            case R.id.titleLeftImage://点击返回
                resultIntent = new Intent();
                resultIntent.putExtra("THE_ORDER_NULL", "200");
                setResult(10, resultIntent);
                finish();
                break;
            case R.id.btn_agree://同意
                // Checked before showLoading, so with no network no spinner is left waiting for a
                // reply.
                if (!DeviceUtils.isNetworkAvailable()) {
                    AppUtils.showToast(getResources().getString(R.string.network_err), false);
                    return;
                }
                showLoading("", false, null);
                submitAgreement();
                break;
        }
    }

    /**
     * 提交用户同意协议
     */
    private void submitAgreement() {
        AppLog.debug("SignCooperationAgreementActivity", "mUserId:" + userId + " TYPE=2");
        // Sends the literal step value "2" for this user; the reply arrives in agreementCallback.
        NetWorkActions.getInstance().updateSignProgress(userId, "2", agreementCallback, "SignCooperationAgreementActivity");
    }

    // 协议提交结果回调
    private ResponseCallback<SettingPwBean> agreementCallback = new ResponseCallback<SettingPwBean>() {

        @Override
        public void onFailure(int why, Request error) {
            // The spinner is hidden before either toast, so every failure path clears it.
            hideLoading();
            // The network message is used only when the failure code is 1 and the device is really
            // offline; every other failure shows the commit-failure text.
            if (why == 1 && !DeviceUtils.isNetworkAvailable()) {
                AppUtils.showToast(getResources().getString(R.string.network_err), false);
            } else {
                AppUtils.showToast(getResources().getString(R.string.commit_failure), false);
            }
        }

        @Override
        public void onResponse(SettingPwBean response, boolean fromCache) {
            handleAgreementResponse(response, fromCache);
        }

        public void handleAgreementResponse(SettingPwBean result, boolean fromCache) {
            // Zero means success; otherwise the spinner is hidden and the server info is shown,
            // and the page stays open for another try.
            if (result.getErrorCode() == 0) {
                AppLog.info("SignCooperationAgreementActivity", "+++smsSucceed");
                hideLoading();
                // The progress page is started before this activity finishes, so the caller gets
                // the "10" result while the next page opens.
                gotoActivity(SignedAgreementPragressActivity.class);
                resultIntent = new Intent();
                resultIntent.putExtra("THE_ORDER_NULL", "10");
                setResult(10, resultIntent);
                finish();
            } else {
                hideLoading();
                AppUtils.showToast(result.getInfo(), false);
                AppLog.info("SignCooperationAgreementActivity", "+++" + result.getInfo());
            }
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a held back key is handled, so holding the key does not
        // finish the page repeatedly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            resultIntent = new Intent();
            resultIntent.putExtra("THE_ORDER_NULL", "200");
            setResult(10, resultIntent);
            finish();
            return true;
        }
        // Other keys are reported as unhandled without calling the superclass.
        return false;
    }

    @Override
    public JSONObject getPageProperties() {
        // No page properties are supplied to the ActivityListener.
        return null;
    }
}
