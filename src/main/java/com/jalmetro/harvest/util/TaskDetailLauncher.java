/*
 * Opens a task detail web page in LinkBroadcastDetailActivity. launchTaskDetail builds the URL
 * with buildTaskDetailUrl and passes it, together with a title, as intent extras. The base URL is
 * read from ApiUrls once, when the class loads.
 */
package com.jalmetro.harvest.util;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.jalmetro.common.common.enums.ModuleType;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.urls.ApiUrls;

public class TaskDetailLauncher {
    private static final String baseUrl = ApiUrls.taskDetailPageUrl();

    /**
     * An empty order number makes buildTaskDetailUrl throw IllegalArgumentException before any
     * activity starts. showSelfTitle is set to false, and FLAG_ACTIVITY_NEW_TASK allows a
     * non-Activity context.
     */
    public static void launchTaskDetail(@NonNull Context context,
                                        @NonNull String orderNumber,
                                        Long taskAutoIncId,
                                        String broadcastId,
                                        boolean selfOperatingOrder,
                                        ModuleType entranceType) {
        Intent intent = new Intent(context, LinkBroadcastDetailActivity.class);
        intent.putExtra("url", buildTaskDetailUrl(orderNumber, taskAutoIncId,
                broadcastId, selfOperatingOrder, entranceType));
        intent.putExtra("title", context.getString(R.string.task_detail));
        intent.putExtra("showSelfTitle", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     *
     * @param orderNumber 订单号
     * @param taskAutoIncId 任务ID
     * @param broadcastId 群发消息的ID
     * @param entranceType 入口
     */
    private static String buildTaskDetailUrl(@NonNull String orderNumber,
                                             Long taskAutoIncId,
                                             String broadcastId,
                                             boolean selfOperatingOrder,
                                             ModuleType entranceType
                                             ) {
        // Parameters follow a fixed order: orderNumber and isSelfOperatingOrder first, then
        // taskAutoIncId, broadcastId and entranceType only when present. Example: order 'N9', id
        // 42, no broadcast, null entrance and not self-operating give base +
        // '?orderNumber=N9&isSelfOperatingOrder=0&taskAutoIncId=42'.
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl).append("?");

        if (StringUtils.isEmpty(orderNumber)) {
            throw new IllegalArgumentException("orderNumber must NOT be empty!");
        } else {
            sb.append("orderNumber").append("=").append(orderNumber);
        }

        sb.append("&").append("isSelfOperatingOrder").append("=");
        if (selfOperatingOrder) {
            sb.append("1");
        } else {
            sb.append("0");
        }

        if (taskAutoIncId != null) {
            sb.append("&").append("taskAutoIncId").append("=").append(String.valueOf(taskAutoIncId));
        }

        if (!StringUtils.isEmpty(broadcastId)) {
            sb.append("&").append("broadcastId").append("=").append(broadcastId);
        }

        if (entranceType != null) {
            // Sends the ModuleType's numeric value, not its name.
            sb.append("&").append("entranceType").append("=").append(String.valueOf(entranceType.getValue()));
        }

        return sb.toString();
    }
}
