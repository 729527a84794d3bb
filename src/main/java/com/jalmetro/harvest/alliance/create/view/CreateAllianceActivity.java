/*
 * Lets the user create an alliance. The layout is inflated and bound, and the title bar gets a
 * visible apply button. A tap on that button checks the name, then sends the name and note through
 * NetWorkActions.createAlliance. A loading indicator covers the request. A response with error
 * code 0 closes the screen with RESULT_OK, and a failed request shows a failure toast.
 */
package com.jalmetro.harvest.alliance.create.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.CommonBean;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.util.AppUtils;

/**
 * 创建联盟界面
 *
 */
public class CreateAllianceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.next_textView)
    protected TextView mCommitText;
    @BindView(R.id.et_create_alliance_name)
    protected EditText mAllianceName;
    @BindView(R.id.et_create_alliance_remark)
    protected EditText mAllianceRemark;


    /**
     * Reuses the title bar's next_textView as the submit button by showing and relabelling it. The
     * bound fields used here must already have been set by setContentView.
     */
    @Override
    protected void initView() {
        mTitleText.setText(getString(R.string.alliance_create_title_text));
        mTitleLeftImage.setOnClickListener(this);
        mCommitText.setVisibility(View.VISIBLE);
        mCommitText.setText(getString(R.string.alliance_create_apply));
        mCommitText.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_alliance_create);
        // Binding must follow inflation, because the binder looks up views by id in the inflated
        // layout and throws if a required one is missing.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            case R.id.next_textView:
                submitAlliance();
                break;
            default:
                break;
        }
    }

    /**
     * Synchronized on the activity. If the name is empty after trimming, a toast is shown and no
     * request is sent.
     */
    private synchronized void submitAlliance() {
        String allianveName = mAllianceName.getText().toString().trim();
        if (TextUtils.isEmpty(allianveName)) {
            AppUtils.showToast(getString(R.string.alliance_create_must_input), false);
            return;
        }

        // The note is optional and, unlike the name, is sent untrimmed.
        String noteText = mAllianceRemark.getText().toString();

        showLoading();
        NetWorkActions.getInstance().createAlliance(allianveName, noteText, new RequestCallbacks.ResponseCallback<CommonBean>() {
            @Override
            public void onResponse(CommonBean result, boolean fromCache) {
                hideLoading();
                // A null result or a non-zero error code only hides the loading indicator, so the
                // screen stays open with no message.
                if (result != null) {
                    if (result.getErrorCode() == 0) {
                        AppUtils.showToast(getString(R.string.alliance_create_success), false);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, Request requestError) {
                hideLoading();
                AppUtils.showToast(getString(R.string.alliance_create_failure), false);
            }
        }, this);
    }


}
