/*
 * Lets the user choose between combined identity-and-harvest authentication and identity-only
 * authentication. Both choices open IdentityAndHarvestAuthenticationActivity with the chosen type
 * in the authentication_type extra, under request code 4097. A RESULT_OK reply closes this screen,
 * so the user lands back on the screen below it, such as the authentication index, whose onResume
 * reloads the state.
 */
package com.jalmetro.harvest.certificatiion.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.certificatiion.data.bean.AuthenticationTypeEnum;

/**
 * 认证准备界面
 */
@EventSubscriber
public class AuthenticationPrepareActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.harvest_authentication)
    protected RelativeLayout mHarvestAuthenticationLayout;
    @BindView(R.id.normal_authentication)
    protected RelativeLayout mNormalAuthenticationLayout;

    @Override
    protected void initView() {
        mTitleText.setText(R.string.authentication_prepare_title);
        mTitleLeftImage.setOnClickListener(this);
        mHarvestAuthenticationLayout.setOnClickListener(this);
        mNormalAuthenticationLayout.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_authentication_prepare);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.harvest_authentication:
                Intent intent = new Intent(this, IdentityAndHarvestAuthenticationActivity.class);
                // The enum travels as its int value under the authentication_type key, the same
                // key HarvestAuthenticationFragment reads from its arguments.
                intent.putExtra("authentication_type", AuthenticationTypeEnum
                        .IDENTITY_AND_HARVEST_AUTHENTICATION.getValue());
                // Both options share request code 4097 because onActivityResult treats them alike.
                startActivityForResult(intent, 4097);
                break;
            case R.id.normal_authentication:
                Intent authenticationIntent = new Intent(this, IdentityAndHarvestAuthenticationActivity.class);
                authenticationIntent.putExtra("authentication_type", AuthenticationTypeEnum
                        .IDENTITY_AUTHENTICATION.getValue());
                startActivityForResult(authenticationIntent, 4097);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling or backing out of the authentication screen gives something other than
        // RESULT_OK, and this choice screen stays open.
        if(4097==requestCode && RESULT_OK==resultCode){
            finish();
        }
    }
}
