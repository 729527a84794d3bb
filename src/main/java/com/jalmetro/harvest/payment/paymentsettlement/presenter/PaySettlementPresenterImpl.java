/*
 * Drives the settlement page by asking the data source for the settlement, the Alipay signature
 * and the WeChat parameters. Each callback is turned into view calls that show or hide the loading
 * indicator, display data or show an error. When Alipay is requested, the signature load runs
 * after a successful settlement load, and the loading indicator stays up across both. The
 * lifecycle methods start, stop and release do nothing.
 */
package com.jalmetro.harvest.payment.paymentsettlement.presenter;

import android.text.TextUtils;

import com.jalmetro.common.common.payment.wechat.bean.WeChatPaymentParameterBean;
import com.jalmetro.harvest.payment.ordersettlement.data.AlipayPaySignatureBean;
import com.jalmetro.harvest.payment.paymentsettlement.data.PaySettlementDataSource;
import com.jalmetro.harvest.payment.paymentsettlement.data.bean.PaySettlementBean;
import com.jalmetro.harvest.payment.paymentsettlement.view.PaySettlementView;

public class PaySettlementPresenterImpl implements PaySettlementPresenter {
    private PaySettlementView view;
    private PaySettlementDataSource dataSource;

    public PaySettlementPresenterImpl(PaySettlementView view, PaySettlementDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        // Registers this presenter with the view during construction. PaymentActivity relies on
        // this, because it creates the presenter in onCreate, keeps no reference to it, and first
        // uses it in onStart.
        this.view.setPresenter(this);
    }

    @Override
    public void loadSettlement(final String orderNumber, final boolean loadAlipay) {
        view.showLoading();

        dataSource.requestSettlement(orderNumber,
                new PaySettlementDataSource.DataCallback<PaySettlementBean>() {
                    @Override
                    public void onSuccess(PaySettlementBean data) {
                        // A successful reply without settlement data is shown as error 105 with no
                        // message.
                        if (data != null) {
                            view.showSettlement(data);

                            // With Alipay the loading dialog stays up until the signature request
                            // finishes, and dismissLoading is called there instead.
                            if (loadAlipay) {
                                loadAlipaySignature(orderNumber);
                            } else {
                                view.dismissLoading();
                            }
                        } else {
                            view.dismissLoading();
                            view.showError(105, null);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // Server and transport failures close the indicator and pass the code and
                        // message through unchanged.
                        view.dismissLoading();
                        view.showError(errorCode, message);
                    }
                });
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
    }

    @Override
    public void requestWeChatPayment(final String orderNumber) {
        // TextUtils.isEmpty covers both null and "", and in that case neither the indicator nor a
        // request is started.
        if (TextUtils.isEmpty(orderNumber)) {
            // No order number: report the failure and close the page
            view.showError(3900, "");
            view.closePage();
            return;
        }

        view.showLoading();

        dataSource.requestWeChatParams(orderNumber,
                new PaySettlementDataSource.DataCallback<WeChatPaymentParameterBean>() {
                    @Override
                    public void onSuccess(WeChatPaymentParameterBean data) {
                        view.dismissLoading();
                        // data is never null here, because the repository calls onError instead of
                        // passing incomplete parameters.
                        view.showWeChatPayment(data);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        view.dismissLoading();
                        view.showError(errorCode, message);
                    }
                });
    }

    private void loadAlipaySignature(String orderNumber) {
        // Runs while the settlement's indicator is still showing. PaymentActivity's
        // showLoadingDialog does nothing when its dialog is already visible, so no second dialog
        // appears.
        view.showLoading();
        dataSource.requestAlipaySignature(orderNumber,
                new PaySettlementDataSource.DataCallback<AlipayPaySignatureBean>() {
                    @Override
                    public void onSuccess(AlipayPaySignatureBean data) {
                        view.dismissLoading();
                        // A null signature (missing or empty orderSign) leaves the stored signature
                        // unchanged and shows no error.
                        if (data != null) {
                            view.setAlipaySignature(data.getPaySignature());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String error) {
                        view.dismissLoading();
                        view.showError(errorCode, error);
                    }
                });
    }

}
