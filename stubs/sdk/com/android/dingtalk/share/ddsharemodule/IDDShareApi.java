package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

/** Stand-in for the DingTalk share SDK API. */
public interface IDDShareApi {
    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);
}
