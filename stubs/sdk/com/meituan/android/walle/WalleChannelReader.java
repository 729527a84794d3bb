package com.meituan.android.walle;

import android.content.Context;

/**
 * Stand-in for Meituan Walle's channel reader: Walle reads the channel a packaging step wrote
 * into the APK signing block; this build writes none, so there is never a channel to read.
 */
public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
