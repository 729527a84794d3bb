/*
 * Opens a web confirmation page for an order inside LinkBroadcastDetailActivity. launch gets the
 * page URL from buildUrl and passes it in the intent with a title and showSelfTitle set to false.
 * buildUrl picks one of two routes by type and appends the order fields as query parameters. An
 * empty required string throws IllegalArgumentException before anything is started.
 */
package com.jalmetro.harvest.util;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ReportSubmitHelper {

    /**
     * Any IllegalArgumentException from buildUrl propagates out of this call before startActivity,
     * so no activity is started when orderNumber, workDuration or workAddress is empty.
     */
    public static void launch(@NonNull Context context, int type, @NonNull String orderNumber,
                                        boolean isSelfOperatingOrder, boolean isTaskTypeTwo, double orderArea,
                                        @NonNull String workDuration, @NonNull String workAddress) {
        Intent intent = new Intent(context, LinkBroadcastDetailActivity.class);
        intent.putExtra("url", buildUrl(type, orderNumber, isSelfOperatingOrder, isTaskTypeTwo, orderArea,workDuration, workAddress));
        intent.putExtra("title", context.getString(R.string.title));
        intent.putExtra("showSelfTitle", false);
        context.startActivity(intent);
    }

    private static String buildUrl(int type, @NonNull String orderNumber,
                                   boolean isSelfOperatingOrder, boolean isTaskTypeTwo,
                                   double orderArea,
                                   @NonNull String workDuration, @NonNull String workAddress) {

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://api.cropservice.example/");
        // Only type 1 selects the cooperate-confirm route; every other value, not just 2, selects
        // task-confirm.
        if (type == 1) {
            urlBuilder.append("front/reaper/#/job-cooperate-confirm");
        } else {
            urlBuilder.append("front/reaper/#/task-confirm");
        }

        urlBuilder.append("?");
        if (StringUtils.isEmpty(orderNumber)) {
            throw new IllegalArgumentException("orderNumber must NOT be empty!");
        }
        urlBuilder.append("orderNumber");
        urlBuilder.append("=");
        urlBuilder.append(orderNumber);

        urlBuilder.append("&");
        urlBuilder.append("isSelfOperatingOrder");
        urlBuilder.append("=");
        urlBuilder.append(isSelfOperatingOrder ? "1" : "0");

        urlBuilder.append("&");
        urlBuilder.append("orderArea");
        urlBuilder.append("=");
        // The double is appended through its string form, unencoded: 12.5 gives "orderArea=12.5"
        // and 3 gives "orderArea=3.0".
        urlBuilder.append(orderArea);

        // Only type 2 adds these two flags. For example, type 2 with isTaskTypeTwo false and a
        // self-operating order appends "&taskType=1&orderType=1", while isSelfOperatingOrder above
        // was sent as 1/0.
        if (type == 2){
            urlBuilder.append("&");
            urlBuilder.append("taskType");
            urlBuilder.append("=");
            urlBuilder.append(isTaskTypeTwo ? "2" : "1");

            urlBuilder.append("&");
            urlBuilder.append("orderType");
            urlBuilder.append("=");
            urlBuilder.append(isSelfOperatingOrder ? "1" : "2");
        }

        try {
            if (StringUtils.isEmpty(workDuration)) {
                throw new IllegalArgumentException("workDuration must NOT be empty!");
            }
            urlBuilder.append("&");
            urlBuilder.append("workDuration");
            urlBuilder.append("=");
            // URLEncoder form-encodes the text, turning a space into + and non-ASCII characters
            // into %XX UTF-8 bytes; orderNumber above is appended without encoding.
            urlBuilder.append(URLEncoder.encode(workDuration, "utf-8"));

            if (StringUtils.isEmpty(workAddress)) {
                throw new IllegalArgumentException("workAddress must NOT be empty!");
            }
            urlBuilder.append("&");
            urlBuilder.append("workAddress");
            urlBuilder.append("=");
            urlBuilder.append(URLEncoder.encode(workAddress, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            AppLog.warn("WorkConfirmLaunchHelper", "fail to encode url with utf-8 " + e);
        }

        return urlBuilder.toString();
    }
}
