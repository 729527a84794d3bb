package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for the JPush SDK notification builder: keeps the settings, shows nothing. */
public class BasicPushNotificationBuilder {
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
