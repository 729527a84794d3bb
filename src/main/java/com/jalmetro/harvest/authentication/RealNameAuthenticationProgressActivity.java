/*
 * Shows the pending-review screen for either real-name or pilot certification, picking its texts
 * from a boolean extra, with a back button and a customer-service call button.
 */
package com.jalmetro.harvest.authentication;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.util.AppUtils;

public class RealNameAuthenticationProgressActivity extends BaseActivity {

    private boolean realName;
    @BindView(R.id.title_text)
    protected TextView mTvTitle;
    @BindView(R.id.mTvAuditText)
    protected TextView mTvAuditText;
    @BindView(R.id.mTvMessage)
    protected TextView mTvMessage;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_real_name_authentication_progress);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        //是否是查看实名认证的，还是无人机飞手认证
        if (bundle != null) {
            realName = bundle.getBoolean("realName");
        }
        // realName stays false when the intent has no extras, so the pilot texts are the default.
        // auto_audio is a format string whose placeholder takes the chosen certification label.
        if(realName) {
            mTvAuditText.setText(String.format(getString(R.string.auto_audio), getString(R.string.real_name_text)));
            mTvMessage.setText(getString(R.string.real_name_message));
            mTvTitle.setText(getString(R.string.authentication));
        } else {
            mTvAuditText.setText(String.format(getString(R.string.auto_audio), getString(R.string.pilot_text)));
            mTvMessage.setText(getString(R.string.pilot_message));
            mTvTitle.setText(getString(R.string.pilot_certification));
        }
    }

    @OnClick({R.id.titleLeftImage, R.id.tvContactCustomerService})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.tvContactCustomerService:
                // Dials the number held in the contact_number string resource.
                AppUtils.dialPhone(this, getString(R.string.contact_number));
                break;
            default:
                break;
        }
    }
}
