package com.jalmetro.common.common.payment.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatUtils {

    /**
     * True when the WeChat app is not installed, so WeChat payment cannot start.
     */
    public static boolean isWeChatMissing(Context context) {
        return !WXAPIFactory.createWXAPI(context, null).isWXAppInstalled();
    }
}
