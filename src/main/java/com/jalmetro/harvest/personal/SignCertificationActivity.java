/*
 * Shows the result page of a finished certification in one of two modes, picked by a
 * CertificationType value. onCreate reads the mode from the launching intent or, after recreation,
 * from the saved state, and onSaveInstanceState writes it back under the same key.
 * loadCertificationStatus sets the title and sends one network request for the current account's
 * user id. realNameCallback or flyCallback then fills the bound views, while a failure or a
 * non-zero error code only shows a toast. In REAL mode a header button also opens
 * UpgradeSignActivity.
 */
package com.jalmetro.harvest.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.network.request.RequestCallbacks.ResponseCallback;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.FlyCertificationInfoBean;
import com.jalmetro.harvest.bean.QueryCertificationInfoBean;
import com.jalmetro.harvest.util.AppUtils;

import java.io.Serializable;

public class SignCertificationActivity extends BaseActivity {

    @BindView(R.id.titleLeftImage)
    protected ImageView mBack;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.next_textView)
    protected TextView mNextTextView;
    @BindView(R.id.title_rl)
    protected RelativeLayout mTitleRl;
    @BindView(R.id.tv_certification_type)
    protected TextView mTvCertificationType;
    @BindView(R.id.id_card)
    protected TextView mIdCard;
    @BindView(R.id.certificate_number)
    protected TextView mCertificateNumber;
    @BindView(R.id.tv_real_name)
    protected TextView mTvRealName;
    @BindView(R.id.tv_feishou_real_name)
    protected TextView mTvFeishouRealName;
    @BindView(R.id.card_number_default)
    protected TextView mCardNumberDefault;
    @BindView(R.id.tv_real_name_default)
    protected TextView mTvRealNameDefault;
    @BindView(R.id.tv_feishou_real_name_default)
    protected TextView mTvFeishouRealNameDefault;
    @BindView(R.id.tv_certification_resault)
    protected TextView mTvCertificationResault;
    @BindView(R.id.tv_feishou_certification_resault)
    protected TextView mTvFeishouCertificationResault;
    @BindView(R.id.tv_certification)
    protected TextView mTvCertification;
    @BindView(R.id.tv_feishou_certification)
    protected TextView mTvFeishouCertification;
    @BindView(R.id.through_time_default)
    protected TextView mThroughTimeDefault;
    @BindView(R.id.congratulations)
    protected TextView mCongratulations;
    @BindView(R.id.feishou_congratulations)
    protected TextView mFeishouCongratulations;
    @BindView(R.id.tv_feishou_certification_type)
    protected TextView mTvFeishouCertificationType;
    @BindView(R.id.sgin_farmer)
    protected TextView mSginFarmer;
    @BindView(R.id.feishou_certificate_number)
    protected TextView mFeishouCertificateNumber;
    @BindView(R.id.feishou_card_number_default)
    protected TextView mFeishouCardNumberDefault;
    @BindView(R.id.feishou_through_time_default)
    protected TextView mFeishouThroughTimeDefault;
    @BindView(R.id.sing_pilot_rl)
    protected RelativeLayout mRlSingPilot;

    @BindView(R.id.iv_certification_icon)
    protected ImageView mCerficationIcon;

    @BindView(R.id.rl_sign_page_container)
    protected View mSignContainer;

    /**
     * Chosen once in onCreate; decides the title, whether the header button is shown, and which of
     * the two queries runs.
     */
    private CertificationType certificationType;
    /**
     * Filled in loadCertificationStatus before either query is sent, because both queries pass it
     * as the user id.
     */
    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh launch takes the mode from the intent extras; a recreated activity takes it from
        // the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            certificationType = (CertificationType) getIntent().getExtras().getSerializable("intent_param_certification_type");
        } else {
            certificationType = (CertificationType) savedInstanceState.getSerializable("intent_param_certification_type");
        }
        loadCertificationStatus();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads, so a recreated page keeps its mode.
        outState.putSerializable("intent_param_certification_type", certificationType);
    }

    private void loadCertificationStatus() {
        userId = String.valueOf(AccountSettings.getInstance().getUserId());

        // Only REAL takes this branch; any other value, including null, shows the fly title and
        // sends the fly query.
        if (certificationType == CertificationType.REAL) {
            mTitleText.setText(getString(R.string.authentication));
            mNextTextView.setText(R.string.upgrade_signing);
            mNextTextView.setVisibility(View.VISIBLE);
            queryRealNameCertification();
        } else {
            mTitleText.setText(getString(R.string.fly_authentication));
            queryFlyCertification();
        }
    }

    /**
     * Left empty; titles and visibility are set in loadCertificationStatus once the mode is known.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void setContentView() {
        // ButterKnife.bind must run after the layout is set, so that the bound ids exist in the
        // view tree.
        setContentView(R.layout.activity_sign_certification_finish);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.titleLeftImage, R.id.next_textView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.next_textView:
                // next_textView is only made visible in REAL mode by loadCertificationStatus.
                gotoActivity(UpgradeSignActivity.class);
                break;
        }
    }

    /**
     * 获取实名认证信息
     */
    private void queryRealNameCertification() {
        NetWorkActions.getInstance().getCertificationInfo(userId, realNameCallback, "SignCertificationActivity");
    }

    /**
     * 获取飞手认证信息
     */
    public void queryFlyCertification() {
        NetWorkActions.getInstance().getFlyCertificationInfo(userId, flyCallback, "SignCertificationActivity");
    }

    /**
     * Stored in a Bundle with putSerializable and read back with getSerializable, which requires a
     * Serializable value.
     */
    public enum CertificationType implements Serializable {
        REAL,
        FLY
    }

    /**
     * 实名认证获取个人信息返回值
     */
    private ResponseCallback<QueryCertificationInfoBean> realNameCallback = new ResponseCallback<QueryCertificationInfoBean>() {

        @Override
        public void onResponse(QueryCertificationInfoBean response, boolean fromCache) {
            // The fromCache flag is passed along but not read by the display code.
            showRealNameCertification(response, fromCache);
        }

        @Override
        public void onFailure(int why, Request error) {
            AppUtils.showToast(getResources().getString(R.string.network_err), false);
        }

        //获取实名认证返回值
        public void showRealNameCertification(QueryCertificationInfoBean result, boolean fromCache) {
            // Zero is the success code; anything else shows the server's info text as a toast, and
            // the page stays as it was.
            if (result.getErrorCode() == 0) {
                AppLog.info("SignCertificationActivity", "+++smsSucceed");
                // The container is shown only when the information block is present, so a
                // successful but empty reply leaves the page hidden.
                if (result.getDatas().getInformation() != null) {
                    mSignContainer.setVisibility(View.VISIBLE);
                    //证件号
                    String liableIdentity = result.getDatas().getInformation().getLiableIdentity();
                    // IDs longer than 14 characters keep their first and last two characters, and
                    // each letter or digit in between becomes '*'. For example,
                    // "AB1234567890123CD" (17 chars) becomes "AB" plus 13 stars plus "CD". Shorter
                    // or empty IDs leave both number views untouched.
                    if (!TextUtils.isEmpty(liableIdentity) && liableIdentity.length() > 14) {
                        String sIDCardString = liableIdentity.substring(0, 2);
                        String tIDCardString = liableIdentity.substring(2, liableIdentity.length() - 2);
                        String fIDCardString = liableIdentity.substring(liableIdentity.length() - 2, liableIdentity.length());
                        String replaceStr = sIDCardString + tIDCardString.replaceAll("[0-9a-zA-Z]", "*") + fIDCardString;
                        mCardNumberDefault.setText(replaceStr);
                        mFeishouCardNumberDefault.setText(replaceStr);
                    }
                    // 姓名
                    String liableName = result.getDatas().getInformation().getLiableName();
                    // Names of two or more characters have their first character replaced by '*',
                    // so "ABC" shows as "*BC". A one-character name is shown as is, and an empty
                    // name sets nothing.
                    if (!TextUtils.isEmpty(liableName) && liableName.length() > 1) {
                        String replaceName = liableName.substring(1);
                        mTvFeishouRealNameDefault.setText("*" + replaceName);
                        mTvRealNameDefault.setText("*" + replaceName);
                    } else if (!TextUtils.isEmpty(liableName)) {
                        mTvFeishouRealNameDefault.setText(liableName);
                        mTvRealNameDefault.setText(liableName);
                    }
                    // The authentication time goes to the real-name row, and the signing time goes
                    // to the pilot row.
                    mThroughTimeDefault.setText(result.getDatas().getInformation().getAuthenticationTime());
                    AppLog.debug("SignCertificationActivity", "实名认证通过时间" + result.getDatas().getInformation().getAuthenticationTime());
                    mFeishouThroughTimeDefault.setText(result.getDatas().getInformation().getSigningTime());
                }
            } else {
                AppUtils.showToast(result.getInfo(), false);
                AppLog.info("SignCertificationActivity", "+++" + result.getInfo());
            }
        }


    };

    /**
     * 飞手认证获取个人信息返回值
     */
    private ResponseCallback<FlyCertificationInfoBean> flyCallback = new ResponseCallback<FlyCertificationInfoBean>() {

        @Override
        public void onFailure(int why, Request error) {
            AppUtils.showToast(getResources().getString(R.string.network_err), false);
        }

        @Override
        public void onResponse(FlyCertificationInfoBean response, boolean fromCache) {
            showFlyCertification(response, fromCache);
        }

        //获取飞手认证返回值
        public void showFlyCertification(FlyCertificationInfoBean result, boolean fromCache) {
            // This reply reports status through errno and getData, not the errorCode and getDatas
            // used by the real-name reply.
            if (result.getErrno() == 0) {
                FlyCertificationInfoBean.DataBean data = result.getData();
                if (data != null) {
                    //只显示 飞手认证通过文字
                    mSignContainer.setVisibility(View.VISIBLE);
                    mSignContainer.setPadding(0, DeviceUtils.dpToPx(3.0F), 0, 0);
                    mTvCertificationType.setVisibility(View.GONE);
                    mIdCard.setVisibility(View.GONE);
                    mCertificateNumber.setVisibility(View.GONE);
                    mCardNumberDefault.setVisibility(View.GONE);
                    mThroughTimeDefault.setText(data.getCertificationTime()); //认证时间
                    mCerficationIcon.setImageResource(R.drawable.fly_auth);

                    // New layout params replace the ones from the layout file along with any rules
                    // they held. The icon is placed against the parent's right edge, 42dp from the
                    // top and 9dp from the right.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, DeviceUtils.dpToPx(42.0F), DeviceUtils.dpToPx(9.0F), 0);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    mCerficationIcon.setLayoutParams(lp);

                    // These params carry no alignment rules, so the congratulations text sits 65dp
                    // from the left and 113dp from the top of its parent.
                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp2.setMargins(DeviceUtils.dpToPx(65.0F), DeviceUtils.dpToPx(113.0F), 0, 0);
                    mCongratulations.setLayoutParams(lp2);

                    mCongratulations.setText(R.string.congratulations_fly_auth);
                }
            } else {
                // Only the server info text is shown; nothing is logged in this branch.
                AppUtils.showToast(result.getInfo(), false);
            }
        }


    };
}
