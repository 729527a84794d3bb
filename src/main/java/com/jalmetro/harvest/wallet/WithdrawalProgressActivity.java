/*
 * Shows the progress of one withdrawal, whose id arrives in the "withdrawalId" extra. initView
 * reads the id and calls requestProgress, which asks the server only when the id is non-empty and
 * the network is up. withdrawalCallback stores the returned record in withdrawal, and
 * showWithdrawal fills the bank, amount, card, time and code views from it. updateProgress then
 * turns the numeric state into the step icons and texts, with showPlayMoneyTime choosing which
 * review time to show. Leaving by the back image or the back key opens MyWalletActivity.
 */
package com.jalmetro.harvest.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.WithdrawalProgressBean;
import com.jalmetro.harvest.personal.MyWalletActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class WithdrawalProgressActivity extends BaseActivity {

    //标题
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    //银行logo
    @BindView(R.id.bank_logo_image)
    protected ImageView mBankLogoImage;
    //银行名字
    @BindView(R.id.bank_name_text)
    protected TextView mBankNameText;
    //提现金额
    @BindView(R.id.withdrawal_money_text)
    protected TextView mWithdrawalMoneyText;
    //提现状态
    @BindView(R.id.withdrawal_state_text)
    protected TextView mWithdrawalStateText;
    //创建时间
    @BindView(R.id.create_time_text)
    protected TextView mCreateTimeText;
    //第二步进度图标
    @BindView(R.id.plan02)
    protected ImageView mPlan02;
    //打款状态
    @BindView(R.id.play_monet_text)
    protected TextView mPlayMonetText;
    //打款时间
    @BindView(R.id.play_money_time_text)
    protected TextView mPlayMoneyTimeText;
    //完成计划
    @BindView(R.id.plan03)
    protected ImageView mPlan03;
    //完成状态
    @BindView(R.id.complete_text)
    protected TextView mCompleteText;
    //完成时间
    @BindView(R.id.complete_time_text)
    protected TextView mCompleteTimeText;
    //银行卡信息
    @BindView(R.id.bank_card_end_text)
    protected TextView mBankCardEndText;
    //到账时间
    @BindView(R.id.arrive_time_text)
    protected TextView mArriveTimeText;
    //提现创建时间
    @BindView(R.id.create_time_end_text)
    protected TextView mCreateTimeEndText;
    //提现编号
    @BindView(R.id.withdrawal_id_text)
    protected TextView mWithdrawalIdText;

    /**
     * Empty until read from the extras; an empty id means no request is made at all.
     */
    private String withdrawalId = "";

    /**
     * Set by a successful response and read by every display method; those methods run only after
     * showWithdrawal has checked that it is not null.
     */
    WithdrawalProgressBean.DatasEntity.WithdrawalEntity withdrawal ;

    @Override
    protected void initView() {
        mTitleText.setText(getResources().getString(R.string.withdrawal_text));

        Bundle bundle = getIntent().getExtras() ;

        if (bundle != null) {
            withdrawalId = bundle.getString("withdrawalId","") ;
        }
        // Must come after the id is read, since requestProgress checks it.
        requestProgress();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.withdrawal_progress_activity);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.titleLeftImage})
    public void onClick(){
        goToWallet();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also opens the wallet screen, and the event still goes on to the default
        // handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToWallet();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goToWallet(){
        Intent intent = new Intent(WithdrawalProgressActivity.this, MyWalletActivity.class);
        // CLEAR_TOP returns to an existing MyWalletActivity in the task and removes the screens
        // above it, this one included.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 请求进度
     */
    private void requestProgress() {
        // With no network a toast is shown and no loading indicator appears; with an empty id
        // nothing happens at all.
        if (!TextUtils.isEmpty(withdrawalId)) {
            if (DeviceUtils.isNetworkAvailable()) {
                showLoading();
                NetWorkActions.getInstance().getWithdrawalProgress(AccountSettings.getInstance().getAccountUserId(), withdrawalId, withdrawalCallback, "WithdrawalProgressActivity");
            } else {
                AppUtils.showToast(getResources().getString(R.string.network_err), false);
            }
        }
    }

    private RequestCallbacks.ResponseCallback<WithdrawalProgressBean> withdrawalCallback = new RequestCallbacks.ResponseCallback<WithdrawalProgressBean>() {
        @Override
        public void onResponse(WithdrawalProgressBean response, boolean fromCache) {
            handleWithdrawalResponse(response,fromCache);
        }

        public void handleWithdrawalResponse(WithdrawalProgressBean response, boolean fromCache) {
            hindLoading();
            // On error the server's own info text is shown, and the views keep their layout
            // values.
            if (response.getErrorCode() == 0) {
                withdrawal = response.getDatas().getWithdrawal() ;
                showWithdrawal();
            } else {
                AppUtils.showToast(response.getInfo(), false);
            }
        }

        @Override
        public void onFailure(int errorCode, Request error) {
            // Both outcomes hide the loading indicator shown before the request.
            hindLoading();
            AppUtils.showToast(getString(R.string.result_err), false);
        }
    };


    private void showWithdrawal() {
        if (withdrawal != null) {
            // With no URL the logo keeps its layout image; otherwise it loads with placeholder
            // images for loading and for failure, cached in memory and on disk, with corners
            // rounded by 20 dp converted to pixels.
            if (!TextUtils.isEmpty(withdrawal.getBank_url())) {
                ImageLoader.getInstance().displayImage(withdrawal.getBank_url(),
                        mBankLogoImage, new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.image_loading)
                        .showImageOnFail(R.drawable.image_empty)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(20.0F)))
                        .build()
                        , null);
            }
            String bankName = withdrawal.getBank_name() ;
            // A missing bank name falls back to the unknown-name string, as getBankCardText also
            // does.
            if (TextUtils.isEmpty(bankName)) {
                bankName = getString(R.string.unknow) ;
            }
            mBankNameText.setText(bankName);
            mWithdrawalMoneyText.setText(withdrawal.getWithdrawal_amount());
            // The state must be a decimal integer string, because parseInt throws on null or on
            // any other text.
            int state = Integer.parseInt(withdrawal.getState()) ;
            //状态
            updateProgress(state);
            mBankCardEndText.setText(getBankCardText());
            // The arrival time is a fixed text and is not taken from the record.
            mArriveTimeText.setText(R.string.to_account_time);
            mCreateTimeEndText.setText(withdrawal.getCreation_time());
            mWithdrawalIdText.setText(withdrawal.getWithdrawalCode());
        }
    }

    private void updateProgress(int state) {
        // State 2 sets only the creation time, and state 1 adds the review time. States 4 and 5
        // also mark the second step with a failure or success text. States 3 and 6 set the same
        // views to the same values, filling all three steps with the pay time as the completion
        // time. Any other number leaves the progress views as the layout set them.
        switch (state) {
            case 1:
                showPlayMoneyTime();
                mCreateTimeText.setText(withdrawal.getCreation_time());
                break;
            case 2:
                mCreateTimeText.setText(withdrawal.getCreation_time());
                break;
            case 3:
                //打款成功
                mCreateTimeText.setText(withdrawal.getCreation_time());
                showPlayMoneyTime();
                mPlan02.setImageDrawable(getResources().getDrawable(R.drawable.plan02_normal_ico));
                mPlan03.setImageDrawable(getResources().getDrawable(R.drawable.plan03_normal_ico));
                mPlayMonetText.setText(getResources().getString(R.string.apply_succeed));
                mPlayMonetText.setTextColor(getResources().getColor(R.color.withdraw_progress_text_color));
                mCompleteText.setTextColor(getResources().getColor(R.color.withdraw_progress_text_color));
                mCompleteText.setText(getResources().getString(R.string.play_money_succed));
                mCompleteTimeText.setText(withdrawal.getPayTime());
                break;
            case 4:
                //审核失败
                mCreateTimeText.setText(withdrawal.getCreation_time());
                showPlayMoneyTime();

                if (TextUtils.isEmpty(withdrawal.getAgainCheckTime()) && !TextUtils.isEmpty(withdrawal.getCheckTime())) {
                    mPlayMoneyTimeText.setText(withdrawal.getCheckTime());
                }
                mPlayMonetText.setText(getResources().getString(R.string.apply_failure));
                mPlan02.setImageDrawable(getResources().getDrawable(R.drawable.plan02_normal_ico));
                mPlayMonetText.setTextColor(getResources().getColor(R.color.withdraw_progress_text_color));
                break;
            case 5:
                //审核成功
                mCreateTimeText.setText(withdrawal.getCreation_time());
                showPlayMoneyTime();
                mPlayMonetText.setText(getResources().getString(R.string.apply_succeed));
                mPlayMonetText.setTextColor(getResources().getColor(R.color.withdraw_progress_text_color));
                mPlan02.setImageDrawable(getResources().getDrawable(R.drawable.plan02_normal_ico));
                break;
            case 6:
                //成功
                mCreateTimeText.setText(withdrawal.getCreation_time());
                showPlayMoneyTime();
                mPlan02.setImageDrawable(getResources().getDrawable(R.drawable.plan02_normal_ico));
                mPlan03.setImageDrawable(getResources().getDrawable(R.drawable.plan03_normal_ico));
                mPlayMonetText.setText(getResources().getString(R.string.apply_succeed));
                mPlayMonetText.setTextColor(getResources().getColor(R.color.withdraw_progress_text_color));
                mCompleteText.setTextColor(getResources().getColor(R.color.withdraw_progress_text_color));
                mCompleteText.setText(getResources().getString(R.string.play_money_succed));
                mCompleteTimeText.setText(withdrawal.getPayTime());
                break;
        }
    }
    
    private String getBankCardText() {
        String bankName = withdrawal.getBank_name() ;
        String bankCard = withdrawal.getBank_card() ;

        if (TextUtils.isEmpty(bankName)) {
            bankName = getString(R.string.unknow) ;
        }

        // Shows the bank name and the last four characters of the card, for example "12345678"
        // gives "Name(5678)". A missing card is shown as empty, and a shorter card is shown whole.
        if (bankCard == null) {
            bankCard = "" ;
        }
        return bankName + "(" + bankCard.substring(Math.max(0, bankCard.length() - 4), bankCard.length()) + ")";
    }

    private void showPlayMoneyTime() {
        //打款时间
        if (!TextUtils.isEmpty(withdrawal.getAgainCheckTime())) {
            mPlayMoneyTimeText.setText(withdrawal.getAgainCheckTime());
        } else if (!TextUtils.isEmpty(withdrawal.getCheckTime())) {
            mPlayMoneyTimeText.setText(withdrawal.getCheckTime());
        } else {
            mPlayMoneyTimeText.setText("");
        }
    }
}
