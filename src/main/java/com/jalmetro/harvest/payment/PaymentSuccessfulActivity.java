/*
 * Shows the payment details of one order. onCreate takes the order id from the saved state or from
 * the launching intent, and onStart asks the server for the payment result. The answer is turned
 * into a PaymentSuccessBean and written into the bound views. Each request is tagged with a fresh
 * UUID that is kept in requestIds, so onPause can cancel them all. requestInFlight and
 * resendOnResume pass state from the request callbacks to onPause and onResume, so an answer cut
 * off by a pause is requested again. requestIds is created in initView, which therefore has to run
 * before onStart sends the first request.
 */
package com.jalmetro.harvest.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.enums.PayMethod;
import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.payment.paymentsuccess.data.bean.PaymentSuccessBean;
import com.jalmetro.harvest.payment.paymentsuccess.data.bean.PaymentSuccessNetBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PaymentSuccessfulActivity extends BaseActivity implements View.OnClickListener {
    private String orderId;

    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mSaleTitle;
    @BindView(R.id.next_textView)
    protected TextView mSaleAdd;
    @BindView(R.id.tv_payment_success_orderId)
    protected TextView mTvPaymentSuccessOrderId;
    @BindView(R.id.tv_payment_success_pay_state)
    protected TextView mTvPaymentSuccessPayState;
    @BindView(R.id.tv_payment_success_pay_method)
    protected TextView mTvPaymentSuccessPayMethod;
    @BindView(R.id.tv_payment_success_pay_time)
    protected TextView mTvPaymentSuccessPayTime;
    @BindView(R.id.tv_payment_success_pay_money)
    protected TextView mTvPaymentSuccessPayMoney;
    @BindView(R.id.tv_payment_success_pay_discount)
    protected TextView mTvPaymentSuccessPayDiscount;
    @BindView(R.id.ll_payment_success_pay_discount)
    protected LinearLayout mLlPaymentSuccessPayDiscount;
    @BindView(R.id.ll_success_logo)
    protected LinearLayout mLlSuccessLogo;//只有请求成功时才展示

    /**
     * UUIDs of the requests sent by this screen. Entries are added but never removed, so
     * cancelRequests cancels every id ever recorded, including ones already answered.
     */
    private List<UUID> requestIds;

    /** True while the last result request has not yet answered. */
    private boolean requestInFlight;
    /** Set when onPause cancelled an unanswered request, so onResume sends it again. */
    private boolean resendOnResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh launch has no saved state, so the order id comes from the intent extras; after
        // recreation, the id stored by onSaveInstanceState is used instead.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        // checkParams either throws or returns true, so orderId is always set when onCreate
        // returns normally.
        if (checkParams(savedInstanceState)) {
            orderId = savedInstanceState.getString("orderId");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the background fetches the result again.
        requestPaymentResult();
    }

    @Override
    protected void initView() {
        mTitleLeftImage.setOnClickListener(this);
        mSaleTitle.setText(R.string.pay_succed);
        mSaleAdd.setVisibility(View.GONE);

        // Created here and not at declaration, so requestPaymentResult, which adds to this list,
        // depends on initView having run first.
        requestIds = new ArrayList<>();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_payment_success);
        ButterKnife.bind(this);
    }

    /**
     * A null bundle, or a missing or empty orderId, throws IllegalArgumentException and stops the
     * launch; otherwise the method returns true.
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
        // Stored under the same key that onCreate reads, so a recreated activity does not need the
        // intent extras.
        outState.putString("orderId", orderId);
    }

    private void requestPaymentResult() {
        // Cleared at the start so a request sent from onStart also uses up a pending resend. For
        // example, pause with a request unanswered, then stop and start: onStart sends one request
        // and the following onResume sees false.
        resendOnResume = false;
        // Without a network only a toast is shown and nothing is sent, so requestInFlight stays
        // false and a later pause schedules no resend.
        if (DeviceUtils.isNetworkAvailable()) {
            showLoading(getString(R.string.loading));

            final UUID requestId = UUID.randomUUID();
            requestIds.add(requestId);
            requestInFlight = true;

            NetWorkActions.getInstance().getPaymentSuccess(orderId, new RequestCallbacks.ResponseCallback() {
                @Override
                public void onResponse(Object result, boolean fromCache) {
                    PaymentSuccessNetBean networkResult = (PaymentSuccessNetBean) result;
                    requestInFlight = false;
                    hideLoading();

                    if (networkResult != null) {
                        // Error code 0 means success; any other code shows the server's info text
                        // and leaves the screen open without details.
                        if (networkResult.getErrorCode() == 0) {
                            PaymentSuccessBean paymentSuccessBean = toPaymentSuccessBean(networkResult);
                            if (paymentSuccessBean != null) {
                                showPaymentResult(paymentSuccessBean);
                            } else {
                                AppUtils.showToast(R.string.order_payment_state_syn, false);
                                finish();
                            }
                        } else {
                            AppUtils.showToast(networkResult.getInfo(), false);
                        }
                    } else {
                        AppUtils.showToast(R.string.network_other_err, false);
                    }
                }

                @Override
                public void onFailure(int errorType, Request error) {
                    requestInFlight = false;
                    hideLoading();
                    // Error type 0 shows the timeout message, 1 the connection message, and any
                    // other value a generic result error; the screen stays open in every case.
                    if (errorType == 0) {
                        AppUtils.showToast(R.string.network_timeout, false);
                    } else if (errorType == 1) {
                        AppUtils.showToast(R.string.network_con_err, false);
                    } else {
                        AppUtils.showToast(R.string.result_err, false);
                    }
                }
            }, requestId);
        } else {
            AppUtils.showToast(R.string.network_con_err, false);
        }
    }

    private void showPaymentResult(PaymentSuccessBean networkResultBean) {
        if (networkResultBean != null) {
            mLlSuccessLogo.setVisibility(View.VISIBLE);
            mTvPaymentSuccessOrderId.setText(networkResultBean.getOrderId());
            mTvPaymentSuccessPayMoney.setText(getString(R.string.reward, AppUtils.formatMoney(networkResultBean.getPayMoney())));
            mTvPaymentSuccessPayTime.setText(DateUtils.formatUnixTime(networkResultBean.getPayTime(), "yyyy-MM-dd HH:mm:ss"));
            mTvPaymentSuccessPayState.setText(networkResultBean.getPayState());
            int payMethodInt = networkResultBean.getPayMethod();
            // PayMethod.getEnum returns null for an unknown code; then the raw number is formatted
            // into payment_payment_other, so code 7 is shown through that string with 7.
            PayMethod payMethod = PayMethod.getEnum(payMethodInt);
            if (payMethod != null) {
                mTvPaymentSuccessPayMethod.setText(payMethod.getName());
            } else {
                mTvPaymentSuccessPayMethod.setText(getString(R.string.payment_payment_other, payMethodInt));
            }

            double discount = networkResultBean.getDiscountMoney();
            // A discount of 0.001 or less counts as none and hides the whole discount row, so
            // 0.0005 is hidden while 0.01 is shown formatted.
            if (discount > 0.001) {
                mLlPaymentSuccessPayDiscount.setVisibility(View.VISIBLE);
                mTvPaymentSuccessPayDiscount.setText(getString(R.string.reward, AppUtils.formatMoney(discount)));
            } else {
                mLlPaymentSuccessPayDiscount.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Returns null when data or paySuccess is missing, or when building the bean throws; the
     * caller treats null as an incomplete result and closes the screen.
     */
    private PaymentSuccessBean toPaymentSuccessBean(PaymentSuccessNetBean networkResultBean) {
        if (networkResultBean != null && networkResultBean.getData() != null
                && networkResultBean.getData().getPaySuccess() != null) {
            PaymentSuccessNetBean.DataBean.PaySuccessBean paySuccessNetBean = networkResultBean.getData().getPaySuccess();
            try {
                PaymentSuccessBean paymentSuccessBean = new PaymentSuccessBean(
                        paySuccessNetBean.getOrderNumber(),
                        paySuccessNetBean.getIsPayName(),
                        paySuccessNetBean.getPayType(),
                        paySuccessNetBean.getOrderPayTime(),
                        paySuccessNetBean.getOrderMoney(),
                        paySuccessNetBean.getPreferentialMoney());
                return paymentSuccessBean;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read before cancelling, so onResume knows whether the request being cut off had already
        // been answered.
        resendOnResume = requestInFlight;
        cancelRequests();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resendOnResume) {
            requestPaymentResult();
        }
    }

    private void cancelRequests() {
        for (UUID requestId : requestIds) {
            NetworkManager.cancelRequests(requestId);
        }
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
}
