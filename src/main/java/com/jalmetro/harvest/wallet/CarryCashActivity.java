/*
 * Runs the withdrawal screen, which sends wallet money to the bank account passed in the launching
 * intent. initView reads that account and fills the account views, registers an SMS observer, and
 * asks the server for withdrawal-time data; the reply enables or disables the submit button.
 * Taking a code first checks the amount and then requests an SMS; the observer can copy the code
 * from the incoming message into its field. Submitting checks the amount and code, then posts the
 * withdrawal; success opens the progress screen. The fields amount, verificationCode,
 * accountNumber and userPhone are written by the checks and initAccountInfo and read by the
 * requests.
 */
package com.jalmetro.harvest.wallet;

import android.annotation.SuppressLint;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.AccountListBean;
import com.jalmetro.harvest.bean.CarryCashTimeBean;
import com.jalmetro.harvest.bean.SmsBean;
import com.jalmetro.harvest.bean.WithdrawalBean;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.widget.CarrayCashSmsButton;
import com.jalmetro.harvest.widget.ClickablePromptSpan;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CarryCashActivity extends BaseActivity {
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.account_image)
    protected ImageView mAccountImage;
    @BindView(R.id.account_name_text)
    protected TextView mAccountNameText;
    @BindView(R.id.account_name_card_text)
    protected TextView mAccountNameCardText;
    @BindView(R.id.account_user_name_text)
    protected TextView mAccountUserNameText;
    @BindView(R.id.account_type_rl)
    protected RelativeLayout mAccountTypeRelativeLayout;
    @BindView(R.id.money_edit)
    protected EditText mMoneyEdit;
    @BindView(R.id.verification_edit)
    protected EditText mVerificationEdit;
    @BindView(R.id.verification_code_btn)
    protected CarrayCashSmsButton mVerificationCodeBtn;
    @BindView(R.id.tv_prompt)
    protected TextView mPrompt;
    @BindView(R.id.btn_submit)
    protected Button mBtnSubmit;
    @BindView(R.id.carry_cash_time)
    protected TextView mCarryCashTime;
    @BindView(R.id.mContentPrompt)
    protected TextView mContentPrompt;
    @BindView(R.id.mCarryPrompt)
    protected TextView mCarryPrompt;
    @BindView(R.id.mCarryPromptUpLine)
    protected View mCarryPromptUpLine;

    /**
     * Account chosen on the previous screen, read from the "bankBean" extra; initAccountInfo and
     * submitWithdrawal dereference it without a null check.
     */
    private AccountListBean.DatasEntity.AccountListEntity bankAccount;

    @Override
    protected void initView() {
        mTitleText.setText(getResources().getString(R.string.withdrawal));
        // 短信监听: fills in the code from the incoming SMS; unregistered in onDestroy
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        // Fills the top prompt by formatting carry_cash_prompt with the fixed values "7" and "发票";
        // setWithdrawalPromptText colours and bolds both values.
        setWithdrawalPromptText("7", "发票", mPrompt, R.string.carry_cash_prompt);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bankAccount = ((AccountListBean.DatasEntity.AccountListEntity) extras
                    .getSerializable("bankBean"));
            // Read before initAccountInfo runs because that method uses carryMoney as the second
            // value in the maximum-amount prompt.
            carryMoney = extras.getString("carrycashMoney");
            initAccountInfo();
        }
        AppLog.verbose(TAG, "mFirstBank ID ==" + bankAccount.getId());
        // The reply to this request, handled in carryCashTimeCallback, decides whether the submit
        // button is enabled.
        fetchCarryCashTime();
        setClickablePrompt(mCarryPrompt, "添加员工", R.color.add_teammember);
        // The add-employee prompt and the line above it are shown only when RoleManager reports a
        // boss or personal role; otherwise both are hidden.
        if (RoleManager.getInstance().isBossOrPersonal()) {
            mCarryPromptUpLine.setVisibility(View.VISIBLE);
            mCarryPrompt.setVisibility(View.VISIBLE);
        } else {
            mCarryPromptUpLine.setVisibility(View.GONE);
            mCarryPrompt.setVisibility(View.GONE);
        }
    }

    /**
     * 可点击文字
     *
     * @param clickPrompt
     * @param color
     */
    private void setClickablePrompt(TextView textView, String clickPrompt, int color) {
        // With an empty clickPrompt the TextView is left unchanged.
        if (!TextUtils.isEmpty(clickPrompt)) {
            // 话术前面文字
            textView.setText(getString(R.string.carrycash_prompt));
            SpannableStringBuilder span = new SpannableStringBuilder(clickPrompt);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    getResources().getColor(color));
            // Both spans cover only the appended clickPrompt, offsets 0 to its length within the
            // builder, so the leading carrycash_prompt text set above keeps its plain style.
            span.setSpan(new ClickablePromptSpan(clickPrompt, this), 0, clickPrompt.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(colorSpan, 0, clickPrompt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.append(span);
            textView.append("。");
            // LinkMovementMethod dispatches taps on the text to any ClickableSpan in it; without
            // it the spans would not get taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The loading indicator is hidden in both callback paths; with no network only a toast is
     * shown, and the submit button keeps the state set by the layout.
     */
    private void fetchCarryCashTime() {
        if (DeviceUtils.isNetworkAvailable()) {
            showLoading();
            NetWorkActions.getInstance().getCarryCashTime(AccountSettings.getInstance()
                    .getAccountUserId(), carryCashTimeCallback, TAG);
        } else {
            AppUtils.showToast(getResources().getString(R.string.network_err), false);
        }

    }

    /**
     * 格式化提现时间文本
     */
    private void setCarryCashTimeText(String loanTerm, TextView mWithdrawalPromptTv,
            int stringId) {
        if (!TextUtils.isEmpty(loanTerm)) {
            String tempText = String.format(getResources().getString(stringId), loanTerm);
            // The colour starts a fixed 3 characters after the first occurrence of the time_is
            // text and covers loanTerm.length() characters. For example, if time_is is found at
            // index 5 and loanTerm is "14:00", characters 8 to 12 are coloured. If time_is is
            // absent, indexOf returns -1 and the start becomes 2.
            int startIndex = tempText.indexOf(getString(R.string.time_is)) + 3;
            SpannableStringBuilder span = new SpannableStringBuilder(tempText);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color
                    .withdraw_prompt_text_color)), startIndex, startIndex + loanTerm.length(),
                    SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
            mWithdrawalPromptTv.setText(span);
        }
    }

    /**
     * 格式化提现提示文本
     */
    private void setWithdrawalPromptText(String loanTerm, String ticket,
            TextView mWithdrawalPromptTv, int stringId) {
        // Two regions are highlighted the same way as in setCarryCashTimeText: loanTerm starts 3
        // characters after time_is, and ticket starts 6 characters after invoice_is. Each region
        // gets a colour span and a bold span of the value's length. If invoice_is is found at
        // index 20 and ticket is "发票", characters 26 and 27 are styled.
        if (!TextUtils.isEmpty(loanTerm)) {
            String tempText = String.format(getResources().getString(stringId), loanTerm, ticket);
            int startIndex = tempText.indexOf(getString(R.string.time_is)) + 3;
            int invoiceIndex = tempText.indexOf(getString(R.string.invoice_is)) + 6;
            SpannableStringBuilder span = new SpannableStringBuilder(tempText);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color
                            .withdraw_prompt_text_color)), startIndex, startIndex + loanTerm.length(),
                    SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color
                            .withdraw_prompt_text_color)), invoiceIndex, invoiceIndex + ticket.length(),
                    SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + loanTerm
                    .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), invoiceIndex, invoiceIndex + ticket.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mWithdrawalPromptTv.setText(span);
        }
    }

    /**
     * Requires bankAccount to be non-null. It fills the bank logo, name, masked card number,
     * holder name and maximum-amount prompt, and caches accountNumber and userPhone for the
     * requests.
     */
    private void initAccountInfo() {
        if (!TextUtils.isEmpty(bankAccount.getBankUrl())) {
            // ImageLoader below loads the same URL into the same view, showing
            // default_banner_small while it loads.
            mAccountImage.setImageURI(Uri.parse(bankAccount.getBankUrl()));
            DisplayImageOptions options = new DisplayImageOptions.Builder
                    ().showImageOnLoading(R.drawable
                    .default_banner_small)
                    .cacheInMemory(true) // default is false
                    .cacheOnDisk(true) // default is false
                    .build();
            ImageLoader.getInstance().displayImage(bankAccount.getBankUrl(),
                    mAccountImage, options, null);
        }
        if (TextUtils.isEmpty(bankAccount.getBankName())) {
            mAccountNameText.setText(R.string.unknow);
        } else {
            mAccountNameText.setText(bankAccount.getBankName());
        }

        accountNumber = bankAccount.getAccount();
        // Only the last four digits are passed to the cardNumber format, so "6222021234" shows
        // "1234". Numbers of four or fewer characters are shown whole, and an empty number leaves
        // the view unchanged.
        if (!TextUtils.isEmpty(accountNumber) && accountNumber.length() > 4) {
            String lastFourth = accountNumber.substring((accountNumber.length() - 4),
                    accountNumber.length());
            mAccountNameCardText.setText(String.format(getString(R.string.cardNumber), lastFourth));
        } else if (!TextUtils.isEmpty(accountNumber) && accountNumber.length() <= 4) {
            mAccountNameCardText.setText(String.format(getString(R.string.cardNumber),
                    accountNumber));
        }

        // The prompt shows the wallet balance truncated to two decimals, with carryMoney as the
        // second value. If no amount was passed, the literal "20000.00" is used instead. With no
        // stored balance, the prompt is not set.
        String maxWallet = AccountSettings.getInstance().getWelletBalance();
        if (!TextUtils.isEmpty(maxWallet)) {
            if (!TextUtils.isEmpty(carryMoney)) {
                mContentPrompt.setText(String.format(getString(R.string.carrycash_max_money),
                        AppUtils.truncateToTwoDecimals(maxWallet), carryMoney));
            } else {
                mContentPrompt.setText(String.format(getString(R.string.carrycash_max_money),
                        AppUtils.truncateToTwoDecimals(maxWallet), "20000.00"));
            }
            AppLog.debug(TAG, "maxWallet:" + maxWallet + "    " + "Double--maxWallet:" + Double
                    .parseDouble(maxWallet) + "        " + Double.parseDouble("200000"));
        }
        // The two-decimal watcher is attached here, so it is only installed when the intent had
        // extras.
        limitDecimalInput(mMoneyEdit);
        // Cached because requestSmsCode and submitWithdrawal both send this phone number.
        userPhone = AccountSettings.getInstance().getUserPhone();
        AppLog.debug(TAG, "userPhone:" + userPhone);
        mAccountUserNameText.setText(bankAccount.getRealName());
        AppLog.info(TAG, "userName" + AccountSettings.getInstance().getUserName());
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.carry_cash_layout);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.titleLeftImage, R.id.account_type_rl, R.id.verification_code_btn, R.id
            .btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.titleLeftImage:
                finish();
                break;
            // 选择银行账号
            case R.id.account_type_rl:
                Bundle bundle = new Bundle();
                // The picker screen is opened with accountFlage set to 1.
                bundle.putInt("accountFlage", 1);
                gotoActivity(MyPaymentAccountActivity.class, bundle);
                break;

            case R.id.verification_code_btn:// 获取验证码
                // An SMS code is requested only after the amount passes validateAmount; the
                // countdown starts later, in smsCodeCallback.
                if (validateAmount()) {
                    requestSmsCode((CarrayCashSmsButton) v);
                }
                break;
            case R.id.btn_submit:// 提交
                if (mBtnSubmit.isEnabled()) {
                    // validateWithdrawal must run before submitWithdrawal because it is the method
                    // that copies the typed code into verificationCode.
                    if (validateWithdrawal()) {
                        submitWithdrawal();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final String TAG = "CarryCashActivity";
    /**
     * Written by both validateAmount and validateWithdrawal on every call and sent by
     * submitWithdrawal.
     */
    private double amount;
    private String accountNumber;
    private String userPhone;
    private String verificationCode;
    private String carryMoney;

    /**
     * Checks run in a fixed order, and only the first failure shows a toast: empty or zero input,
     * then more than the stored wallet balance, then the role cap (200000 in a boss session,
     * otherwise 20000), then a negative amount. For example, 25000 in a personal session with a
     * 30000 balance fails the 20000 cap.
     */
    private boolean validateAmount() {
        boolean isValid = false;
        String money = mMoneyEdit.getText().toString().trim();
        amount = 0;
        if (!TextUtils.isEmpty(money)) {
            amount = Double.parseDouble(money);
        }
        if (amount == 0) {
            AppUtils.showToast(getString(R.string.money_null), false);
        } else if (amount > Double.parseDouble(AccountSettings.getInstance().getWelletBalance())) {
            AppUtils.showToast(getString(R.string.money_fail), false);
        } else {
            if ((RoleManager.getInstance().isBossSession())) {
                if (amount > Double.parseDouble("200000")) {
                    AppUtils.showToast(getString(R.string.lagest_account_number), false);
                    return isValid;
                }
            } else {
                if (amount > Double.parseDouble("20000")) {
                    AppUtils.showToast(getString(R.string.lagest_account_number_personal), false);
                    return isValid;
                }
            }
            // Only negative amounts reach this branch, because zero was already rejected above.
            if (amount <= 0) {
                AppUtils.showToast(getResources().getString(R.string.greateZero), false);
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * The button stays disabled while CarrayCashSmsButton counts down, so repeated taps cannot
     * send another request during that time.
     */
    private void startSmsCountdown(CarrayCashSmsButton button) {
        mVerificationCodeBtn.setVisibility(View.VISIBLE);
        button.setEnabled(false);
        button.startCountDown();
        button.setTextColor(getResources().getColor(R.color.text_selected_color));
    }

    /**
     * validateAmount runs again here, which re-parses the field just before posting.
     * verificationCode is not re-read; it keeps the value stored by validateWithdrawal.
     */
    private void submitWithdrawal() {
        if (validateAmount()) {
            if (DeviceUtils.isNetworkAvailable()) {
                showLoading();
                NetWorkActions.getInstance().submitWithdrawal(AccountSettings.getInstance()
                        .getAccountUserId(), userPhone, verificationCode, accountNumber,
                        bankAccount.getBankName(), bankAccount.getId(), amount, withdrawalCallback,
                        TAG);
            } else {
                AppUtils.showToast(getResources().getString(R.string.network_err), false);
            }
        }
    }

    private void requestSmsCode(CarrayCashSmsButton btn) {
        // Keeps the tapped button so smsCodeCallback can start its countdown once the server
        // accepts the request.
        mVerificationCodeBtn = btn;
        if (DeviceUtils.isNetworkAvailable()) {
            showLoading();
            NetWorkActions.getInstance().requestCheckCode(userPhone, smsCodeCallback, TAG);
        } else {
            AppUtils.showToast(getResources().getString(R.string.network_err), false);
        }

    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

    };

    /**
     * Handles the withdrawal-time reply: errorCode 0 with an empty withdrawalTime enables submit,
     * a non-empty time disables it and shows the formatted time, and any other errorCode shows the
     * server's info text.
     */
    private RequestCallbacks.ResponseCallback<CarryCashTimeBean>
            carryCashTimeCallback = new
            RequestCallbacks
                    .ResponseCallback<CarryCashTimeBean>() {
        @Override
        public void onResponse(CarryCashTimeBean response,
                boolean resultFromCache) {
            handleCarryCashTime(response, resultFromCache);
        }

        private void handleCarryCashTime(CarryCashTimeBean result, boolean
                resultFromCache) {
            hindLoading();
            if (result.getErrorCode() == 0) {
                String withdrawalTime = result.getDatas().getWithdrawalTime();
                AppLog.debug(TAG, "withdrawalTime:" + withdrawalTime);
                // An empty withdrawalTime means no time restriction was returned, so the button
                // gets the active background and text colour.
                if (TextUtils.isEmpty(withdrawalTime)) {
                    mBtnSubmit.setEnabled(true);
                    mBtnSubmit.setBackgroundResource(R.drawable.harvest_btn_common_bg);
                    mBtnSubmit.setTextColor(getResources().getColor(R.color.text_color));
                    mCarryCashTime.setVisibility(View.GONE);
                } else {
                    mBtnSubmit.setEnabled(false);
                    mBtnSubmit.setBackgroundResource(R.drawable.anniu_hui);
                    mBtnSubmit.setTextColor(getResources().getColor(R.color.btn_gray_text));
                    mCarryCashTime.setVisibility(View.VISIBLE);
                    setCarryCashTimeText(withdrawalTime, mCarryCashTime, R.string.carry_cash_time);
                }
            } else {
                AppUtils.showToast(result.getInfo(), false);
            }
        }

        @Override
        public void onFailure(int errorCode, Request err) {
            hindLoading();
            AppUtils.showToast(getResources().getString(R.string.login_code_err), false);

        }
    };
    private RequestCallbacks.ResponseCallback<ReturnBean>
            smsCodeCallback = new
            RequestCallbacks
                    .ResponseCallback<ReturnBean>() {
        @Override
        public void onResponse(ReturnBean response,
                boolean resultFromCache) {
            handleSmsCode(response, resultFromCache);
        }

        private void handleSmsCode(ReturnBean result, boolean resultFromCache) {
            hindLoading();
            // The countdown starts only on errorCode 0, so a rejected request leaves the button
            // enabled for another try.
            if (result.getErrorCode() == 0) {
                AppUtils.showToast(getString(R.string.code_succeed), false);
                startSmsCountdown(mVerificationCodeBtn);
            } else {
                AppUtils.showToast(result.getInfo(), false);
                AppLog.debug(TAG, "result.getInfo():" + result.getInfo());
            }
        }

        @Override
        public void onFailure(int errorCode, Request err) {
            hindLoading();
            AppUtils.showToast(getResources().getString(R.string.login_code_err), false);

        }
    };
    private RequestCallbacks.ResponseCallback<WithdrawalBean>
            withdrawalCallback = new
            RequestCallbacks
                    .ResponseCallback<WithdrawalBean>() {
        @Override
        public void onResponse(WithdrawalBean response,
                boolean resultFromCache) {
            handleWithdrawal(response, resultFromCache);
        }

        private void handleWithdrawal(WithdrawalBean result, boolean
                resultFromCache) {
            hindLoading();
            // On success the screen is replaced by the progress screen; on an error code the user
            // stays here with the entered data kept.
            if (result.getErrorCode() == 0) {
                AppUtils.showToast(getResources().getString(R.string.withdrawal_succeed), false);
                Bundle bundle = new Bundle();
                // The progress screen receives the current date as a Chinese-formatted string and
                // the server's withdrawal id.
                bundle.putString("current", AppUtils.getCurrentDateChinese());
                bundle.putString("withdrawalId", result.getDatas().getWithdrawalid());
                gotoActivity(WithdrawalProgressActivity.class, bundle);
                finish();
            } else {
                AppUtils.showToast(result.getInfo(), false);
                AppLog.debug(TAG, "提现失败info:" + result.getInfo());
            }
        }

        @Override
        public void onFailure(int errorCode, Request err) {
            AppUtils.showToast(getResources().getString(R.string.result_err), false);
            hindLoading();
        }
    };
    /**
     * Runs each time the SMS provider reports a change, which includes messages other than the
     * code. The latest message is only used when it contains the farmkeeper text.
     */
    private ContentObserver smsObserver = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange) {
            SmsBean smsBean = AppUtils.getLatestSms(getApplicationContext());
            if (smsBean != null) {
                String phoneNumber = smsBean.getMsg_snippet();
                if (TextUtils.isEmpty(phoneNumber)) {
                    return;
                }
                // 短信内容包含应用名时才提取验证码
                if (phoneNumber.contains(getString(R.string.farmkeeper))) {
                    String yesKey = getString(R.string.yes);
                    // The code is taken from after the last occurrence of the yes text. Four
                    // characters are taken, skipping one character after the key. If yesKey is 2
                    // characters long and found at index 10, the code is substring(13, 17). The
                    // length check requires the message to be longer than 16 characters. A key
                    // found at index 0 is ignored because the test is greater than 0.
                    int verifyCodeKey = phoneNumber.lastIndexOf(yesKey);
                    int verifyCodeLenght = yesKey.length();
                    if (verifyCodeKey > 0 && (verifyCodeKey + verifyCodeLenght + 4) < phoneNumber
                            .length()) {
                        String verifyCode = phoneNumber.substring(verifyCodeKey + verifyCodeLenght +
                                1, verifyCodeKey + verifyCodeLenght + 5);
                        mVerificationEdit.setText(verifyCode);

                    }
                }
            }
            super.onChange(selfChange);
        }
    };

    /**
     * 注销短信监听
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the content resolver from holding the observer, and through it
        // this activity, after it is destroyed.
        getContentResolver().unregisterContentObserver(smsObserver);
    }

    /**
     * Uses the same checks and order as validateAmount, and adds a check that the code field is
     * not empty. It also stores the trimmed code in verificationCode for submitWithdrawal.
     */
    private boolean validateWithdrawal() {
        boolean isValid = false;
        String money = mMoneyEdit.getText().toString().trim();
        verificationCode = mVerificationEdit.getText().toString().trim();

        amount = 0;
        if (!TextUtils.isEmpty(money)) {
            amount = Double.parseDouble(money);
        }
        if (amount == 0) {
            AppUtils.showToast(getString(R.string.money_null), false);
        } else if (amount > Double.parseDouble(AccountSettings.getInstance().getWelletBalance())) {
            AppUtils.showToast(getString(R.string.money_fail), false);
        } else {
            if ((RoleManager.getInstance().isBossSession())) {
                if (amount > Double.parseDouble("200000")) {
                    AppUtils.showToast(getString(R.string.lagest_account_number), false);
                    return isValid;
                }
            } else {
                if (amount > Double.parseDouble("20000")) {
                    AppUtils.showToast(getString(R.string.lagest_account_number_personal), false);
                    return isValid;
                }
            }
            if (amount <= 0) {
                AppUtils.showToast(getResources().getString(R.string.greateZero), false);
            } else if (TextUtils.isEmpty(verificationCode)) {
                AppUtils.showToast(getResources().getString(R.string.login_verfication), false);
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * 限制编辑框只能输入小数点后两位
     */
    public static void limitDecimalInput(final EditText editText) {

        // Each setText below fires this watcher again on the new text, so each correction is
        // checked again by all three rules.
        editText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(".")) {
                    // Cuts off digits past the second decimal and moves the cursor to the end. For
                    // example, "12.345" has its dot at index 2 and three digits after it, so it
                    // becomes substring(0, 5), "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // Applies only when the whole text is a single "."; it becomes "0." with the
                // cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero may only be followed by a dot. "07" is cut back to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }

        });
    }
}
