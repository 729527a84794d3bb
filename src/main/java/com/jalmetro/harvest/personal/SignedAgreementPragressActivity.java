/*
 * Shows the progress of a signed cooperation agreement. initView reads the account's user id and
 * requests the sign progress, and loadCallback fills the creation, apply and accept time labels
 * from the reply. The review time string is split into the apply and accept parts. An error code
 * other than 0 shows the server's info text as a toast, and a network failure shows a fixed
 * failure message. Two buttons go through onClick: one closes the screen and one dials the
 * customer service number.
 */
package com.jalmetro.harvest.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.QuerySignProgressInfoBean;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.util.AppUtils;

public class SignedAgreementPragressActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView mTvTitleText;
    @BindView(R.id.tv_apply_time)
    TextView mTvApplyTime;
    @BindView(R.id.tv_accept_time)
    TextView mTvAcceptTime;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    /**
     * Holds the account user id as a string. initView sets it before loadSignProgress sends it, so
     * it must be assigned before any request.
     */
    private String userId;

    /**
     * 查询签约进度信息Callback
     */
    private RequestCallbacks.ResponseCallback<QuerySignProgressInfoBean> loadCallback = new RequestCallbacks.ResponseCallback<QuerySignProgressInfoBean>() {
        @Override
        public void onResponse(QuerySignProgressInfoBean responseBean, boolean fromCache) {
            // Only error code 0 counts as success. Any other code shows and logs the server's info
            // text and leaves the labels unchanged.
            if (responseBean.getErrorCode() == 0) {
                AppLog.info("SignedAgreementPragressActivity", "+++smsSucceed");
                //成功
                if (responseBean.getDatas() != null) {
                    // The creation time is set whenever datas is present. The apply and accept
                    // labels are written only in the branch below.
                    mTvCreateTime.setText(responseBean.getDatas().getSigning().getSignCreateTime());
                    String contractReviewTime = responseBean.getDatas().getSigning().getContractReviewTime();
                    // If the review time is empty or has no "-", both labels keep their previous
                    // text.
                    if (!TextUtils.isEmpty(contractReviewTime) && contractReviewTime.contains("-")) {
                        // Only the first "-" splits. "A-B" shows "A" and "B", and "A-B-C" shows "A" and "B-C".
                        mTvApplyTime.setText(contractReviewTime.substring(0, contractReviewTime.indexOf("-")));
                        mTvAcceptTime.setText(contractReviewTime.substring(contractReviewTime.indexOf("-") + 1));
                    }
                }
            } else {
                AppUtils.showToast(responseBean.getInfo(), false);
                AppLog.info("SignedAgreementPragressActivity", "+++" + responseBean.getInfo());

            }
        }

        @Override
        public void onFailure(int errorCode, Request requestError) {
            // errorCode is ignored, so every failure shows the same string resource.
            String text = getResources().getString(R.string.querycompany_failure);
            AppUtils.showToast(text, false);
        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_signed_cooperation_agreement_progress);
        // Binding needs the inflated layout, so it must follow setContentView. The bound fields
        // stay null until it runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        mTvTitleText.setText(getString(R.string.signed_cooperation_agreement));
        userId = String.valueOf(AccountSettings.getInstance().getAccountUserId());
        //查询签约进度
        loadSignProgress();
    }

    @OnClick({R.id.titleLeftImage, R.id.btn_customer_service_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.btn_customer_service_phone:
                // Hands the number from the contact_number string resource to the dialer helper.
                AppUtils.dialPhone(this, getResources().getString(R.string.contact_number));
                break;
            default:
                break;
        }
    }

    /**
     * 查询签约进度
     */
    private void loadSignProgress() {
        // The reply arrives in loadCallback, which fills the labels or shows a toast.
        NetWorkActions.getInstance().getSignProgress(userId, loadCallback, "SignedAgreementPragressActivity");
    }
}
