package com.android.dingtalk.share.ddsharemodule.message;

/** Stand-in for the DingTalk share SDK answer: error code (0 sent, -4 refused) and text. */
public class BaseResp {
    public int mErrCode;
    public String mErrStr;
}
