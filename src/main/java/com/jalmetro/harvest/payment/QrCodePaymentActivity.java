/*
 * Shows a payment QR code for one order and waits until the order is paid. onStart requests the
 * code; a valid answer is drawn on screen and starts a background thread that repeatedly asks the
 * server whether the order is paid. When it is paid, the screen opens PaymentSuccessfulActivity
 * with the same order id and finishes. onStop cancels all tracked requests and interrupts the
 * polling thread, and the next onStart begins again. requestIds and pollingThread are shared by
 * the main thread, the polling thread and the network callbacks.
 */
package com.jalmetro.harvest.payment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.payment.qrcodepayment.data.bean.QrCodePaymentBean;
import com.jalmetro.harvest.payment.qrcodepayment.data.bean.QrCodePaymentNetBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class QrCodePaymentActivity extends BaseActivity implements View.OnClickListener {
    private String orderId;

    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mSaleTitle;
    @BindView(R.id.next_textView)
    protected TextView mSaleAdd;
    @BindView(R.id.title_rl)
    protected RelativeLayout mRlSaleTitle;
    @BindView(R.id.tv_qr_payment_orderId)
    protected TextView mTvQrPaymentOderId;
    @BindView(R.id.iv_qr_payment_qrCode)
    protected ImageView mIvQrPaymentQrCode;
    @BindView(R.id.tv_qr_payment_amount_receivable)
    protected TextView mTvQrPaymentAmountReceivable;

    private DisplayImageOptions displayOptions;
    /**
     * Ids of pending requests. They are added from the main thread and the polling thread, removed
     * in callbacks and iterated in cancelRequests, and CopyOnWriteArrayList allows all of these
     * without extra locking.
     */
    private List<UUID> requestIds;

    /**
     * Null until the first valid QR answer arrives; cancelRequests and the paid callback interrupt
     * it to stop polling.
     */
    private Thread pollingThread;

    @Override
    protected void initView() {
        mSaleAdd.setVisibility(View.GONE);
        mSaleTitle.setText(R.string.checkout_counter);
        mRlSaleTitle.setBackgroundResource(R.color.payment_bg);
        mTitleLeftImage.setOnClickListener(this);
        findViewById(R.id.title_bottom_line).setVisibility(View.GONE);
        findViewById(R.id.title_bottom_line2).setVisibility(View.GONE);

        requestIds = new CopyOnWriteArrayList<>();

        // Neither memory nor disk caching is used, so each display loads the image from its
        // address again.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false).build();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_qr_code_payment);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh launch has no saved state, so the order id comes from the intent extras.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        if (checkParams(savedInstanceState)) {
            orderId = savedInstanceState.getString("orderId");
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start. Since onStop stops the polling thread, coming back fetches the
        // code again and starts a new thread.
        requestQrCode();
    }

    private void requestQrCode() {
        // Without a network only a toast is shown: no polling starts and the screen stays open.
        if (DeviceUtils.isNetworkAvailable()) {
            showLoading(getString(R.string.loading));

            final UUID requestId = UUID.randomUUID();
            requestIds.add(requestId);

            NetWorkActions.getInstance().getQrCodePayment(orderId, new RequestCallbacks.ResponseCallback() {
                @Override
                public void onResponse(Object result, boolean fromCache) {
                    QrCodePaymentNetBean networkResult = (QrCodePaymentNetBean) result;
                    hideLoading();

                    if (networkResult != null) {
                        if (networkResult.getErrorCode() == 0) {
                            // An answer with error code 0 is still rejected if its QR code or
                            // order number is empty or its amount is negative; the screen then
                            // closes 500 ms after the toast.
                            if (isValidPayment(networkResult)) {
                                QrCodePaymentBean qrCodePaymentBean = toQrCodePaymentBean(networkResult);
                                if (qrCodePaymentBean != null) {
                                    showQrCode(qrCodePaymentBean);
                                    // Polling starts only after the code is shown, and each
                                    // onStart that receives a valid answer starts a new thread.
                                    startPolling();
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
                            // A nonzero error code only shows the server's message; the screen
                            // stays open and no polling starts.
                            AppUtils.showToast(networkResult.getInfo(), false);
                        }
                    } else {
                        AppUtils.showToast(R.string.network_other_err, false);
                    }
                }

                @Override
                public void onFailure(int errorType, Request error) {
                    hideLoading();

                    if (errorType == 0) {
                        AppUtils.showToast(R.string.network_timeout, false);
                    } else if (errorType == 1) {
                        AppUtils.showToast(R.string.network_con_err, false);
                    } else {
                        AppUtils.showToast(R.string.result_err, false);
                    }
                    // Any transport failure closes the screen 500 ms after its toast.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                }
            }, requestId);
        } else {
            AppUtils.showToast(R.string.network_con_err, false);
        }
    }

    /**
     * A null bundle, or a missing or empty orderId, throws IllegalArgumentException; otherwise the
     * method returns true.
     */
    private boolean checkParams(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            throw new IllegalArgumentException("Parameters in the wrong way, please ensure the parameters in the" +
                    " bundle");
        }
        String orderId = savedInstanceState.getString("orderId");
        if (TextUtils.isEmpty(orderId)) {
            throw new IllegalArgumentException("INTENT_PARAMETERS_ORDER_ID must not be empty");
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderId", orderId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftImage:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * Returns null when data or payment is missing; onResponse calls it only after isValidPayment
     * has checked the same fields.
     */
    private QrCodePaymentBean toQrCodePaymentBean(QrCodePaymentNetBean networkResultBean) {
        QrCodePaymentBean qrCodePaymentBean = null;
        if (networkResultBean != null && networkResultBean.getData() != null
                && networkResultBean.getData().getPayment() != null) {
            QrCodePaymentNetBean.DataBean.PaymentBean qrCodePaymentNetBean = networkResultBean.getData().getPayment();
            qrCodePaymentBean = new QrCodePaymentBean(
                    qrCodePaymentNetBean.getOrderNumber(),
                    qrCodePaymentNetBean.getOrderMoney(),
                    qrCodePaymentNetBean.getQrCode());
        }
        return qrCodePaymentBean;
    }

    private void showQrCode(QrCodePaymentBean qrCodePaymentBean) {
        if (qrCodePaymentBean != null) {
            mTvQrPaymentOderId.setText(qrCodePaymentBean.getOrderNumber());
            ImageLoader.getInstance().displayImage(qrCodePaymentBean.getQrCode(),
                    mIvQrPaymentQrCode,
                    displayOptions);
            mTvQrPaymentAmountReceivable.setText(getString(R.string.reward, String.valueOf(qrCodePaymentBean.getOrderMoney())));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping also ends polling, so payment is not checked while the screen is hidden; the
        // next onStart fetches a new code and polls again.
        cancelRequests();
    }

    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so removing each id inside the loop does
     * not throw ConcurrentModificationException.
     */
    private void cancelRequests() {
        for (UUID requestId : requestIds) {
            NetworkManager.cancelRequests(requestId);
            requestIds.remove(requestId);
        }
        // pollingThread is still null if no valid code has arrived; the catch absorbs the
        // NullPointerException that interrupt then throws.
        try {
            pollingThread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Queries the payment status every 5 seconds until the thread is interrupted
    private void startPolling() {
        pollingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each round splits the wait into 50 sleeps of 100 ms. An interrupt during a sleep
                // ends the thread through the exception, and one that arrives between sleeps ends
                // it through the flag check.
                while (true) {
                    for (int i=0;i<50;i++){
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
                    // Runs on the polling thread, not the main thread.
                    queryPaymentStatus();
                }
            }
        });
        pollingThread.start();
    }

    private void queryPaymentStatus() {
        // Each query gets its own id, so onStop can cancel it and its callbacks can remove exactly
        // that id.
        final UUID requestId = UUID.randomUUID();
        requestIds.add(requestId);

        NetWorkActions.getInstance().requestOrderPayment(orderId, new RequestCallbacks.CacheCallback<ReturnBean>() {
            @Override
            public void onSuccess(ReturnBean returnBean) {
                requestIds.remove(requestId);
                if (returnBean != null) {
                    // Error code 0 means paid; any other code or a null answer waits for the next
                    // round, and onError does the same.
                    if (returnBean.getErrorCode() == 0) {
                        try {
                            // Stops the polling thread first, so no more queries are sent while
                            // navigation is queued.
                            pollingThread.interrupt();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // runOnUiThread runs the navigation and finish on the main thread,
                        // whichever thread delivered this callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", orderId);
                                gotoActivity(PaymentSuccessfulActivity.class, bundle);
                                // A caller that started this screen for a result receives result
                                // code 2018.
                                setResult(2018);
                                finish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                requestIds.remove(requestId);
            }
        }, requestId);
    }

    private boolean isValidPayment(QrCodePaymentNetBean networkResultBean) {
        if (networkResultBean != null && networkResultBean.getData() != null
                && networkResultBean.getData().getPayment() != null) {
            QrCodePaymentNetBean.DataBean.PaymentBean qrCodePaymentNetBean = networkResultBean.getData().getPayment();
            // Valid only when the QR code and order number are non-empty and the amount is not
            // negative, so an amount of 0 passes and -1 fails.
            return !(
                    TextUtils.isEmpty(qrCodePaymentNetBean.getQrCode())
                            || TextUtils.isEmpty(qrCodePaymentNetBean.getOrderNumber())
                            || qrCodePaymentNetBean.getOrderMoney() < 0
            );
        }
        return false;
    }
}
