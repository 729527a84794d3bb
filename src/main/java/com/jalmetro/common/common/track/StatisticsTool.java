/*
 * Reports named events to Baidu Mobile Statistics through a lazily created singleton that holds
 * the application context.
 */
package com.jalmetro.common.common.track;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.jalmetro.common.base.Md5Util;
import com.jalmetro.common.common.utils.AppLog;

/**
 * 百度数据统计
 */
public class StatisticsTool {

    private Context appContext;

    private StatisticsTool(Context context) {
        // Keeps the application context rather than the caller's, so an activity passed in is not
        // retained.
        appContext = context.getApplicationContext();
    }

    private static volatile StatisticsTool instance = null;

    /**
     * Double-checked locking on the volatile field creates one instance; later calls ignore their
     * context argument.
     */
    public static StatisticsTool getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsTool.class) {
                if (instance == null) {
                    instance = new StatisticsTool(context);
                }
            }
        }
        return instance;
    }


    /**
     * 统计事件
     *
     * @param eventId 事件id，上报前先转换
     */
    public void addEventPoint(String eventId) {
        // Reports the converted id, not the raw eventId, with the fixed label empty; if conversion
        // yields null or an empty string, nothing is sent and only a warning is logged.
        String id = Md5Util.md5Sixteen(eventId);
        if (!TextUtils.isEmpty(id)) {
            StatService.onEvent(appContext, id, "empty");
            AppLog.info("BaiDuStatisticsTool", "addEventPoint---eventId-->" + eventId + "----id-->" + id);
        } else {
            AppLog.warn("BaiDuStatisticsTool", "eventId is illegal.");
        }
    }
}
