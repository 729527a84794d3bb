/*
 * Starts an update check. It makes sure the save folder exists and adds the channel as a query
 * parameter to the url. It runs CheckUpdateTask only when the network is available and either
 * alwaysCheck is set or a minute has passed since the last recorded check. Every other case
 * reports onUpdateSkipped at once.
 */
package com.jalmetro.common.common.update;

import android.content.Context;
import android.support.annotation.ColorRes;

import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.utils.ChannelUtils;
import com.jalmetro.common.common.utils.CommonUtils;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.Preferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateChecker {

    public static void checkUpdate(
            Context context,
            String url,
            String savePath,
            boolean alwaysCheck,
            UpdateCallback updateCallback,
            UpdateChoiceListener choiceListener,
            @ColorRes int iconColor
    ) {
        File file = new File(savePath);
        if (!file.exists()) file.mkdirs();

        String channel = ChannelUtils.getChannel(context);
        Map<String, String> params = new HashMap<>();
        params.put("channel", channel);
        String urlString = CommonUtils.appendQueryParams(url, params);

        if (DeviceUtils.isNetworkAvailable()) {
            if (alwaysCheck || isUpdateIntervalElapsed()) {
                // The time is saved before the fetch, so even a failed request delays the next
                // check by a minute.
                saveUpdateTime(System.currentTimeMillis());
                new CheckUpdateTask(context, savePath, updateCallback, choiceListener, iconColor).execute(urlString);
            } else {
                if (updateCallback != null) updateCallback.onUpdateSkipped();
            }
        } else {
            if (updateCallback != null) updateCallback.onUpdateSkipped();
        }

    }


    public static void saveUpdateTime(long currentTime) {
        Preferences.create(BaseApplication.getInstance(), "updateTime").putLong("timeKey", currentTime);
    }

    private static long getUpdateTime() {
        // The value defaults to 0, so on a fresh install the interval check passes the first time.
        return Preferences.create(BaseApplication.getInstance(), "updateTime").getLong("timeKey", 0L);
    }

    private static boolean isUpdateIntervalElapsed() {
        // 1000 * 60 is 60000 ms, so a check 30 seconds after the last one is skipped and one 61
        // seconds after runs.
        return System.currentTimeMillis() - getUpdateTime() > 1000 * 60;
    }
}
