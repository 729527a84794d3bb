/*
 * Starts a WeChat app payment and returns nothing: no result comes back through this method. It
 * creates an IWXAPI for the context, registers openAppId with it, copies the parameter bean's
 * seven values into a PayReq and hands the request to WeChat with sendReq.
 */
package com.jalmetro.common.common.payment.wechat;

import android.content.Context;

import com.jalmetro.common.common.payment.wechat.bean.WeChatPaymentParameterBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPayer {


    public void pay(String orderNo, Context mContext, String openAppId, WeChatPaymentParameterBean paymentDataBean) {


        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, null);
        wxApi.registerApp(openAppId);//向微信注册

        // Each bean getter maps one to one onto a PayReq field, and packageValue takes the bean's
        // package name.
        PayReq req = new PayReq();
        req.appId = paymentDataBean.getWXAppId();
        req.partnerId = paymentDataBean.getPartnerId();
        req.prepayId = paymentDataBean.getPrepayId();
        req.packageValue = paymentDataBean.getPackageName();
        req.nonceStr = paymentDataBean.getNoncestr();
        req.timeStamp = paymentDataBean.getTimestamp();

        req.sign = paymentDataBean.getSign();
        wxApi.sendReq(req);

    }


}
