/*
 * Receives WeChat SDK callbacks: on creation and on each new intent it hands the intent to an
 * IWXAPI, which dispatches to onReq or onResp. A payment response goes to the static listener
 * together with the static order id that setResultListener stored, so the caller must register
 * before starting the payment. Any response closes the screen. The order id and listener are
 * static and shared by the whole process, so a later setResultListener replaces the earlier pair.
 */
package com.jalmetro.harvest.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat calls this screen back with the payment result; the result goes to the listener set for
 * the order being paid, then the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String orderId;
    private static WXPayResultListener resultListener;

    private IWXAPI api;

    public static void setResultListener(String tradeId, WXPayResultListener listener) {
        orderId = tradeId;
        resultListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resultListener != null) {
            // errCode is passed on unmapped; reading it is left to the listener.
            resultListener.onResult(orderId, resp.errCode);
        }
        finish();
    }

    public interface WXPayResultListener {
        void onResult(String tradeId, int payResult);
    }
}
