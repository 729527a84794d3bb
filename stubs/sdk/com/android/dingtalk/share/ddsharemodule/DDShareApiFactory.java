package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

/**
 * Stand-in for the DingTalk share SDK: there is no DingTalk app here, so an intent handed back
 * is answered as a share that was not sent (error code and text from the intent's extras
 * "_dd_errcode"/"_dd_errstr" when a test sets them).
 */
public class DDShareApiFactory {

    public static IDDShareApi createDDShareApi(Context context, String appKey, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
                BaseResp resp = new BaseResp();
                resp.mErrCode = intent.getIntExtra("_dd_errcode", -1);
                resp.mErrStr = intent.getStringExtra("_dd_errstr");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
