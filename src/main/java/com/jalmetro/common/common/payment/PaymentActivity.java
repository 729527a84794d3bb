/*
 * Provides an abstract checkout screen that shows an amount and an order number and offers four
 * ways to pay: Alipay, Alipay QR, company and WeChat app. Subclasses supply the layout ids, the
 * order data, which payment rows are visible and the handlers for each way. onCreate binds the
 * views and wires the listeners, and onStart re-reads the visibility flags and the order number.
 * Alipay is the only way paid inside this class, through AlipayPayer, and its outcome goes back to
 * onPayResult; the other ways call subclass hooks.
 */
package com.jalmetro.common.common.payment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.common.payment.alipay.AlipayPayer;
import com.jalmetro.common.common.payment.alipay.bean.AlipayResult;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.widget.CustomDialog;

import java.text.DecimalFormat;

public abstract class PaymentActivity extends BaseActivity {

    private TextView moneyView;
    private TextView orderNumberView;
    private LinearLayout companyLayout;
    private LinearLayout alipayQrLayout;
    private LinearLayout alipayLayout;
    private LinearLayout wxAppLayout;

    /**
     * The Alipay, Alipay QR and WeChat rows first ask for confirmation, showing the amount stored
     * in moneyView's tag. If setMoney was never called, the tag is null and String.valueOf shows
     * the text "null".
     */
    private View.OnClickListener alipayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showConfirmDialog(
                    getString(R.string.payment_way_alipay), String.valueOf(moneyView.getTag()),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            payWithAlipay();
                        }
                    });
        }
    };

    private View.OnClickListener alipayQrClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showConfirmDialog(
                    getString(R.string.payment_way_alipay_qr), String.valueOf(moneyView.getTag()),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onAlipayQrPay();
                        }
                    });
        }
    };

    /**
     * Company payment goes straight to the subclass with no confirm dialog.
     */
    private View.OnClickListener companyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onCompanyPay();
        }
    };

    private View.OnClickListener wxAppClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showConfirmDialog(
                    getString(R.string.payment_wx_app), String.valueOf(moneyView.getTag()),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onWxAppPay();
                        }
                    });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run before setupViews, because setupViews attaches listeners to the
        // fields that bindViews fills; in the other order the listener setup throws
        // NullPointerException.
        setContentView(R.layout.activity_payment);
        bindViews();
        setupViews();
    }

    private void setupViews() {
        int layoutId = getLayoutId();
        // A layout id of 0 means the subclass adds no view of its own.
        if (layoutId != 0) {
            View self = View.inflate(this, layoutId, null);
            View paymentLayout = findViewById(R.id.ll_payment);
            ViewGroup parentView = (ViewGroup) paymentLayout.getParent();
            // Index 0 places the subclass view ahead of the payment rows in the same parent. It is
            // added before the back button and title lookups below, so those ids may come from the
            // subclass layout.
            parentView.addView(self, 0);
        }
        View backButton = findViewById(getBackButtonId());
        View titleBarTitle = findViewById(getTitleId());
        // Both ids are optional: a missing back button is skipped, and a title that is not a
        // TextView is only logged.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        if (titleBarTitle != null) {
            if (titleBarTitle instanceof TextView) {
                ((TextView) titleBarTitle).setText(R.string.order_payment);
            } else {
                AppLog.debug("PaymentActivity", "titleBarTitle is not TextView");
            }
        }
        alipayLayout.setOnClickListener(alipayClickListener);
        alipayQrLayout.setOnClickListener(alipayQrClickListener);
        companyLayout.setOnClickListener(companyClickListener);
        wxAppLayout.setOnClickListener(wxAppClickListener);
    }

    /**
     * The text gets the formatted value, and the tag keeps the same formatted string that the
     * confirm dialogs show.
     */
    protected void setMoney(double money) {
        setPriceText(formatMoney(money), moneyView);
        moneyView.setTag(formatMoney(money));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Done in onStart, so the row visibility and the order number are refreshed each time the
        // screen comes back to the foreground.
        updatePaymentVisibility();
        orderNumberView.setText(getOrderNumber());
    }

    private void updatePaymentVisibility() {
        alipayQrLayout.setVisibility(isAlipayQrVisible() ? View.VISIBLE : View.GONE);
        companyLayout.setVisibility(isCompanyVisible() ? View.VISIBLE : View.GONE);
        alipayLayout.setVisibility(isAlipayVisible() ? View.VISIBLE : View.GONE);
        wxAppLayout.setVisibility(!isWxAppVisible() ? View.GONE : View.VISIBLE);
    }

    private void bindViews() {
        companyLayout = (LinearLayout) findViewById(R.id.ll_company);
        alipayQrLayout = (LinearLayout) findViewById(R.id.ll_alipay_qr);
        alipayLayout = (LinearLayout) findViewById(R.id.ll_alipay);
        wxAppLayout = (LinearLayout) findViewById(R.id.ll_wxapp);
        moneyView = (TextView) findViewById(R.id.tv_payment_money);
        orderNumberView = (TextView) findViewById(R.id.tv_payment_order_number);
    }

    protected void payWithAlipay() {
        String alipayOrderInfo = getOrderInfo();
        // AlipayPayer.pay throws IllegalArgumentException on empty order info, so this check shows
        // a toast instead of letting that exception through.
        if (!TextUtils.isEmpty(alipayOrderInfo)) {
            AlipayPayer.pay(this, alipayOrderInfo, new AlipayPayer.OnAlipayResultListener() {
                @Override
                public void onResult(@NonNull AlipayResult alipayResult) {
                    // Runs on the main thread, and only when the SDK returned a result map.
                    onPayResult(alipayResult);
                }
            });
        } else {
            Log.d("PaymentActivity", "PaymentActivity  alipayOrderInfo is empty");
            Toast.makeText(this, R.string.invalid_signature, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The message fills payment_confirm_tip with the way and the amount as format arguments. Only
     * the positive button runs the given action.
     */
    private void showConfirmDialog(String paymentWay, String money, View.OnClickListener confirmClickListener) {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setMessage(getString(R.string.payment_confirm_tip, paymentWay, money));
        customDialog.setNegativeButton(getString(R.string.later_pay), null);
        customDialog.setNegativeButton("稍后支付", null);
        customDialog.setPositiveButton(getString(R.string.confirm_payment), confirmClickListener);
        customDialog.show();
    }

    private String formatMoney(double money) {
        // "0.00" always gives exactly two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
        // Rounding follows DecimalFormat's default half-even mode, and the decimal separator
        // follows the default locale.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(money);
    }

    /**
     * 金额字体比其他字体大一点
     */
    private void setPriceText(String price, TextView moneyView) {

        if (TextUtils.isEmpty(price) || moneyView == null) {
            return;
        }

        int end;
        int start;
        Spannable spannable = new SpannableString(price);
        int centsSizePx;

        // For "12.50", end is 5 and start is 3, so the 30dp size applies only to the cents "50".
        // formatMoney always yields at least four characters, so start is never negative.
        end = price.length();
        start = end - 2;
        centsSizePx = DeviceUtils.dpToPx(30f);
        spannable.setSpan(new AbsoluteSizeSpan(centsSizePx), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        moneyView.setText(spannable);
    }

    /**
     * Return 0 for no extra view; any other id is inflated above the payment rows.
     */
    public abstract int getLayoutId();

    /**
     * Called only for Alipay payments started by payWithAlipay.
     */
    public abstract void onPayResult(@NonNull AlipayResult alipayResult);

    public abstract int getBackButtonId();

    public abstract int getTitleId();

    public abstract String getOrderInfo();

    public abstract String getOrderNumber();

    /**
     * The four visibility hooks are read on every onStart, and a false result hides that row with
     * GONE.
     */
    public abstract boolean isAlipayVisible();

    public abstract boolean isAlipayQrVisible();

    public abstract boolean isCompanyVisible();

    public abstract boolean isWxAppVisible();

    /**
     * Called after the user confirms in the dialog. The class does no paying for the QR and WeChat
     * ways itself.
     */
    public abstract void onAlipayQrPay();

    public abstract void onWxAppPay();

    public abstract void onCompanyPay();

}
