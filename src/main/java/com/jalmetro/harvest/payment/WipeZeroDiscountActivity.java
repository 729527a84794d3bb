/*
 * Screen where the user enters the amount actually collected for an order, sees what is still
 * payable, and submits that amount for review. onCreate takes the order id, receivable amount and
 * review status from saved state or intent extras. onStart either shows those values or fetches
 * the settlement from the server, and applyReviewStatus sets the progress row, the tip and whether
 * editing is allowed. While the text watcher is attached, onTextChanged limits each edit and
 * afterTextChanged recomputes the payable amount. Submit validates the entry, confirms it in a
 * dialog and sends it, closing the screen on success; the payable amount is read back from its
 * TextView's tag.
 */
package com.jalmetro.harvest.payment;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.payment.ordersettlement.data.OrderSettlementBean;
import com.jalmetro.harvest.payment.ordersettlement.data.OrderSettlementNetBean;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.widget.MessageDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 抹零优惠
 */
public class WipeZeroDiscountActivity extends BaseActivity implements TextWatcher, View.OnClickListener
{
    /**
     * These view fields are assigned by ButterKnife.bind in setContentView, so they are null until
     * that call has run.
     */
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mSaleTitle;
    @BindView(R.id.next_textView)
    protected TextView mSaleAdd;
    @BindView(R.id.tv_wipe_zero_review_progress)
    protected TextView mTvWipeZeroReviewProgress;
    @BindView(R.id.ll_wipe_zero_review_progress)
    protected LinearLayout mLlWipeZeroReviewProgress;
    @BindView(R.id.tv_amount_receivable)
    protected TextView mTvAmountReceivable;
    @BindView(R.id.et_discounted_price)
    protected EditText mEtDiscountedPrice;
    @BindView(R.id.tv_amounts_payable)
    protected TextView mTvAmountsPayable;
    @BindView(R.id.tv_discount_wipe_zero_tip)
    protected TextView mTvDiscountWipeZeroTip;
    @BindView(R.id.submit)
    protected Button mSubmit;

    // 请求的id
    private List<UUID> requestIds;
    // 订单的id
    private String orderId;
    // 订单的应收金额
    private Double amountReceivable;
    // 当前审核状态
    private int reviewStatus;

    /**
     * requestIds is created here, and both network calls append to it, so it has to exist before
     * onStart can start a fetch. The text watcher is not added here; applyReviewStatus attaches
     * it.
     */
    @Override
    protected void initView()
    {
        mSaleAdd.setVisibility(View.GONE);
        mSaleTitle.setText(R.string.discount_wipe_zero);
        mTitleLeftImage.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        requestIds = new ArrayList<>();
    }

    @Override
    protected void setContentView()
    {
        // The layout must be inflated before ButterKnife.bind, or the binding cannot find the
        // views.
        setContentView(R.layout.activity_wipe_zero_discount);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            case R.id.submit:
                submitDiscountForm();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the entered price, and reads the payable amount from the payable view's tag rather
     * than its formatted text. After validatePrice accepts the entry, it opens the confirmation
     * dialog with three formatted amounts.
     */
    private void submitDiscountForm()
    {
        // 实际收款金额
        String str = mEtDiscountedPrice.getText() == null ? "" : mEtDiscountedPrice.getText().toString();
        // 待付金额
        String payableStr = mTvAmountsPayable.getText() == null ? "" : mTvAmountsPayable.getTag() == null ? ""
                : mTvAmountsPayable.getTag().toString();
        // 是否合法
        if (validatePrice(str))
        {
            try
            {
                // If no tag has been set, payableStr is empty, so Double.valueOf throws
                // NumberFormatException and the type-error toast shows instead of the dialog.
                showConfirmDialog(AppUtils.formatMoney(amountReceivable), AppUtils
                        .formatMoney(Double.valueOf(str)), AppUtils.formatMoney(Double.valueOf(payableStr)));
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
                AppUtils.showToast(R.string.discounted_price_input_type_error, false);
            }
        }
    }

    /**
     * Saved state takes precedence over the intent, so a recreated screen keeps its last known
     * amount and status. If the amount is missing it defaults to -1.0, which onStart treats as
     * "fetch from server", and a missing status defaults to 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = savedInstanceState;
        if (savedInstanceState == null)
        {
            bundle = getIntent().getExtras();
        }
        if (checkArguments(bundle))
        {
            orderId = bundle.getString("orderId");
            amountReceivable = bundle.getDouble("orderAmountReceivable", -1.0);
            reviewStatus = bundle.getInt("reviewStatus", 0);
        }
    }

    /**
     * Never returns false: a null bundle or an empty orderId throws IllegalArgumentException, so
     * the screen cannot open without an order id.
     */
    private boolean checkArguments(Bundle bundle)
    {
        if (bundle == null)
            throw new IllegalArgumentException("Parameters in the wrong way, please ensure the parameters in the bundle");
        if (TextUtils.isEmpty(bundle.getString("orderId")))
        {
            throw new IllegalArgumentException("INTENT_PARAMETERS_ORDER_ID must not be empty");
        }
        return true;

    }

    /**
     * A negative amount means the caller gave none, so the whole settlement is fetched. Otherwise
     * the known amount is shown with the last review status, 0 ("not applied") until one loads.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        // This runs on every start. Once showSettlement has stored the server's amount, later
        // starts skip the fetch and reuse that amount.
        if (amountReceivable < 0)
        {
            // 需要重新获取
            fetchSettlement();
        }
        else
        {
            // R.string.reward is a format string; setTextFromResource also stores the formatted
            // amount as the view's tag.
            setTextFromResource(mTvAmountReceivable, R.string.reward, AppUtils.formatMoney(amountReceivable));
            applyReviewStatus(reviewStatus);
        }
    }

    // 状态 0表示未申 1申请中 2申请完成 3申请退回 根据状态在输入框下方判断
    private void applyReviewStatus(int status)
    {
        // Removing the watcher first stops repeated status changes from stacking listeners. Each
        // branch that allows editing adds exactly one back, and status 1 leaves none.
        reviewStatus = status;
        mEtDiscountedPrice.removeTextChangedListener(this);
        switch (status)
        {
            case 1:
                mLlWipeZeroReviewProgress.setVisibility(View.VISIBLE);
                mTvWipeZeroReviewProgress.setText(R.string.apply_ingg);
                mEtDiscountedPrice.setEnabled(false);
                mTvDiscountWipeZeroTip.setText(R.string.apply_discount_wipe_zero_applying_tip);
                mTvDiscountWipeZeroTip.setTextColor(getResources().getColor(R.color.text_emphasis));
                // While an application is under review, both the input and submit are disabled.
                mSubmit.setEnabled(false);
                break;
            case 2:
                mLlWipeZeroReviewProgress.setVisibility(View.VISIBLE);
                mTvWipeZeroReviewProgress.setText(R.string.apply_pass);
                mTvDiscountWipeZeroTip.setText(R.string.apply_discount_wipe_zero_success_tip);
                mTvDiscountWipeZeroTip.setTextColor(getResources().getColor(R.color.text_prompt));
                // An approved discount can still be edited and submitted again.
                mEtDiscountedPrice.setEnabled(true);
                mEtDiscountedPrice.addTextChangedListener(this);
                mSubmit.setEnabled(true);
                break;
            case 3:
                mLlWipeZeroReviewProgress.setVisibility(View.VISIBLE);
                mTvWipeZeroReviewProgress.setText(R.string.apply_back);
                mTvDiscountWipeZeroTip.setText(R.string.apply_discount_wipe_zero_fail_tip);
                mTvDiscountWipeZeroTip.setTextColor(getResources().getColor(R.color.text_emphasis));
                mEtDiscountedPrice.setEnabled(true);
                mEtDiscountedPrice.addTextChangedListener(this);
                mSubmit.setEnabled(true);
                break;
            // Any unrecognised status falls through to the not-applied layout, which hides the
            // progress row.
            case 0:
            default:
                mLlWipeZeroReviewProgress.setVisibility(View.GONE);
                mEtDiscountedPrice.setEnabled(true);
                mSubmit.setEnabled(true);
                mEtDiscountedPrice.addTextChangedListener(this);
                mTvDiscountWipeZeroTip.setText(R.string.apply_discount_wipe_zero_not_apply_tip);
                mTvDiscountWipeZeroTip.setTextColor(getResources().getColor(R.color.text_emphasis));
                break;
        }
    }

    /**
     * Required by TextWatcher; nothing here depends on the text before the edit.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // do nothing
    }

    /**
     * Enforces the input limits on each edit. It first lifts the length filter, then applies a
     * tighter one. For example, "1000" parses to more than 999.99, so the limit becomes 3 and the
     * text is cut to "100". Calling setText here runs this watcher again with the shortened text.
     */
    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count)
    {
        // 设置input长度不受限制
        mEtDiscountedPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        String str = cs.toString();
        if (!TextUtils.isEmpty(str))
        {
            // substring(1) removes the first character, so the symbol is expected at index 0.
            if (str.contains("¥"))//有¥符号的情况，截取字符串
            {
                str = str.substring(1, str.length());
            }
            if (str.indexOf(".") == 0)
            {
                AppUtils.showToast("不能以小数点开始", false);
                mEtDiscountedPrice.setText("");
                return;
            }
            else {
                // Text that does not parse leaves num at 0.0, so the checks below pass it without
                // any message.
                Double num = 0.0;
                //非负数数字判断
                try {
                    num = Double.parseDouble(str);
                }
                catch (NullPointerException | NumberFormatException e) {
                    AppLog.verbose("WipeZeroDiscountActivity", "num is not a float");
                }

                //toast应收款
                if ((Double.compare(amountReceivable, num)) < 0) {
                    // This only warns; the too-large value stays in the field, and validatePrice
                    // rejects it later.
                    AppUtils.showToast(R.string.discounted_price_error, false);
                }
                //输入数字过大禁止输入
                if ((num > 999.99)) {
                    int m = str.length() - 1;
                    mEtDiscountedPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(m)});
                    mEtDiscountedPrice.setText(str.substring(0, m));
                    // Puts the cursor back at the end of the shortened text.
                    mEtDiscountedPrice.setSelection(m);
                }
                if (str.contains(".")) {
                    // Allows two digits after the point: "12.3" has its point at index 2, giving a
                    // limit of 5 characters, so "12.34" fits.
                    mEtDiscountedPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(str.indexOf(".") + 3)});
                }
            }

        }
    }

    /**
     * Recomputes the payable amount after each edit. Empty input counts as 0, so the full
     * receivable shows as payable. Example: with receivable 100.00 and input "99.5", payable is
     * 0.50; a result of zero or less shows "0.00". For invalid input, validatePrice shows its
     * toast and no recalculation is done.
     */
    @Override
    public void afterTextChanged(Editable editable)
    {
        String str = editable.toString();
        // 为空代表0
        if (TextUtils.isEmpty(str))
        {
            str = "0";
        }
        // 验证是否合法
        if (validatePrice(str))
        {
            if (str.contains("¥"))//有¥符号的情况，截取字符串
            {
                str = str.substring(1, str.length());
            }
            // 计算得到待付金额
            double payable = calculatePayable(amountReceivable, Double.valueOf(str));
            if (payable>0) {
                setTextFromResource(mTvAmountsPayable, R.string.reward, AppUtils.formatMoney(payable));
            }
            else {
                setTextFromResource(mTvAmountsPayable, R.string.reward, "0.00");
            }
        }
    }

    /**
     * Rounds the difference to two decimals by formatting it and parsing it back. Locale.ROOT
     * forces a '.' separator, so Double.valueOf can read the result in any device locale. Example:
     * 100.0 - 99.7 is 0.29999…, which formats as "0.30" and returns 0.3.
     */
    private double calculatePayable(Double receivable, Double discountedPrice)
    {
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.valueOf(df.format(receivable - discountedPrice));
    }

    // 验证是否合法，合法的输入：不能为空，不能大于输入框的限制，不能大于应收
    private boolean validatePrice(String str)
    {
        // Empty input shows a toast but does not return here; it reaches the final return false.
        if (TextUtils.isEmpty(str))
        {
            AppUtils.showToast(R.string.discounted_price_empty_error, false);
        }
        else
        {
            try
            {
                if (str.contains("¥"))//有¥符号的情况，截取字符串
                {
                    str = str.substring(1, str.length());
                }
                // Text such as "1.2." throws NumberFormatException, which the catch below turns
                // into the type-error toast.
                Double discountedPrice = Double.valueOf(str);
                if (discountedPrice < 0)
                {
                    AppUtils.showToast(R.string.discounted_price_input_lower_limit_error, false);
                }
                else if (discountedPrice >= 1000)
                {
                    // The bound of 1000 matches the 999.99 cap that onTextChanged enforces while
                    // typing.
                    AppUtils.showToast(R.string.discounted_price_input_upper_limit_error, false);
                    mTvAmountsPayable.setText("");
                    setTextAndTag(mTvAmountsPayable, "");
                }
                else if ((Double.compare(amountReceivable, discountedPrice)) < 0)
                {
                    // Double.compare orders by value, so an entry equal to the receivable is
                    // accepted and leaves a payable of 0.
                    AppUtils.showToast(R.string.discounted_price_error, false);
                    mTvAmountsPayable.setText("");
                    setTextAndTag(mTvAmountsPayable, "");
                }
                else
                {
                    // 合法的输入
                    return true;
                }
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
                AppUtils.showToast(R.string.discounted_price_input_type_error, false);
            }
        }
        // 默认为不合法的输入
        return false;
    }


    /**
     * The id, amount and status are saved under the keys onCreate reads. An amount still at -1
     * makes the restored screen fetch again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("orderId", orderId);
        outState.putDouble("orderAmountReceivable", amountReceivable);
        outState.putInt("reviewStatus", reviewStatus);
    }

    private void requestDiscount(final double discount)
    {
        // Without a network, no request is sent and only the connection-error toast is shown.
        if (DeviceUtils.isNetworkAvailable())
        {
            // 显示loading toast
            showLoading(getString(R.string.loading));
            // Each request gets a fresh UUID, which is kept in requestIds and passed to the
            // network call.
            UUID uuid = UUID.randomUUID();
            requestIds.add(uuid);
            NetWorkActions.getInstance().addOrderDiscount(orderId, discount, new RequestCallbacks.ResponseCallback()
            {
                @Override
                public void onResponse(Object responseBody, boolean needCache)
                {
                    // The cast expects addOrderDiscount to deliver a ReturnBean; any other type
                    // throws ClassCastException.
                    handleDiscountResponse((ReturnBean) responseBody, needCache);
                }

                public void handleDiscountResponse(ReturnBean resultBean, boolean needCache)
                {
                    // 关闭loading toast
                    hindLoading();
                    // Loading is dismissed before branching, so it closes on every outcome. An
                    // errorCode of 0 means accepted and closes the screen; any other code shows
                    // the server's info text.
                    if (resultBean != null)
                    {
                        if (resultBean.getErrorCode() == 0)
                        {
                            finish();
                        }
                        else
                        {
                            AppUtils.showToast(resultBean.getInfo(), false);
                        }
                    }
                    else
                    {
                        AppUtils.showToast(R.string.network_other_err, false);
                    }
                }

                @Override
                public void onFailure(int code, Request error)
                {
                    // 关闭loading toast
                    hindLoading();
                    // Failure codes map as follows: 0 is a timeout, 1 is a connection error, and
                    // anything else is a generic result error.
                    if (code == 0)
                    {
                        AppUtils.showToast(R.string.network_timeout, false);
                    }
                    else if (code == 1)
                    {
                        AppUtils.showToast(R.string.network_con_err, false);
                    }
                    else
                    {
                        AppUtils.showToast(R.string.result_err, false);
                    }
                }
            }, uuid);

        }
        else
        {
            AppUtils.showToast(R.string.network_con_err, false);
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so only its buttons respond. The
     * cancel listener does nothing itself; confirm sends the price.
     */
    private void showConfirmDialog(String orderTotalPrice, final String price, String settleTotalPrice)
    {
        final MessageDialog dialog = new MessageDialog(this);
        // apply_confirm_dialog takes three format arguments in this order: receivable, entered
        // price, payable.
        dialog.setMessage(getString(R.string.apply_confirm_dialog, orderTotalPrice, price, settleTotalPrice));
        dialog.setTitle(getResources().getString(R.string.tip));
        dialog.setCancelButton(R.drawable.dialog_cancel_ico, getResources().getString(R.string.cancel), (new View.OnClickListener()
        {
            public void onClick(View param)
            {
            }
        }));
        dialog.setConfirmButton(R.drawable.dialog_comfirm_ico, getResources().getString(R.string.comfirm),
                new View.OnClickListener()
                {
                    public void onClick(View param)
                    {
                        try
                        {
                            // price is the output of formatMoney; if Double.valueOf cannot parse
                            // it, the type-error toast shows and no request is sent.
                            requestDiscount(Double.valueOf(price));
                        }
                        catch (NumberFormatException e)
                        {
                            e.printStackTrace();
                            AppUtils.showToast(R.string.discounted_price_input_type_error, false);
                        }
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    // 设置text并给tag赋值
    private void setTextFromResource(TextView tv, @StringRes int resId, Object... formatArgs)
    {
        // Returns early for a null view or an empty resource string. The tag is formatArgs[0], so
        // callers must pass at least one argument or an ArrayIndexOutOfBoundsException is thrown.
        if (tv == null || TextUtils.isEmpty(getString(resId)))
            return;
        tv.setText(getString(resId, formatArgs));
        // Storing the unformatted first argument lets submitDiscountForm read the payable amount
        // without parsing the displayed text.
        tv.setTag(formatArgs[0]);
    }

    private void setTextAndTag(TextView tv, String text)
    {
        // Empty text returns early, so passing "" changes neither the text nor the tag.
        if (tv == null || TextUtils.isEmpty(text))
            return;
        tv.setText(text);
        tv.setTag(text);
        // For an EditText, the cursor moves to the end of the new text.
        if (tv instanceof EditText)
        {
            ((EditText) tv).setSelection(text.length());
        }
    }

    /**
     * 抹零界面重新获取结算信息
     */
    private void fetchSettlement()
    {
        // Follows the same request pattern as requestDiscount, but a successful response is shown
        // on this screen instead of closing it.
        if (DeviceUtils.isNetworkAvailable())
        {
            // 显示loading toast
            showLoading(getString(R.string.loading));
            UUID uuid = UUID.randomUUID();
            requestIds.add(uuid);
            NetWorkActions.getInstance().getOrderSettlement(orderId, new RequestCallbacks.ResponseCallback()
            {
                @Override
                public void onResponse(Object responseBody, boolean needCache)
                {
                    handleSettlementResponse((OrderSettlementNetBean) responseBody, needCache);
                }

                public void handleSettlementResponse(OrderSettlementNetBean resultBean, boolean needCache)
                {
                    // 关闭loading toast
                    hindLoading();
                    if (resultBean != null)
                    {
                        if (resultBean.getErrorCode() == 0)
                        {
                            // toSettlementBean returns null when any part of the data is missing,
                            // and showSettlement ignores null, so nothing is updated and no
                            // message is shown.
                            OrderSettlementBean orderSettlementBean = toSettlementBean(resultBean);
                            showSettlement(orderSettlementBean);
                        }
                        else
                        {
                            AppUtils.showToast(resultBean.getInfo(), false);
                        }
                    }
                    else
                    {
                        AppUtils.showToast(R.string.network_other_err, false);
                    }
                }

                @Override
                public void onFailure(int code, Request error)
                {
                    // 关闭loading toast
                    hindLoading();
                    if (code == 0)
                    {
                        AppUtils.showToast(R.string.network_timeout, false);
                    }
                    else if (code == 1)
                    {
                        AppUtils.showToast(R.string.network_con_err, false);
                    }
                    else
                    {
                        AppUtils.showToast(R.string.result_err, false);
                    }
                }
            }, uuid);

        }
        else
        {
            AppUtils.showToast(R.string.network_con_err, false);
        }
    }

    /**
     * Order matters here. amountReceivable is stored before the price is written, because the
     * attached watcher's afterTextChanged reads it when setTextAndTag changes the field. The last
     * step then replaces that recomputed payable with the server's pending payment.
     */
    private void showSettlement(OrderSettlementBean orderSettlementBean)
    {
        if (orderSettlementBean != null)
        {
            // 申请退回时，待付金额=应收金额-实际收款
            if (3 == orderSettlementBean.getReviewProgress()) {
                // Example: a receivable of 200.00 with 180.00 collected gives a pending payment of
                // 20.00.
                orderSettlementBean.setPendingPayment(orderSettlementBean.getAmountReceivable() - orderSettlementBean.getDiscountedPrice());
            }
            applyReviewStatus(orderSettlementBean.getReviewProgress());
            amountReceivable = orderSettlementBean.getAmountReceivable();
            setTextFromResource(mTvAmountReceivable, R.string.reward, AppUtils.formatMoney(orderSettlementBean.getAmountReceivable()));
            setTextAndTag(mEtDiscountedPrice, AppUtils.formatMoney(orderSettlementBean.getDiscountedPrice()));
            setTextFromResource(mTvAmountsPayable, R.string.reward, AppUtils.formatMoney(orderSettlementBean.getPendingPayment()));
        }
    }

    /**
     * Returns null if the response, its data or its preferential block is missing. Otherwise the
     * preferential fields are passed by position, so their order must match the constructor's
     * parameters.
     */
    private OrderSettlementBean toSettlementBean(OrderSettlementNetBean resultBean)
    {
        if (resultBean == null || resultBean.getDataBean() == null || resultBean.getDataBean().getPreferential() == null)
            return null;
        OrderSettlementNetBean.DataBean.PreferentialBean preferentialBean = resultBean.getDataBean().getPreferential();
        return new OrderSettlementBean(preferentialBean.getOrderNumber(), preferentialBean.getCropsName(), preferentialBean.getUnitPrice(), preferentialBean.getFinalArea(), preferentialBean.getPreferentialMoney(), preferentialBean.getPreferentialTotalPriceMoney(), preferentialBean.getFinalTotalPrice(), preferentialBean.getPreferentialState(), preferentialBean.getIsPay());
    }
}
