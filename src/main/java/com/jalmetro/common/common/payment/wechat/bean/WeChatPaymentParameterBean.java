/*
 * Carries the seven values that WeChatPayer copies into a PayReq, one field for each PayReq field.
 * All are plain Strings with no checks, so null or empty values pass straight through to the
 * request.
 */
package com.jalmetro.common.common.payment.wechat.bean;

public class WeChatPaymentParameterBean {

    private String mWXAppId;
    private String mPartnerId;
    private String mPrepayId;
    private String mPackageName;
    private String mNoncestr;
    private String mTimestamp;
    private String mSign;

    /**
     * All seven arguments are Strings, so passing them in the wrong order still compiles. The
     * expected order is app id, partner id, prepay id, package, nonce, timestamp, sign.
     */
    public WeChatPaymentParameterBean(String WXAppId, String partnerId, String prepayId, String packageName, String noncestr, String timestamp, String sign) {
        this.mWXAppId = WXAppId;
        this.mPartnerId = partnerId;
        this.mPrepayId = prepayId;
        this.mPackageName = packageName;
        this.mNoncestr = noncestr;
        this.mTimestamp = timestamp;
        this.mSign = sign;
    }

    public String getWXAppId() {
        return mWXAppId;
    }

    /**
     * The setters let a caller replace single values after construction, before the bean goes to
     * WeChatPayer.pay.
     */
    public void setWXAppId(String WXAppId) {
        this.mWXAppId = WXAppId;
    }

    public String getPartnerId() {
        return mPartnerId;
    }

    public void setPartnerId(String partnerId) {
        this.mPartnerId = partnerId;
    }

    public String getPrepayId() {
        return mPrepayId;
    }

    public void setPrepayId(String prepayId) {
        this.mPrepayId = prepayId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public String getNoncestr() {
        return mNoncestr;
    }

    public void setNoncestr(String Noncestr) {
        this.mNoncestr = Noncestr;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String timestamp) {
        this.mTimestamp = timestamp;
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String Sign) {
        this.mSign = Sign;
    }

}
