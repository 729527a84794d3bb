/*
 * Hosts the add-payment-account form: it shows the fields for a personal (type 1) or company (type
 * 2) account, gathers them into an AddClientBean, and hands the work to AddPaymentPresenter.
 * initView creates the presenter, whose constructor calls setPresenter back into this screen, so
 * the presenter field is set from then on. Tapping complete runs collectFormData, then checkInput,
 * then addAccount only if the check passes; the SMS button sends the registered phone shown on
 * screen. Results come back through the AddPaymentAccountView methods, which toast errors, drive
 * the loading dialogs and the countdown, and on success return to the account list.
 */
package com.jalmetro.harvest.wallet.add.payment.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.wallet.MyPaymentAccountActivity;
import com.jalmetro.harvest.wallet.add.payment.account.data.AddPaymentAccountRepository;
import com.jalmetro.harvest.wallet.add.payment.account.data.bean.AddClientBean;
import com.jalmetro.harvest.wallet.add.payment.account.presenter.AddPaymentAccountPresenter;
import com.jalmetro.harvest.wallet.add.payment.account.presenter.AddPaymentPresenter;
import com.jalmetro.harvest.widget.AddPaymentSmsButton;

/**
 * 添加转账帐号页面
 */
public class AddPaymentAccountActivity extends BaseActivity implements AddPaymentAccountView{
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.tvComplete)
    protected TextView mTvComplete;
    @BindView(R.id.mLlFirmName)
    protected LinearLayout mLlFrimName;
    @BindView(R.id.firmNameLine)
    protected View mFirmLine;
    @BindView(R.id.mTvAccountName)
    protected TextView mTvAccountName;
    @BindView(R.id.mRadioButtonPerson)
    protected RadioButton mRadioButtonPerson;
    @BindView(R.id.mRadioButtonEnterprise)
    protected RadioButton mRadioButtonEnterprise;
    @BindView(R.id.mRadioGroupIdentity)
    protected RadioGroup mRadioGroupIdentity;
    @BindView(R.id.mEtBlakCardId)
    protected EditText mEtBlakCardId;
    @BindView(R.id.mEtFirmName)
    protected EditText mEtFirmName;
    @BindView(R.id.mEtBranchName)
    protected EditText mEtBranchName;
    @BindView(R.id.mEtBlakPhone)
    protected EditText mEtBlakPhone;
    @BindView(R.id.mRegisterBankPhone)
    protected TextView mRegisterBankPhone;
    @BindView(R.id.mRegisterBankSendSmsCode)
    protected AddPaymentSmsButton mRegisterBankSendSmsCode;
    @BindView(R.id.mRegisterBankPhoneLine)
    protected View mRegisterBankPhoneLine;
    @BindView(R.id.mRegisterBankPhoneLinearLayout)
    protected LinearLayout mRegisterBankPhoneLinearLayout;
    @BindView(R.id.mCardholderNameLinearLayout)
    protected LinearLayout mCardholderNameLinearLayout;
    @BindView(R.id.mCardholderName)
    protected EditText mCardholderName;
    @BindView(R.id.mCardholderLine)
    protected View mCardholderLine;
    @BindView(R.id.mVerificationCodeLineatlayout)
    protected LinearLayout mVerificationCodeLineatlayout;
    @BindView(R.id.mmVerificationCode)
    protected EditText mVerificationCode;
    @BindView(R.id.mVerificationCodeBottomLine)
    protected View mVerificationCodeBottomLine;
    private AddPaymentPresenter presenter;
    /**
     * 1 for personal and 2 for company. It starts at 1 in initView, then follows the radio group,
     * and collectFormData sends it as a string.
     */
    private int accountType ;
    /**
     * Read from the "accountFlage" extra, with 0 when it is absent, and passed back unchanged
     * under the same key once the account is added.
     */
    private int accountFlag;
    private AddClientBean clientBean;

    @Override
    public void setPresenter(AddPaymentPresenter presenter) {
        // Reached from the AddPaymentAccountPresenter constructor; the presenter is only stored
        // here.
        attachPresenter((AddPaymentPresenter)presenter);
    }

    @Override
    protected void initView() {
        //默认选中个人帐号
        accountType = 1;
        //设置标题
        mTitleText.setText(getString(R.string.add_account_));
        //显示完成按钮
        mTvComplete.setVisibility(View.VISIBLE);
        //默认隐藏企业填项
        hideFirmNameFields();
        //设置完成文字
        mTvComplete.setText(getString(R.string.finish));
        //设置开户人姓名显示
        StringBuffer accountBuf = new StringBuffer();
        //如果是空的，则显示提示信息
        if (TextUtils.isEmpty(AccountSettings.getInstance().getUserName())) {
            // With no stored user name, the label shows the placeholder string; otherwise the name
            // fills the account_name format.
            accountBuf.append(getResources().getString(R.string.account_null));
            mTvAccountName.setText(accountBuf);
        } else {
            accountBuf.append(AccountSettings.getInstance().getUserName());
            mTvAccountName.setText(String.format(getString(R.string.account_name),AccountSettings.getInstance().getUserName() ));
        }

        //获取上一级传来的参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            accountFlag = bundle.getInt("accountFlage", 0);
        }

        //初始化MVP
        new AddPaymentAccountPresenter(this,
                 new AddPaymentAccountRepository()
        );
        //设置注册手机号码
        mRegisterBankPhone.setText(AccountSettings.getInstance().getUserPhone());
        //类型选择监听
        mRadioGroupIdentity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // This listener fires only on changes, so the starting layout comes from initView
                // and the layout file. Person shows the cardholder, register-phone and SMS rows
                // and hides firm name; enterprise does the reverse, matching the fields checkInput
                // requires for each type.
                switch (checkedId) {
                    case R.id.mRadioButtonPerson:
                        accountType = 1;
                        hideFirmNameFields();
                        showRegisterPhoneFields();
                        showCardholderFields();
                        break;

                    case R.id.mRadioButtonEnterprise:
                        accountType = 2;
                        showFirmNameFields();
                        hideRegisterPhoneFields();
                        hideCardholderFields();
                        break;
                }
            }

        });
    }

    @Override
    protected void setContentView() {
        // The @BindView fields stay null until the views are bound right after the layout is set,
        // so any code that touches them must run after this.
        setContentView(R.layout.activity_add_account_layout);
        //绑定ui
        ButterKnife.bind(this);
    }

    @Override
    public void onAccountAdded(){
        // 返回我的帐号页面
        Intent intent=new Intent(this, MyPaymentAccountActivity.class);
        // If MyPaymentAccountActivity is already in the task, the screens above it are cleared,
        // and finish() closes this page as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putInt("accountFlage", accountFlag);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }


    @Override
    public void dismissLoading(){
        hideLoading();
    }

    @Override
    public void showError(int code, String message){
        // A non-empty server message takes priority; otherwise ErrorMessages looks up the text
        // resource for the code.
        if(!TextUtils.isEmpty(message)){
            AppUtils.showToast(message, false);
        }else{
            AppUtils.showToast( ErrorMessages.getErrorMessageRes(code), false);
        }

    }

    //隐藏企业帐号填填项
    public void hideFirmNameFields(){
        this.mLlFrimName.setVisibility(View.GONE);
        this.mFirmLine.setVisibility(View.GONE);
    }

    public void showFirmNameFields(){
        this.mLlFrimName.setVisibility(View.VISIBLE);
        this.mFirmLine.setVisibility(View.VISIBLE);
    }
    public void showRegisterPhoneFields(){
        this.mRegisterBankPhoneLinearLayout.setVisibility(View.VISIBLE);
        this.mRegisterBankPhoneLine.setVisibility(View.VISIBLE);
        this.mVerificationCodeLineatlayout.setVisibility(View.VISIBLE);
        this.mVerificationCodeBottomLine.setVisibility(View.VISIBLE);
    }
    public void hideRegisterPhoneFields(){
        this.mRegisterBankPhoneLinearLayout.setVisibility(View.GONE);
        this.mRegisterBankPhoneLine.setVisibility(View.GONE);
        this.mVerificationCodeLineatlayout.setVisibility(View.GONE);
        this.mVerificationCodeBottomLine.setVisibility(View.GONE);
    }
    public void showCardholderFields(){
        this.mCardholderNameLinearLayout.setVisibility(View.VISIBLE);
        this.mCardholderLine.setVisibility(View.VISIBLE);
    }
    public void hideCardholderFields(){
        this.mCardholderNameLinearLayout.setVisibility(View.GONE);
        this.mCardholderLine.setVisibility(View.GONE);
    }

    @Override
    public void showSmsLoading() {
        // dismissSmsLoading and dismissLoading both call the same hideLoading, so either one
        // closes the dialog opened here.
        showLoading(this.getString(R.string.sending_sms_code), false, null);
    }
    @Override
    public void dismissSmsLoading() {
        hideLoading();
    }

    @Override
    public void showSmsCountdown(int seconds) {
        // The duration is set before startCountDown, so the countdown uses the seconds the
        // presenter passed, which is 60 after a successful send.
        mRegisterBankSendSmsCode.setShowTimeSeconds(seconds);
        mRegisterBankSendSmsCode.startCountDown();
    }

    private String getRegisterPhoneText(){
        // Reads the registered phone shown on screen, which initView fills from AccountSettings.
        return mRegisterBankPhone.getText().toString().trim();
    }

    @OnClick({R.id.titleLeftImage, R.id.tvComplete, R.id.mRegisterBankSendSmsCode})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            case R.id.tvComplete:
                //获取页面参数，验证参数是否合理，合理则调用后台服务器。
                collectFormData();
                // clientBean is rebuilt on every tap, so validation and the request always see the
                // current field values.
                boolean isValid = presenter.checkInput(clientBean);
                if(isValid){
                    presenter.addAccount(clientBean);
                }
                break;
            case R.id.mRegisterBankSendSmsCode:
                presenter.sendSmsCode(getRegisterPhoneText());
                break;
        }
    }

    //收集表单数据
    private void collectFormData() {
        // Each field is trimmed, and a null Editable becomes null rather than an empty string.
        // Hidden fields are read too, so a company account still carries any cardholder name or
        // SMS code typed before the type was switched.
        String cardholderName = this.mCardholderName.getText() != null ? this.mCardholderName.getText().toString().trim() : null ;
        String bankCardId = this.mEtBlakCardId.getText() != null ? this.mEtBlakCardId.getText().toString().trim() : null;
        String firmName = this.mEtFirmName.getText() != null ? this.mEtFirmName.getText().toString().trim() : null;
        String branchBank = this.mEtBranchName.getText() != null ? this.mEtBranchName.getText().toString().trim() : null;
        String phone = this.mEtBlakPhone.getText() != null ? this.mEtBlakPhone.getText().toString().trim() : null;

        String registerPhone = this.mRegisterBankPhone.getText() != null ? this.mRegisterBankPhone.getText().toString().trim() : null;
        String smsCode = this.mVerificationCode.getText() != null ? this.mVerificationCode.getText().toString().trim() : null;

        // Account type, card id and branch go through the constructor; the remaining fields are
        // set afterwards.
        this.clientBean = new AddClientBean( String.valueOf(this.accountType), bankCardId, branchBank);
        this.clientBean.setFirmName(firmName);
        this.clientBean.setPhone(phone);
        this.clientBean.setCardholderName(cardholderName);
        this.clientBean.setRegisterPhone(registerPhone);
        this.clientBean.setSmsCode(smsCode);
    }

    public void attachPresenter(AddPaymentPresenter presenter){
        this.presenter = presenter;
    }
}
