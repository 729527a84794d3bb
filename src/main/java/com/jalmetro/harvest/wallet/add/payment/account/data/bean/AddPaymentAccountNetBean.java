/*
 * Gson fills this holder from the JSON fields errorCode and info. The repository treats errorCode
 * 0 as success and shows info as the message.
 */
package com.jalmetro.harvest.wallet.add.payment.account.data.bean;

import com.google.gson.annotations.SerializedName;

public class AddPaymentAccountNetBean {
    @SerializedName("errorCode")
    private int mErrCode;
    @SerializedName("info")
    private String mInfo;

    public int getmErrCode() {
        return mErrCode;
    }

    public void setmErrCode(int mErrCode) {
        this.mErrCode = mErrCode;
    }

    public String getmInfo() {
        return mInfo;
    }

    public void setmInfo(String mInfo) {
        this.mInfo = mInfo;
    }
}
