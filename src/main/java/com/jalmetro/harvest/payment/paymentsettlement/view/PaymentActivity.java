/*
 * Runs the payment page on top of a shared payment base activity. It reads the order id and the
 * allowed payment method codes from saved state or the launching intent, builds the presenter with
 * a PaySettlementRepository, and loads the settlement each time the page starts. The settlement
 * amount feeds the base class display and gates the QR and WeChat choices, and the Alipay
 * signature is kept for getOrderInfo. After the Alipay app reports success, a background thread
 * polls the order's payment status until the server confirms it, then opens the success page.
 */
package com.jalmetro.harvest.payment.paymentsettlement.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.payment.alipay.bean.AlipayResult;
import com.jalmetro.common.common.payment.wechat.WeChatPayer;
import com.jalmetro.common.common.payment.wechat.WeChatUtils;
import com.jalmetro.common.common.payment.wechat.bean.WeChatPaymentParameterBean;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.payment.AccountPaymentsActivity;
import com.jalmetro.harvest.payment.PaymentSuccessfulActivity;
import com.jalmetro.harvest.payment.QrCodePaymentActivity;
import com.jalmetro.harvest.payment.paymentsettlement.data.PaySettlementRepository;
import com.jalmetro.harvest.payment.paymentsettlement.data.bean.PaySettlementBean;
import com.jalmetro.harvest.payment.paymentsettlement.presenter.PaySettlementPresenter;
import com.jalmetro.harvest.payment.paymentsettlement.presenter.PaySettlementPresenterImpl;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.LoadingDialog;
import com.jalmetro.harvest.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class PaymentActivity extends com.jalmetro.common.common.payment.PaymentActivity implements PaySettlementView {
    /**
     * Stays 0 until showSettlement runs, and while it is 0 Alipay QR and WeChat payment are
     * refused.
     */
    private double amount;
    private PaySettlementPresenter presenter;
    /**
     * Ids of payment-status requests in flight. It is a CopyOnWriteArrayList so that
     * cancelRequests can remove entries while iterating over it.
     */
    private List<UUID> requestIds;
    private String orderId;
    /**
     * Payment method codes as read by the visibility checks: 1 is company, 2 is Alipay, 3 is
     * Alipay QR and 4 is the WeChat app. A null or empty list shows every method.
     */
    private ArrayList<Integer> paymentMethods;

    /**
     * Null until the Alipay signature request succeeds with a non-empty orderSign.
     */
    private String alipaySignature;
    private Thread pollingThread;
    private LoadingDialog loadingDialog;

    /**
     * Request code for QrCodePaymentActivity and the result code it returns on success, which this
     * page passes on to its own caller.
     */
    private static int ALIPAY_QRCODE_PAY_REQUEST = 2017;
    private static int ALIPAY_QRCODE_PAY_SUCCESS = 2018;

    @Override
    public void setPresenter(PaySettlementPresenter presenter) {
        attachPresenter((PaySettlementPresenter) presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh start the arguments come from the intent extras; after recreation they come
        // from the state written in onSaveInstanceState.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        // checkArguments throws rather than returning false, so a missing bundle or an empty
        // orderId stops onCreate with IllegalArgumentException.
        if (checkArguments(savedInstanceState)) {
            orderId = savedInstanceState.getString("orderId");
            paymentMethods = savedInstanceState.getIntegerArrayList(
                    "paymentMethods");
        }

        requestIds = new CopyOnWriteArrayList<>();
        // The presenter's constructor calls setPresenter on this view, which is how the presenter
        // field gets set without keeping the new instance here.
        new PaySettlementPresenterImpl(this, new PaySettlementRepository());
    }

    private boolean checkArguments(Bundle bundle) {
        if (bundle == null) {
            throw new IllegalArgumentException("Parameters in the wrong way, please ensure the parameters in the bundle");
        }
        if (TextUtils.isEmpty(bundle.getString("orderId"))) {
            throw new IllegalArgumentException("INTENT_KEY_ORDER_ID must not be empty");
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ALIPAY_QRCODE_PAY_REQUEST == requestCode) {
            // Any other result from the QR screen leaves this page open.
            if (ALIPAY_QRCODE_PAY_SUCCESS == resultCode) {
                setResult(ALIPAY_QRCODE_PAY_SUCCESS);
                finish();
            }
        }
    }

    private boolean shouldLoadAlipaySignature() {
        return paymentMethods != null && paymentMethods.contains(2);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every onStart, so the settlement is fetched again each time the page returns to
        // the foreground. The signature is fetched as well when method 2 is allowed.
        presenter.loadSettlement(orderId, shouldLoadAlipaySignature());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("orderId", orderId);
        outState.putIntegerArrayList("paymentMethods", paymentMethods);
    }

    @Override
    public int getLayoutId() {
        return R.layout.title_bar_layout;
    }

    @Override
    public int getBackButtonId() {
        return R.id.titleLeftImage;
    }

    @Override
    public int getTitleId() {
        return R.id.title_text;
    }

    @Override
    public void onCompanyPay() {
        Intent intent = new Intent(this, AccountPaymentsActivity.class);
        Bundle b = new Bundle();
        b.putString("orderId", orderId);
        b.putInt("paymentMethod", 1);
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public String getOrderInfo() {
        return alipaySignature;
    }

    /**
     * Polls the payment status every 5 seconds until the thread is interrupted.
     */
    private void startPolling() {
        // Each wait is made of 50 slices of 100 ms, so an interrupt ends the loop within about 100
        // ms instead of after the full round. Either InterruptedException or the interrupted flag
        // returns from run.
        pollingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    for (int i = 0; i < 50; i++) {
                        try {
                            TimeUnit.MILLISECONDS.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                    }
                    queryPaymentStatus();
                }
            }
        });
        pollingThread.start();
    }

    @Override
    public void onPause() {
        // Cancels outstanding status queries before the base class pauses; the polling thread
        // itself keeps running until onDestroy.
        cancelRequests();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Polling stops with the screen.
        if (pollingThread != null) {
            pollingThread.interrupt();
        }
        super.onDestroy();
    }

    private void cancelRequests() {
        // Removing while iterating works because the CopyOnWriteArrayList iterator walks a
        // snapshot of the list.
        for (UUID requestId : requestIds) {
            NetworkManager.cancelRequests(requestId);
            requestIds.remove(requestId);
        }
    }

    private void queryPaymentStatus() {
        final UUID requestId = UUID.randomUUID();
        requestIds.add(requestId);
        // The id is recorded before the request is sent so that cancelRequests can reach it, and
        // both outcomes remove it again.
        NetWorkActions.getInstance().requestOrderPayment(orderId,
                new RequestCallbacks.CacheCallback<ReturnBean>() {
                    @Override
                    public void onSuccess(ReturnBean result) {
                        requestIds.remove(requestId);
                        // Only a non-null result with errorCode 0 ends polling; any other reply,
                        // or an error, leaves the thread to query again on its next round.
                        if (result != null && result.getErrorCode() == 0) {
                            try {
                                // The interrupt makes the polling loop return at its next sleep or
                                // flag check, so no further queries are sent.
                                pollingThread.interrupt();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Dialog and activity work is posted with runOnUiThread, so it runs on
                            // the UI thread whichever thread delivers this callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    Intent intent = new Intent(
                                            PaymentActivity.this,
                                            PaymentSuccessfulActivity.class);
                                    Bundle b = new Bundle();
                                    b.putString("orderId", orderId);
                                    intent.putExtras(b);
                                    startActivity(intent);
                                    finish();
                                }
                            });

                        }
                    }

                    @Override
                    public void onError(int errorCode, String error) {
                        requestIds.remove(requestId);
                    }
                }, requestId);
    }

    @Override
    public void onPayResult(@NonNull AlipayResult result) {

        final String resultStatus = result.getResultStatus();
        // Determine whether resultStatus is 9000, then payment is successful
        if (TextUtils.equals(resultStatus, "9000")) {
            // The dialog shows the paying text only if no dialog instance exists yet, because
            // showLoadingDialog keeps an existing dialog's message.
            showLoadingDialog(getString(R.string.paying));
            startPolling();
        } else {
            // 判断resultStatus 为非“9000”则代表可能支付失败
            AppUtils.showToast(R.string.pay_fail, false);
        }
    }

    @Override
    public void onAlipayQrPay() {
        // amount is still 0 when the settlement has not loaded yet or the order total is 0, and in
        // either case QR payment is refused.
        if (Double.compare(amount, 0) == 0) {
            AppUtils.showToast(R.string.payment_zero_error, false);
        } else {
            Bundle b = new Bundle();
            b.putString("orderId", orderId);
            Intent intent = new Intent(this, QrCodePaymentActivity.class);
            intent.putExtras(b);
            startActivityForResult(intent, ALIPAY_QRCODE_PAY_REQUEST);
        }
    }

    @Override
    public void onWxAppPay() {
        if (Double.compare(amount, 0) == 0) {
            AppUtils.showToast(R.string.payment_zero_error, false);
        } else if (WeChatUtils.isWeChatMissing(this)) {
            AppUtils.showToast(R.string.wechat_no_install, false);
        } else {
            // The listener is registered before the parameters are requested, so it is in place
            // for this order id when the payment result comes back. Result 0 opens the success
            // page, -2 shows a cancel toast, -1 shows an error toast, and other values are
            // ignored.
            WXPayEntryActivity.setResultListener(orderId, new WXPayEntryActivity.WXPayResultListener() {
                @Override
                public void onResult(String tradeId, int payResult) {
                    switch (payResult) {
                        case 0:
                            Intent intent = new Intent(PaymentActivity.this,
                                    PaymentSuccessfulActivity.class);
                            Bundle b = new Bundle();
                            // The success page gets the tradeId from the result rather than this
                            // page's orderId.
                            b.putString("orderId", tradeId);
                            intent.putExtras(b);
                            startActivity(intent);
                            finish();
                            break;
                        case -2:
                            AppUtils.showToast(getString(R.string.wechat_err_cancel), false);
                            break;
                        case -1:
                            AppUtils.showToast(getString(R.string.wechat_err), false);
                            break;
                        default: //Do nothing
                    }
                }
            });
            // The presenter fetches the parameters and, on success, calls showWeChatPayment to
            // hand them to WeChatPayer.
            presenter.requestWeChatPayment(orderId);
        }
    }

    @Override
    public String getOrderNumber() {
        return orderId;
    }

    @Override
    public boolean isAlipayVisible() {
        // All four visibility checks follow one rule: with no method list every method is visible,
        // otherwise only the listed codes are. Example: the list [2, 4] shows Alipay and WeChat
        // and hides company and QR.
        return paymentMethods == null || paymentMethods.isEmpty() || paymentMethods.contains(2);
    }

    @Override
    public boolean isAlipayQrVisible() {
        return paymentMethods == null || paymentMethods.isEmpty() || paymentMethods.contains(3);
    }

    @Override
    public boolean isCompanyVisible() {
        return paymentMethods == null || paymentMethods.isEmpty() || paymentMethods.contains(1);
    }

    @Override
    public boolean isWxAppVisible() {
        return paymentMethods == null || paymentMethods.isEmpty() || paymentMethods.contains(4);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showSettlement(PaySettlementBean paymentOrderBean) {
        // Stores the amount used by the QR and WeChat zero checks before handing it to the base
        // class.
        amount = paymentOrderBean.getOrderMoney();
        super.setMoney(amount);
    }


    @Override
    public void showError(int errorCode, @Nullable String message) {
        // A server message takes priority; when the message is null or empty, ErrorMessages maps
        // the code to a string resource.
        if (!TextUtils.isEmpty(message)) {
            AppUtils.showToast(message, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }

    @Override
    public void setAlipaySignature(String alipaySignature) {
        this.alipaySignature = alipaySignature;
    }

    @Override
    public void closePage() {
        this.finish();
    }

    @Override
    public void showWeChatPayment(WeChatPaymentParameterBean paymentParameterBean) {
        WeChatPayer weChatPayer = new WeChatPayer();
        weChatPayer.pay(orderId, this, "YOUR_WECHAT_APP_ID", paymentParameterBean);
    }

    public void attachPresenter(PaySettlementPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Creates the dialog lazily and uses msg only at creation, falling back to the default loading
     * text when no message is given. It is synchronized together with dismissLoadingDialog, so
     * creating and clearing loadingDialog cannot interleave.
     */
    private synchronized void showLoadingDialog(String... msg) {
        if (loadingDialog == null) {
            if (msg != null && msg.length != 0) {
                loadingDialog = new LoadingDialog(this, msg[0], true, true);
            } else {
                loadingDialog = new LoadingDialog(this, getString(R.string.loading_msg), true, true);
            }
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * The field is cleared after dismissing, so the next showLoadingDialog builds a fresh dialog
     * that can carry a new message.
     */
    private synchronized void dismissLoadingDialog() {
         if(loadingDialog != null && loadingDialog.isShowing()) {
             loadingDialog.dismiss();
             loadingDialog = null;
         }
    }
}
