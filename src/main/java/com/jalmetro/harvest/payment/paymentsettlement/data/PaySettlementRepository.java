/*
 * Fetches an order's settlement amount, an Alipay order signature and WeChat payment parameters
 * from the server through NetWorkActions. Each response is turned into a view-side bean and passed
 * to a DataCallback. Every request gets a fresh UUID from newRequestId; the id is recorded in
 * pendingRequestIds, handed to NetWorkActions with the request, and removed when the response or
 * failure arrives. Transport failures are mapped from errorFrom to the fixed codes 101, 100 and
 * 102, while server replies with a non-zero error code are forwarded with the server's own text.
 * The settlement call checks connectivity first, the Alipay call is issued from an AsyncTask
 * background thread, and the WeChat call is issued directly.
 */
package com.jalmetro.harvest.payment.paymentsettlement.data;

import android.os.AsyncTask;
import android.text.TextUtils;

import okhttp3.Request;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.payment.wechat.bean.WeChatPaymentNetBean;
import com.jalmetro.common.common.payment.wechat.bean.WeChatPaymentParameterBean;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.payment.ordersettlement.data.AlipayPaySignatureBean;
import com.jalmetro.harvest.payment.ordersettlement.data.AlipayPaySignatureNetBean;
import com.jalmetro.harvest.payment.paymentsettlement.data.bean.PaySettlementBean;
import com.jalmetro.harvest.payment.paymentsettlement.data.bean.PaySettlementNetBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class PaySettlementRepository implements PaySettlementDataSource {
    /**
     * Wrapped in a synchronized list because ids are added both on the calling thread and on the
     * AsyncTask background thread in requestAlipaySignature, and removed again from the network
     * callbacks.
     */
    private List<UUID> pendingRequestIds = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void requestSettlement(String orderNumber,
                                  final DataCallback<PaySettlementBean> gotDataCallback) {
        // Throws NullPointerException before any request is made, so the callbacks below can call
        // gotDataCallback without null checks.
        validateCallback(gotDataCallback);

        // When offline, no id or request is created and the callback gets error 100 at once, the
        // same code that a failure with errorFrom 1 produces.
        if (DeviceUtils.isNetworkAvailable()) {
            UUID requestId = newRequestId();
            NetWorkActions.getInstance().getPaySettlement(orderNumber,
                    new RequestCallbacks.ResponseCallback() {
                        @Override
                        public void onResponse(Object response, boolean isCache) {
                            // The id is removed before the result is handled, so it leaves the
                            // pending list even if handling throws.
                            pendingRequestIds.remove(requestId);
                            handleSettlement((PaySettlementNetBean) response, isCache);
                        }

                        @Override
                        public void onFailure(int errorFrom, Request error) {
                            pendingRequestIds.remove(requestId);
                            // Maps the failure source to an error code: errorFrom 0 gives 101, 1
                            // gives 100 and any other value gives 102. The message is null, so
                            // PaymentActivity shows the text it looks up for the code.
                            if (errorFrom == 0) {
                                gotDataCallback.onError(101, null);
                            } else if (errorFrom == 1) {
                                gotDataCallback.onError(100, null);
                            } else {
                                gotDataCallback.onError(102, null);
                            }
                        }

                        // An errorCode of 0 counts as success, but the bean passed on is null when
                        // datas or settlementPage is missing, which the presenter reports as error
                        // 105.
                        public void handleSettlement(PaySettlementNetBean data, boolean isCache) {
                            if (data.getErrorCode() == 0) {
                                gotDataCallback.onSuccess(toSettlementBean(data));
                            } else {
                                gotDataCallback.onError(data.getErrorCode(), data.getInfo());
                            }
                        }
                    }, requestId);

        } else {
            gotDataCallback.onError(100, null);
        }
    }

    @Override
    public void requestAlipaySignature(String orderNumber, final DataCallback<AlipayPaySignatureBean> callback) {
        validateCallback(callback);

        // The order number goes in through execute and is read back as params[0]; results reach
        // the caller only through the DataCallback.
        new AsyncTask<String, Void, AlipayPaySignatureBean>() {
            @Override
            protected AlipayPaySignatureBean doInBackground(final String... params) {
                final UUID requestId = newRequestId();
                NetWorkActions.getInstance().getAlipaySignature(params[0],
                        new RequestCallbacks.ResponseCallback() {
                            @Override
                            public void onResponse(Object response, boolean isCache) {
                                pendingRequestIds.remove(requestId);
                                handleSignature((AlipayPaySignatureNetBean) response, isCache);
                            }

                            @Override
                            public void onFailure(int errorFrom, Request error) {
                                pendingRequestIds.remove(requestId);
                                if (errorFrom == 0) {
                                    callback.onError(101, null);
                                } else if (errorFrom == 1) {
                                    callback.onError(100, null);
                                } else {
                                    callback.onError(102, null);
                                }
                            }

                            public void handleSignature(AlipayPaySignatureNetBean data, boolean isCache) {
                                if (data.getErrorCode() == 0) {
                                    // toAlipaySignature returns null when the reply has no data or
                                    // an empty orderSign, so onSuccess can receive null here.
                                    callback.onSuccess(toAlipaySignature(data, params[0]));
                                } else {
                                    callback.onError(data.getErrorCode(), data.getInfo());
                                }
                            }
                        }, requestId);
                return null;
            }
        }.execute(orderNumber);
    }

    @Override
    public void requestWeChatParams(String orderId, final DataCallback<WeChatPaymentParameterBean> callback) {
        // Created on the calling thread and captured by the callback, so the same id is removed on
        // either outcome.
        final UUID requestId = newRequestId();
        NetWorkActions.getInstance().getWeChatPayment(orderId,
                new RequestCallbacks.ResponseCallback() {
                    @Override
                    public void onResponse(Object response, boolean isCache) {
                        pendingRequestIds.remove(requestId);
                        handleWeChatParams((WeChatPaymentNetBean) response, isCache);
                    }

                    @Override
                    public void onFailure(int errorFrom, Request error) {
                        pendingRequestIds.remove(requestId);
                        if (errorFrom == 0) {
                            callback.onError(101, null);
                        } else if (errorFrom == 1) {
                            callback.onError(100, null);
                        } else {
                            callback.onError(102, null);
                        }
                    }

                    public void handleWeChatParams(WeChatPaymentNetBean data, boolean isCache) {
                        if (data.getErrorCode() == 0) {
                            // toWeChatParams throws IllegalArgumentException on incomplete data,
                            // and that case is reported through onError.
                            WeChatPaymentParameterBean params;
                            try {
                                params = toWeChatParams(data.getData());
                            } catch (IllegalArgumentException e) {
                                // Incomplete parameters become error 106 with no message instead
                                // of a success with a partial bean; the return keeps onSuccess
                                // from also running.
                                callback.onError(106, null);
                                return;
                            }
                            callback.onSuccess(params);
                        } else {
                            // The WeChat reply carries its text in errMsg rather than in info.
                            callback.onError(data.getErrorCode(), data.getErrMsg());
                        }
                    }
                }, requestId);
    }

    private AlipayPaySignatureBean toAlipaySignature(AlipayPaySignatureNetBean data, String orderNumber) {
        // Builds the signature bean only when data exists and orderSign is non-empty, pairing it
        // with the order number the caller asked about; otherwise returns null.
        return data.getData() != null && !TextUtils.isEmpty(data.getData().getOrderSign())
                ? new AlipayPaySignatureBean(orderNumber, data.getData().getOrderSign())
                : null;
    }

    /**
     * Requires a non-null parameter block with all seven fields non-empty, or throws
     * IllegalArgumentException, which handleWeChatParams turns into error 106. Example: a reply
     * whose prepayId is "" fails the TextUtils.isEmpty check, so no bean is built.
     */
    private WeChatPaymentParameterBean toWeChatParams(WeChatPaymentNetBean.WXPaymentParment wxPaymentParment) {
        if (wxPaymentParment == null) {
            throw new IllegalArgumentException("WeChat payment server data returns an exception");
        }
        if (TextUtils.isEmpty(wxPaymentParment.getWXAppId())
                || TextUtils.isEmpty(wxPaymentParment.getPartnerId())
                || TextUtils.isEmpty(wxPaymentParment.getPrepayId())
                || TextUtils.isEmpty(wxPaymentParment.getPackageName())
                || TextUtils.isEmpty(wxPaymentParment.getNoncestr())
                || TextUtils.isEmpty(wxPaymentParment.getTimestamp())
                || TextUtils.isEmpty(wxPaymentParment.getSign())) {
            throw new IllegalArgumentException("WeChat payment parameter exception!!!");
        }

        return new WeChatPaymentParameterBean(
                wxPaymentParment.getWXAppId(),
                wxPaymentParment.getPartnerId(),
                wxPaymentParment.getPrepayId(),
                wxPaymentParment.getPackageName(),
                wxPaymentParment.getNoncestr(),
                wxPaymentParment.getTimestamp(),
                wxPaymentParment.getSign());
    }

    /**
     * Returns null unless both datas and settlementPage are present; only the order number and the
     * money are copied.
     */
    private PaySettlementBean toSettlementBean(PaySettlementNetBean netBean) {
        PaySettlementBean bean = null;
        if (netBean.getData() != null && netBean.getData().getSettlementPage() != null) {
            PaySettlementNetBean.DataBean.SettlementPageBean info = netBean.getData().getSettlementPage();
            bean = new PaySettlementBean(info.getOrderNumber(), info.getOrderMoney());
        }
        return bean;
    }

    private boolean validateCallback(DataCallback callback) {
        if (callback == null) {
            throw new NullPointerException("IOrderPaymentDataListener must not be empty");
        }
        return true;
    }

    /**
     * The id is registered before it is returned, so it is already in pendingRequestIds when the
     * request it tags is sent.
     */
    private UUID newRequestId() {
        UUID requestId = UUID.randomUUID();
        pendingRequestIds.add(requestId);
        return requestId;
    }

}
