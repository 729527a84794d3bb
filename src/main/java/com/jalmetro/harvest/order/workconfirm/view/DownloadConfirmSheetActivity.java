/*
 * Shows a screen that asks for an email address and requests that the confirmation sheet be sent
 * to it. setContentView inflates the layout and binds the annotated views, and initView then sets
 * the title and shows the complete button. Pressing complete checks the input and calls
 * NetWorkActions.sendEmail while a loading dialog is shown. The callback hides the dialog, then
 * either closes the page with a success toast or shows an error. Errors use the server's text when
 * it has any, and otherwise a string resource looked up by error code.
 */
package com.jalmetro.harvest.order.workconfirm.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.CommonUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;

public class DownloadConfirmSheetActivity extends BaseActivity {

    /**
     * The binder assigns these fields directly, so they cannot be private.
     */
    @BindView(R.id.title_text)
    protected TextView mTitle;

    @BindView(R.id.tvComplete)
    protected TextView mConfirmBtn;

    @BindView(R.id.et_download_confirm_email)
    protected EditText mEtInputEmail;

    @Override
    protected void initView() {
        mTitle.setText(R.string.download_sheet_title);
        // The complete button is made visible here because it is the only control that starts
        // sending.
        mConfirmBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.download_confirm_sheet_activity);
        // Binding has to follow inflation. The binder looks views up in the inflated layout and
        // fails on any required id it cannot find.
        ButterKnife.bind(this);
    }

    /**
     * A single handler serves both ids and tells them apart by view id.
     */
    @OnClick({R.id.titleLeftImage,R.id.tvComplete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.tvComplete:
                // 验证输入的邮箱地址是否合法
                if (TextUtils.isEmpty(mEtInputEmail.getText())) {
                    ToastUtils.showToastRes(R.string.download_sheet_input_email);
                } else if (!CommonUtils.isValidEmail(mEtInputEmail.getText().toString())) {
                    // This branch is reached only for non-empty text that CommonUtils.isValidEmail
                    // rejects. Empty or null input is caught first by TextUtils.isEmpty and gets
                    // the "input email" prompt instead.
                    ToastUtils.showToastRes(R.string.download_sheet_email_pattern_error);
                } else {
                    // 显示加载框
                    showLoading();
                    // The text is sent exactly as typed. The loading dialog shown just above is
                    // hidden first in both onResponse and onFailure.
                    NetWorkActions.getInstance().sendEmail(mEtInputEmail.getText().toString(), new RequestCallbacks.ResponseCallback() {
                        @Override
                        public void onResponse(Object o, boolean b) {
                            // The untyped response is cast to ReturnBean. The boolean is passed
                            // along, but handleResponse decides success by error code alone.
                            handleResponse((ReturnBean) o, b);
                        }

                        public void handleResponse(ReturnBean returnBean, boolean success) {
                            // 隐藏加载框
                            hideLoading();
                            // Error code 0 counts as success: the page closes and then the success
                            // toast is shown. Any other code goes to showErrorMessage with the
                            // server's code and info.
                            if (returnBean.getErrorCode() == 0) {
                                finish();
                                ToastUtils.showToastRes(R.string.download_sheet_send_success);
                            } else {
                                showErrorMessage(returnBean.getErrorCode(), returnBean.getInfo());
                            }
                        }

                        @Override
                        public void onFailure(int i, Request requestError) {
                            // 隐藏加载框
                            hideLoading();
                            // An empty message is passed so that showErrorMessage falls back to
                            // the resource for code i.
                            showErrorMessage(i, "");
                        }
                    }, this);
                }
                break;
        }
    }

    /**
     * 显示错误信息
     *
     * @param code 错误代码
     * @param msg  错误信息
     */
    private void showErrorMessage(int code, String msg) {
        // For example, msg "" or null gives the text of ErrorMessages.getErrorMessageRes(code),
        // while a non-empty msg is shown unchanged.
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(msg, false);
        } else {
            AppUtils.showToast(getString(ErrorMessages.getErrorMessageRes(code)), false);
        }
    }
}
