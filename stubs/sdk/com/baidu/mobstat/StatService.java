package com.baidu.mobstat;

import android.content.Context;

/** Stand-in for the Baidu statistics SDK: records nothing and sends nothing. */
public class StatService {

    public static void setAppKey(String appKey) {
    }

    public static void setAppChannel(Context context, String channel, boolean save) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
