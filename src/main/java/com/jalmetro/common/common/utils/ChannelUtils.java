/*
 * Reads the distribution channel through WalleChannelReader. When no channel is found, it falls
 * back to a value the caller passes in or to the default_channel string resource.
 */
package com.jalmetro.common.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jalmetro.common.R;
import com.meituan.android.walle.WalleChannelReader;

/**
 * 获取渠道信息
 */
public class ChannelUtils {

    /**
     * 根据上下文环境来获取渠道id, 获取不到则使用默认渠道
     */
    public static String getChannel(Context context) {
        return getChannelOrDefault(context, context.getString(R.string.default_channel));

    }

    /**
     * 获取渠道信息, 若获取不到, 则返回传进来的 默认值
     */
    public static String getChannelOrDefault(Context context, String defaultValue) {
        // Uses the application context; a null or empty result falls back to defaultValue.
        String channel = WalleChannelReader.getChannel(context.getApplicationContext());
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        return defaultValue;
    }
}
