package com.android.dingtalk.share.ddsharemodule.message;

/** Stand-in for the DingTalk share SDK request. */
public class BaseReq {
}
