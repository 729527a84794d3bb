/*
 * Shows the settlement of one order, opens the wipe-zero discount screen, and sends the user on to
 * payment. The order id and installment flag come from the saved state or the launching intent.
 * Every onStart and every pull-to-refresh fetches the settlement through NetWorkActions, checks
 * it, maps it into an OrderSettlementBean and binds it to the views. The bean's payment state and
 * discount review progress decide which listener the pay button gets and which discount rows show.
 * Request ids are kept so onStop can cancel them, and going to payment finishes this screen.
 */
package com.jalmetro.harvest.payment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.enums.PaymentState;
import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.payment.ordersettlement.data.OrderSettlementBean;
import com.jalmetro.harvest.payment.ordersettlement.data.OrderSettlementNetBean;
import com.jalmetro.harvest.payment.paymentsettlement.view.PaymentActivity;
import com.jalmetro.harvest.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Handles its own clicks and pull-to-refresh; the pay button gets no listener in initView, only
 * through updatePayState and updateDiscountReview once a settlement has been bound.
 */
public class OrderSettlementActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{

    @BindView(R.id.titleLeftImage)
    protected ImageView mBack;
    @BindView(R.id.title_text)
    protected TextView mSaleTitle;
    @BindView(R.id.next_textView)
    protected TextView mSaleAdd;
    @BindView(R.id.btn_setting)
    protected ImageView mIvApplyDiscount;
    @BindView(R.id.tv_discount_review_progress)
    protected TextView mTvDiscountReviewProgress;
    @BindView(R.id.rl_discount_wipe_zero)
    protected LinearLayout mRlDiscountWipeZero;
    @BindView(R.id.ll_discounted_price)
    protected LinearLayout mLlDiscountedPrice;

    @BindView(R.id.tv_order_settlement_order_id)
    protected TextView mTvOrderId;
    @BindView(R.id.product_name)
    protected TextView mProductName;
    @BindView(R.id.service_price)
    protected TextView mServicePrice;
    @BindView(R.id.operationArea)
    protected TextView mOperationArea;
    @BindView(R.id.discounted_price)
    protected TextView mDiscountedPrice;

    @BindView(R.id.pending_payment)
    protected TextView mPendingPayment;
    @BindView(R.id.tv_discount_wipe_zero_tip)
    protected TextView mTvDiscountWipeZeroTip;

    @BindView(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.tv_pay)
    protected TextView mTvPay;
    @BindView(R.id.tv_payment_money)
    protected TextView mTvPaymentMoney;

    /**
     * Non-null only while a discount popup exists; it is set back to null on each dismiss, so the
     * next tap on the settings icon builds a fresh one.
     */
    private PopupWindow discountPopup = null;
    /**
     * Half the screen width in pixels, filled in by initPopupWindow and reused for the popup's
     * horizontal offset.
     */
    private int popupWidth;
    private String orderId;
    private boolean isInstallment;
    /**
     * Ids of the settlement requests started by this screen, so onStop can cancel them.
     */
    private List<UUID> requestIds;
    /**
     * Latest settlement that passed validation; null until the first good response, which is why
     * onClick checks it before reading.
     */
    private OrderSettlementBean settlementBean;

    /**
     * Pay button listener while the discount is under review (progress 1): tapping only shows a
     * tip and does not go to payment.
     */
    private View.OnClickListener  wipeZeroTipListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppUtils.showToast(R.string.discount_wipe_zero_tip, false);
        }
    };

    /**
     * Pay button listener once the order is paid, so tapping only reports that state.
     */
    private View.OnClickListener  paymentSuccessListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppUtils.showToast(R.string.order_state_payment_success, false);
        }
    };

    /**
     * Pay button listener for a refunded order; like the paid case it never opens payment.
     */
    private View.OnClickListener  refundListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppUtils.showToast(R.string.order_state_payment_refund, false);
        }
    };

    /**
     * Turns the title bar's right icon into the discount menu button and wires up back, the
     * discount row and pull-to-refresh with two spinner colours.
     */
    @Override
    protected void initView() {
        mSaleAdd.setVisibility(View.GONE);
        mIvApplyDiscount.setVisibility(View.VISIBLE);
        mIvApplyDiscount.setImageResource(R.drawable.right_point_ico);
        mSaleTitle.setText(R.string.order_settlement);
        mIvApplyDiscount.setOnClickListener(this);

        mBack.setOnClickListener(this);
        mRlDiscountWipeZero.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.refresh_color1, R.color.refresh_color2);
        requestIds = new ArrayList<UUID>();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_settlement);
        ButterKnife.bind(this);
    }

    /**
     * A restored state takes priority; on a first launch the intent's extras are used instead, and
     * both are read with the same "orderId" and "isInstallment" keys that onSaveInstanceState
     * writes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (validateBundle(savedInstanceState)) {
            orderId = savedInstanceState.getString("orderId");
            isInstallment = savedInstanceState.getBoolean("isInstallment");
            // No discount has been applied yet, so the discount button stays visible.
            setApplyDiscountVisible(false);
        }
    }

    /**
     * Never returns false: a missing bundle or an empty orderId throws IllegalArgumentException,
     * so the screen cannot run without an order id.
     */
    private boolean validateBundle(Bundle bundle) {
        if (bundle == null) {
            throw new IllegalArgumentException("Parameters in the wrong way, please ensure the parameters in the bundle");
        }
        if (TextUtils.isEmpty(bundle.getString("orderId"))) {
            throw new IllegalArgumentException("INTENT_PARAMETERS_ORDER_ID must not be empty");
        }
        return true;
    }

    /**
     * Fetching on every start, not only on creation, means coming back from the discount screen
     * shows the current review state.
     */
    @Override
    protected void onStart() {
        super.onStart();
        requestSettlement();
    }

    /**
     * The discount row and the popup's entry share one path: open WipeZeroDiscountActivity with
     * the order id, then close the popup if it is showing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_discount_wipe_zero:
            case R.id.rl_goto_discount:
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                // The receivable amount is sent only while review progress is 0; with a review
                // pending, passed or failed, the discount screen gets only the order id.
                if (settlementBean != null && settlementBean.getReviewProgress() == 0) {
                    bundle.putDouble("orderAmountReceivable", settlementBean.getPendingPayment());
                }
                gotoActivity(WipeZeroDiscountActivity.class, bundle);

                if (discountPopup != null && discountPopup.isShowing()) {
                    discountPopup.dismiss();
                    discountPopup = null;
                }
                break;
            case R.id.tv_pay:
                gotoPayment();
                break;
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            // The settings icon toggles the popup: a tap while it is showing dismisses it instead
            // of opening another.
            case R.id.btn_setting:
                if (discountPopup != null && discountPopup.isShowing()) {
                    discountPopup.dismiss();
                    discountPopup = null;
                } else {
                    initPopupWindow();
                    // Moves the popup left by its own width, then right by the icon width minus
                    // 12dp, so its right edge sits 12dp inside the icon's right edge; e.g.
                    // popupWidth 540, a 96px icon and 12dp = 36px give an x offset of -540 + 60 =
                    // -480, with the popup 6dp below the icon.
                    discountPopup.showAsDropDown(v, -popupWidth + (mIvApplyDiscount.getWidth() - DeviceUtils.dpToPx(12.0F)), DeviceUtils.dpToPx(6.0F));
                }
                break;
        }
    }

    /**
     * Hides the discount icon once a discount is completed; passing false shows it.
     */
    private void setApplyDiscountVisible(boolean isApplyDiscountCompleted) {
        mIvApplyDiscount.setVisibility(isApplyDiscountCompleted ? View.GONE : View.VISIBLE);
    }

    /**
     * Paid and refunded orders get a greyed pay button that only toasts the state, and both
     * discount entries are disabled; unpaid and partially paid orders re-enable them and let the
     * review progress choose the pay button's look. Any other state value leaves the views as they
     * were.
     */
    private void updatePayState(int payState, int reviewProgress){
        if (payState == PaymentState.PAID.getValue()){
            mTvPay.setOnClickListener(paymentSuccessListener);
            mTvPay.setBackgroundColor(getResources().getColor(R.color.divider));
            mRlDiscountWipeZero.setEnabled(false);
            mIvApplyDiscount.setEnabled(false);
        } else if (payState == PaymentState.REFUNDED.getValue()){
            mTvPay.setOnClickListener(refundListener);
            mTvPay.setBackgroundColor(getResources().getColor(R.color.divider));
            mRlDiscountWipeZero.setEnabled(false);
            mIvApplyDiscount.setEnabled(false);
        } else if (payState == PaymentState.UNPAID.getValue()
                || payState == PaymentState.PARTIAL_PAYMENT.getValue()){
            mRlDiscountWipeZero.setEnabled(true);
            mIvApplyDiscount.setEnabled(true);
            updateDiscountReview(reviewProgress);
        }
    }

    /**
     * Going by the strings used, 1 is under review, 2 passed and 3 failed; any other value,
     * including 0, hides the discount rows and the tip.
     */
    private void updateDiscountReview(int reviewProgress) {

        switch (reviewProgress) {
            case 1:
                mTvDiscountReviewProgress.setText(R.string.discount_checking);
                mRlDiscountWipeZero.setVisibility(View.VISIBLE);
                mTvDiscountWipeZeroTip.setVisibility(View.VISIBLE);
                mLlDiscountedPrice.setVisibility(View.VISIBLE);
                // setFlags replaces the whole flag set, so each branch writes it, which also
                // clears a strike-through left by an earlier failed review.
                mDiscountedPrice.getPaint().setFlags(Paint.EMBEDDED_BITMAP_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                mTvPay.setBackgroundColor(getResources().getColor(R.color.divider));
                // While under review the pay button is greyed and only shows the tip.
                mTvPay.setOnClickListener(wipeZeroTipListener);
                break;
            case 2:
                mTvDiscountReviewProgress.setText(R.string.discount_check_pass);
                mRlDiscountWipeZero.setVisibility(View.VISIBLE);
                mLlDiscountedPrice.setVisibility(View.VISIBLE);
                mTvDiscountWipeZeroTip.setVisibility(View.GONE);
                mDiscountedPrice.getPaint().setFlags(Paint.EMBEDDED_BITMAP_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                mTvPay.setBackgroundColor(getResources().getColor(R.color.text_prompt));
                mTvPay.setOnClickListener(this);
                break;
            case 3:
                mTvDiscountReviewProgress.setText(R.string.discount_check_failure);
                mRlDiscountWipeZero.setVisibility(View.VISIBLE);
                mLlDiscountedPrice.setVisibility(View.VISIBLE);
                mTvDiscountWipeZeroTip.setVisibility(View.GONE);
                mTvPay.setBackgroundColor(getResources().getColor(R.color.text_prompt));
                // A failed review strikes through the discounted price, but the pay button stays
                // active.
                mDiscountedPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                mTvPay.setOnClickListener(this);
                break;
            default:
                mDiscountedPrice.getPaint().setFlags(Paint.EMBEDDED_BITMAP_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                mRlDiscountWipeZero.setVisibility(View.GONE);
                mTvDiscountWipeZeroTip.setVisibility(View.GONE);
                mLlDiscountedPrice.setVisibility(View.GONE);
                mTvPay.setBackgroundColor(getResources().getColor(R.color.text_prompt));
                mTvPay.setOnClickListener(this);
                break;
        }
    }

    /**
     * Sizes the popup from the current display: half its width and 8% of its height, e.g.
     * 1080x1920 gives 540x153 pixels (1920 × 0.08 = 153.6, truncated by the int cast).
     */
    private void initPopupWindow() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        popupWidth = (int) (metrics.widthPixels * 0.5);
        int popupHeight = (int) (metrics.heightPixels * 0.08);

        View contentView = getLayoutInflater().inflate(R.layout.popwindow_goto_discount, null, false);
        discountPopup = new PopupWindow(contentView, popupWidth, popupHeight);
        discountPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
        discountPopup.setOutsideTouchable(true);
        // The popup entry routes back into onClick under the rl_goto_discount case.
        contentView.findViewById(R.id.rl_goto_discount).setOnClickListener(this);
    }

    /**
     * Pull-to-refresh runs the same fetch; the refresh spinner then stands in for the loading
     * dialog.
     */
    @Override
    public void onRefresh() {
        requestSettlement();
    }

    /**
     * Without network it only stops the refresh spinner and toasts; otherwise it shows a loading
     * indicator, records a new request id and fetches the settlement for orderId under that id.
     */
    private void requestSettlement() {
        if(DeviceUtils.isNetworkAvailable()) {
            showLoadingIfNeeded();
            UUID requestId = UUID.randomUUID();
            // Every request id is recorded so onStop can cancel it.
            requestIds.add(requestId);
            NetWorkActions.getInstance().getOrderSettlement(orderId, new RequestCallbacks.ResponseCallback() {
                @Override
                public void onResponse(Object response, boolean isCache) {
                    // The reply object is cast to OrderSettlementNetBean before any checks.
                    handleSettlementResponse((OrderSettlementNetBean) response, isCache);
                }

                // Checks run in order: null reply, non-zero error code (shows the server's info
                // text), failed field validation, failed mapping; only a reply passing all of them
                // replaces the stored bean and updates the views.
                private void handleSettlementResponse(OrderSettlementNetBean response, boolean isCache) {
                    hideLoadingIfNeeded();
                    if (response != null) {
                        if (response.getErrorCode() == 0) {
                            if (!isPreferentialValid(response)) {
                                AppUtils.showToast(R.string.network_other_err, false);
                                return;
                            }
                            OrderSettlementBean settlementBean = toSettlementBean(response);
                            if(settlementBean != null) {
                                // The local variable shadows the field, so the outer instance is
                                // named explicitly.
                                OrderSettlementActivity.this.settlementBean = settlementBean;
                                bindSettlement(settlementBean);
                            } else {
                                AppUtils.showToast(R.string.network_other_err, false);
                            }
                        } else {
                            AppUtils.showToast(response.getInfo(), false);
                        }
                    } else {
                        AppUtils.showToast(R.string.network_other_err, false);
                    }
                }

                @Override
                public void onFailure(int errorCode, Request error) {
                    hideLoadingIfNeeded();
                    // 0: timeout, 1: connection error
                    if (errorCode == 0) {
                        AppUtils.showToast(R.string.network_timeout, false);
                    } else if (errorCode == 1) {
                        AppUtils.showToast(R.string.network_con_err, false);
                    } else {
                        AppUtils.showToast(R.string.result_err, false);
                    }
                }
            }, requestId);
        } else {
            // A pull may already have started the spinner, so it is stopped even though nothing
            // was sent.
            mSwipeRefreshLayout.setRefreshing(false);
            AppUtils.showToast(R.string.network_con_err, false);
        }
    }

    /**
     * A pull-to-refresh already shows its own spinner, so the loading dialog is shown only for
     * other fetches.
     */
    private void showLoadingIfNeeded() {
        if (!mSwipeRefreshLayout.isRefreshing()) {
            showLoading(getString(R.string.loading));
        }
    }

    /**
     * Undoes whichever indicator showLoadingIfNeeded chose, judged by whether the spinner is still
     * running.
     */
    private void hideLoadingIfNeeded() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            hideLoading();
        }
    }

    /**
     * Applies the pay state first, then fills the text views; the pending amount goes into two
     * views with its last two characters shrunk, and is also kept as the tag of mTvPaymentMoney.
     */
    private void bindSettlement(OrderSettlementBean settlementBean) {
        if (settlementBean != null) {
            int reviewProgress = settlementBean.getReviewProgress();
            updatePayState(settlementBean.getPaymentState(), reviewProgress);

            mTvOrderId.setText(settlementBean.getOrderId());
            mProductName.setText(settlementBean.getProductName());
            mServicePrice.setText(getString(R.string.service_price_value, AppUtils.formatMoney(settlementBean.getServicePrice())));
            mOperationArea.setText(getString(R.string.operationArea_value, String.valueOf(settlementBean.getOperationArea())));
            mDiscountedPrice.setText(getString(R.string.discounted_price_value, AppUtils.formatMoney(settlementBean.getDiscountedPrice())));
            mPendingPayment.setText(buildSmallSuffixText(getString(R.string.service_price_value, AppUtils.formatMoney(settlementBean.getPendingPayment()))));
            mTvPaymentMoney.setText(buildSmallSuffixText(getString(R.string.service_price_value, AppUtils.formatMoney(settlementBean.getPendingPayment()))));
            mTvPaymentMoney.setTag(settlementBean.getPendingPayment());
        }
    }

    /**
     * Valid only when the preferential block exists, order number and crop name are non-empty, and
     * final total, unit price and preferential total are each zero or more; e.g. a final total of
     * -1 fails the check.
     */
    private boolean isPreferentialValid(OrderSettlementNetBean orderSettlementNetBean) {
        boolean rst = false;
        if (orderSettlementNetBean != null
                && orderSettlementNetBean.getDataBean() != null
                && orderSettlementNetBean.getDataBean().getPreferential() != null) {
            OrderSettlementNetBean.DataBean.PreferentialBean preferType = orderSettlementNetBean.getDataBean().getPreferential();
            rst = !TextUtils.isEmpty(preferType.getOrderNumber())
                    && !TextUtils.isEmpty(preferType.getCropsName())
                    && !(preferType.getFinalTotalPrice() < 0)
                    && !(preferType.getUnitPrice() < 0)
                    && !(preferType.getPreferentialTotalPriceMoney() < 0);

        }
        return rst;
    }

    /**
     * Returns null when the data or preferential block is missing; otherwise copies the
     * preferential fields into a new view bean.
     */
    private OrderSettlementBean toSettlementBean(OrderSettlementNetBean orderSettlementNetBean) {
        OrderSettlementBean bean = null;
        if (orderSettlementNetBean != null) {
            if (orderSettlementNetBean.getDataBean() != null
                    && orderSettlementNetBean.getDataBean().getPreferential() != null) {
                OrderSettlementNetBean.DataBean.PreferentialBean preferType = orderSettlementNetBean.getDataBean().getPreferential();
                int preferentialState = preferType.getPreferentialState();
                bean = new OrderSettlementBean(preferType.getOrderNumber(),preferType.getCropsName(),
                        preferType.getUnitPrice(), preferType.getFinalArea(),preferType.getPreferentialMoney(),
                        preferType.getPreferentialTotalPriceMoney(), preferType.getFinalTotalPrice(),
                        preferentialState, preferType.getIsPay());
            }
        }
        return bean;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests still in flight are cancelled so their callbacks do not update a stopped screen.
        cancelRequests();
    }

    /**
     * Cancels through NetworkManager each id collected in requestIds.
     */
    private void cancelRequests() {
        for (UUID requestId : requestIds) {
            NetworkManager.cancelRequests(requestId);
        }
    }

    /**
     * Writes the same two keys onCreate reads, so a recreated screen reloads the same order.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderId", orderId);
        outState.putBoolean("isInstallment", isInstallment);
    }

    // Result 2018 for request 2017 is passed on to the caller and this screen closes
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (2017 == requestCode && 2018 == resultCode) {
            setResult(2018);
            finish();
        }
    }

    /**
     * Shrinks the last two characters to 12dp; e.g. content "123.45" (length 6) gets the span over
     * indices 4 to 6, that is "45". Empty content or content shorter than 4 characters yields
     * null. With SPAN_EXCLUSIVE_INCLUSIVE, text added at the end would also be small.
     */
    private SpannableString buildSmallSuffixText(String content) {
        SpannableString sp = null;
        if (!TextUtils.isEmpty(content) && content.length()>=4) {
            int stringLength = content.length();
            int fontSize = AppUtils.dpToPx(12.0F);
            sp = new SpannableString(content);
            AbsoluteSizeSpan ss = new AbsoluteSizeSpan(fontSize);
            sp.setSpan(ss, stringLength - 2, stringLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return sp;
    }

    /**
     * Offers payment method code 1 always and codes 2 and 3 only for orders that are not
     * installments, then finishes this screen so backing out of payment does not return here.
     */
    private void gotoPayment() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);

            ArrayList<Integer> payTypeList = new ArrayList<Integer>();
            payTypeList.add(Integer.valueOf(1));
            if (!isInstallment) {
                payTypeList.add(Integer.valueOf(2));
                payTypeList.add(Integer.valueOf(3));
            }
            bundle.putIntegerArrayList("paymentMethods", payTypeList);
            gotoActivity(PaymentActivity.class, bundle);
            finish();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            AppUtils.showToast(R.string.network_other_err, false);
        }
    }
}
