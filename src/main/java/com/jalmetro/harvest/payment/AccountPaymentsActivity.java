/*
 * Shows the bank transfer details for one order in one of two modes, 1 or 2, read from saved state
 * or the launching intent. onCreate checks those values and sets the mode's labels. onStart
 * fetches the account details, tagging each request with a UUID so that onPause can cancel it and
 * onResume can fetch again. The fetched name, number and bank are compared with fixed resource
 * strings. Only a full match enables the copy button and stores the details in its tag, which
 * onClick then copies to the clipboard.
 */
package com.jalmetro.harvest.payment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.payment.accountpayment.data.bean.AccountPaymentBean;
import com.jalmetro.harvest.payment.accountpayment.data.bean.AccountPaymentNetBean;
import com.jalmetro.harvest.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Description:对公转账／对私转账页
 */
public class AccountPaymentsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mSaleTitle;
    @BindView(R.id.next_textView)
    protected TextView mSaleAdd;

    @BindView(R.id.tv_account_payment_tip)
    protected TextView mTvAccountPaymentTip;
    @BindView(R.id.tv_account_payment_order_number)
    protected TextView mTvAccountPaymentOrderNumber;
    @BindView(R.id.tv_payment_method)
    protected TextView mTvPaymentMethod;
    @BindView(R.id.tv_payment_money)
    protected TextView mTvPaymentMoney;
    @BindView(R.id.tv_account_type)
    protected TextView mTvAccountType;

    @BindView(R.id.bt_copy_info)
    protected TextView mBtCopyInfo;

    @BindView(R.id.tv_payment_account)
    protected TextView mTvPaymentAccount;
    @BindView(R.id.tv_payment_account_number)
    protected TextView mTvPaymentAccountNumber;
    @BindView(R.id.tv_payment_account_bank)
    protected TextView mTvPaymentAccountBank;
    @BindView(R.id.tv_payment_account_bank_num)
    protected TextView mTvPaymentAccountBankNum;
    @BindView(R.id.tv_payment_id)
    protected TextView mTvPaymentId;
    @BindView(R.id.ll_payment_account_bank_num)
    protected LinearLayout mLlPaymentAccountBankNum;

    // 1: company account, 2: individual account
    private int paymentMethod;
    /**
     * Order identifier from the bundle; it is sent with every fetch and written back in
     * onSaveInstanceState.
     */
    private String orderId;

    /**
     * One UUID is added per request started and none is ever removed, so cancelRequests cancels
     * every request this activity has issued.
     */
    private List<UUID> requestIds;

    // Set when onPause cancels requests; onResume fetches again unless onStart already has.
    private boolean requestsCancelled;

    /**
     * Both clickable views share this activity's onClick, which tells them apart by view ID.
     * requestIds must exist before onStart calls requestAccountPayment.
     */
    @Override
    protected void initView() {
        mSaleTitle.setText(R.string.checkout_counter);
        mSaleAdd.setVisibility(View.GONE);

        mTitleLeftImage.setOnClickListener(this);
        mBtCopyInfo.setOnClickListener(this);

        requestIds = new ArrayList<>();
    }

    /**
     * ButterKnife.bind must come after the layout is inflated, because the generated binding looks
     * each view up in it.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_account_payment);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is preferred to the intent extras, so a recreated activity keeps its own
        // order and mode, which onSaveInstanceState stored.
        Bundle bundle = savedInstanceState;
        if(null == bundle) {
            bundle = getIntent().getExtras();
        }
        // checkIntentParameters either returns true or throws, so this block runs whenever
        // onCreate gets past it.
        if (checkIntentParameters(bundle)) {
            paymentMethod = bundle.getInt("paymentMethod");
            orderId = bundle.getString("orderId");
            showPaymentMethodInfo(paymentMethod);
            mTvAccountPaymentOrderNumber.setText(orderId);
        }
    }

    /**
     * The flag is cleared before fetching so the onResume that follows does not start a second
     * request.
     */
    @Override
    protected void onStart() {
        super.onStart();
        requestsCancelled = false;
        requestAccountPayment();
    }

    /**
     * Throws IllegalArgumentException for a null bundle, a missing or empty orderId, or any mode
     * other than 1 or 2. A missing mode reads as 0 and is rejected. It never returns false.
     */
    private boolean checkIntentParameters(Bundle bundle) {
        boolean isValid = false;
        if (null == bundle) {
            throw new IllegalArgumentException("Parameters in the wrong way, please ensure the parameters in the bundle");
        } else {
            if (TextUtils.isEmpty(bundle.getString("orderId"))) {
                throw new IllegalArgumentException("INTENT_PARAMETERS_ORDER_ID must not be empty");
            }
            int paymentMethod = bundle.getInt("paymentMethod", 0);
            if (paymentMethod == 1
                    || paymentMethod == 2) {
                isValid = true;
            } else {
                throw new IllegalArgumentException("INTENT_PARAMETERS_PAYMENT_METHOD Incoming error");
            }
        }
        return isValid;
    }

    /**
     * Mode 1 shows the bank-number row and mode 2 hides it. The guard above means the default case
     * is never reached with another value.
     */
    private void showPaymentMethodInfo(int paymentMethod) {
        if (paymentMethod != 1
                && paymentMethod != 2) {
            throw new IllegalArgumentException("INTENT_PARAMETERS_PAYMENT_METHOD Incoming error");
        }

        switch (paymentMethod) {
            case 1:
                mTvAccountPaymentTip.setText(R.string.company_accounts_tip);
                mTvPaymentMethod.setText(R.string.payment_method_transfer_company_accounts);
                mTvAccountType.setText(R.string.company_payment);
                mLlPaymentAccountBankNum.setVisibility(View.VISIBLE);
                break;
            case 2:
            default:
                mTvAccountPaymentTip.setText(R.string.individual_accounts_tip);
                mTvPaymentMethod.setText(R.string.payment_method_transfer_individual_accounts);
                mTvAccountType.setText(R.string.individual_payment);
                mLlPaymentAccountBankNum.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Saves the same two keys that onCreate reads, so recreation does not depend on the intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("paymentMethod", paymentMethod);
        outState.putString("orderId", orderId);
    }

    /**
     * When offline it only shows a toast and starts nothing. Otherwise it registers the request's
     * UUID before the call, so a pause that arrives before the response can still cancel it.
     */
    private void requestAccountPayment() {
        if (DeviceUtils.isNetworkAvailable()) {
            showLoading(getString(R.string.loading));
            final UUID uuid = UUID.randomUUID();
            requestIds.add(uuid);
            NetWorkActions.getInstance().getAccountPayment(orderId, paymentMethod, new RequestCallbacks.ResponseCallback<AccountPaymentNetBean>() {

                @Override
                public void onResponse(AccountPaymentNetBean result, boolean fromCache) {
                    // Loading is hidden first on every response path, including the error paths.
                    hideLoading();
                    if (result != null) {
                        // An error code of 0 means success. Any other code shows the server's own
                        // info text and leaves the screen open.
                        if (result.getErrorCode() == 0) {
                            // Only a bean that fails checkNetBeanValid closes the screen, 500 ms
                            // after the toast. A null result from the conversion shows the same
                            // toast but keeps the activity open.
                            if (AccountPaymentNetBean.checkNetBeanValid(result)) {
                                AccountPaymentBean accountPaymentBean = AccountPaymentBean.transAccountPaymentReturnBean2AccountPaymentShowBean(result);
                                if (accountPaymentBean != null) {
                                    showAccountPayment(accountPaymentBean);
                                } else {
                                    AppUtils.showToast(R.string.network_other_err, false);
                                }
                            } else {
                                AppUtils.showToast(R.string.network_other_err, false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 500);
                            }
                        } else {
                            AppUtils.showToast(result.getInfo(), false);
                        }
                    } else {
                        AppUtils.showToast(R.string.network_other_err, false);
                    }
                }

                @Override
                public void onFailure(int reason, Request error) {
                    hideLoading();
                    // Failure codes map to messages: 0 gives a timeout message, 1 a connection
                    // error, and any other value a generic result error.
                    if (reason == 0) {
                        AppUtils.showToast(R.string.network_timeout, false);
                    } else if (reason == 1) {
                        AppUtils.showToast(R.string.network_con_err, false);
                    } else {
                        AppUtils.showToast(R.string.result_err, false);
                    }
                }
            }, uuid);
        } else {
            AppUtils.showToast(R.string.network_con_err, false);
        }
    }

    /**
     * All fields are filled before validation, so mismatched details still appear on screen even
     * though copying is disabled.
     */
    private void showAccountPayment(AccountPaymentBean accountPaymentBean) {
        if (null != accountPaymentBean) {
            mTvPaymentMoney.setText(getString(R.string.reward, AppUtils.formatMoney(accountPaymentBean.getOrderMoney())));
            mTvPaymentAccount.setText(accountPaymentBean.getAccountName());
            mTvPaymentAccountNumber.setText(accountPaymentBean.getAccount());
            mTvPaymentAccountBank.setText(accountPaymentBean.getOpenBank());
            mTvPaymentAccountBankNum.setText(accountPaymentBean.getUnionpayNumber());
            mTvPaymentId.setText(accountPaymentBean.getRemittanceIdentificationNumber());
            if (!isAccountInfoValid(accountPaymentBean, paymentMethod)) {
                mBtCopyInfo.setEnabled(false);
                showAccountErrorDialog();
            } else {
                mBtCopyInfo.setEnabled(true);
                mBtCopyInfo.setTag(accountPaymentBean);
            }
        }
    }

    private void showAccountErrorDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.account_error_info))
                .setCancelable(false)
                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * All three fields must equal the resource strings for the given mode. Because equals is
     * called on the resource string, a null field gives false. A null bean or a mode other than 1
     * or 2 also gives false.
     */
    private boolean isAccountInfoValid(AccountPaymentBean accountPaymentBean, int paymentMethod) {
        boolean isValid = false;
        if (null != accountPaymentBean) {
            switch (paymentMethod) {
                case 1:
                    isValid = getString(R.string.company_account_number).equals(accountPaymentBean.getAccount())
                            && getString(R.string.company_account_bank).equals(accountPaymentBean.getOpenBank())
                            && getString(R.string.company_account_name).equals(accountPaymentBean.getAccountName());
                    break;
                case 2:
                    isValid = getString(R.string.individual_account_number).equals(accountPaymentBean.getAccount())
                            && getString(R.string.individual_account_bank).equals(accountPaymentBean.getOpenBank())
                            && getString(R.string.individual_account_name).equals(accountPaymentBean.getAccountName());
                    break;
            }
        }
        return isValid;
    }

    @Override
    public void onClick(View v) {
        // The copy button's tag is set only after the details pass isAccountInfoValid, so a null
        // tag means nothing valid has been loaded and a failure toast is shown.
        switch (v.getId()) {
            case R.id.bt_copy_info:
                AccountPaymentBean accountPaymentBean = (AccountPaymentBean) v.getTag();
                if (accountPaymentBean != null) {
                    // The clipboard text is the bean's toString output followed by the
                    // payment_id_tip string.
                    copyToClipboard(accountPaymentBean.toString() + getString(R.string.payment_id_tip), this);
                } else {
                    AppUtils.showToast(R.string.copy_fail, false);
                }
                break;
            case R.id.titleLeftImage:
                onBackPressed();
                break;
        }
    }

    /**
     * Fetches again only after onPause has cancelled requests. After pause and resume without a
     * stop, the fetch happens here. After a stop, onStart has already cleared the flag and
     * fetched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (requestsCancelled) {
            requestsCancelled = false;
            requestAccountPayment();
        }
    }

    /**
     * Every tracked request is cancelled on pause, so no callback updates the screen while it is
     * paused. The flag lets the next onStart or onResume fetch again.
     */
    @Override
    public void onPause() {
        super.onPause();
        cancelRequests();
        requestsCancelled = true;
    }

    private void cancelRequests() {
        for (UUID uuid : requestIds) {
            NetworkManager.cancelRequests(uuid);
        }
    }

    // 复制方法
    private void copyToClipboard(String text, Context mContext) {
        // The clip has a null label and plain text only. The success toast follows the
        // setPrimaryClip call.
        ClipboardManager clip = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, text);
        clip.setPrimaryClip(clipData);
        AppUtils.showToast(R.string.copy_success, false);
    }
}
