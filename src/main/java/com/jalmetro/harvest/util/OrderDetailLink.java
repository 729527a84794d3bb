/*
 * Builds the web URL for an order detail page and opens it in LinkBroadcastDetailActivity. Builder
 * collects the fields and build copies them into a new link. The link's setters can then change
 * every field except entranceType. buildUrl reads the current values each time it runs, so launch
 * always uses the latest ones.
 */
package com.jalmetro.harvest.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.urls.ApiUrls;

public class OrderDetailLink {
    /**
     * Every parameter prefix starts with '&', so buildUrl appends them directly to the URL from
     * ApiUrls.orderDetailPageUrl() without adding a '?'.
     */
    private static String ORDER_NUMBER_PARAM = "&orderNumber=";
    private static String BROADCAST_ID_PARAM = "&broadcastId=";
    private static String SELF_OPERATING_PARAM = "&isSelfOperatingOrder=";
    private static String READ_ONLY_PARAM = "&readOnly=";
    private static String ENTRANCE_TYPE_PARAM = "&entranceType=";
    private static String UNION_ID_PARAM = "&unionId=";

    private String orderNumber;
    private String broadcastId;
    private boolean selfOperating;
    private boolean readOnly;
    private String entranceType;
    private String unionId;

    /**
     * Copies each Builder field once, so later calls on the Builder do not affect this link.
     */
    private OrderDetailLink(Builder builder) {
        broadcastId = builder.broadcastId;
        orderNumber = builder.orderNumber;
        entranceType = builder.entranceType;
        unionId = builder.unionId;
        readOnly = builder.readOnly;
        selfOperating = builder.selfOperating;
    }

    /**
     * Empty or null strings are left out, while both flags are always written as 1 or 0. Example:
     * order number 'A1', selfOperating true and everything else unset give base +
     * '&orderNumber=A1&isSelfOperatingOrder=1&readOnly=0'. Values are appended exactly as given.
     */
    public String buildUrl() {
        return ApiUrls.orderDetailPageUrl()
                + (TextUtils.isEmpty(orderNumber) ? "" : ORDER_NUMBER_PARAM + orderNumber)
                + (TextUtils.isEmpty(broadcastId) ? "" : BROADCAST_ID_PARAM + broadcastId)
                + (selfOperating ? SELF_OPERATING_PARAM + "1" : SELF_OPERATING_PARAM + "0")
                + (readOnly ? READ_ONLY_PARAM + "1" : READ_ONLY_PARAM + "0" )
                + (TextUtils.isEmpty(entranceType) ? "" : ENTRANCE_TYPE_PARAM + entranceType)
                + (TextUtils.isEmpty(unionId) ? "" : UNION_ID_PARAM + unionId);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the application
     * context.
     */
    public void launch(Context context) {
        Intent intent = new Intent(context, LinkBroadcastDetailActivity.class);
        intent.putExtra("url", buildUrl());
        intent.putExtra("title", context.getString(R.string.order_detail));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setSelfOperating(boolean selfOperating) {
        this.selfOperating = selfOperating;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public static class Builder {
        private String orderNumber;
        private String broadcastId;
        private boolean selfOperating;
        private boolean readOnly;
        private String entranceType;
        private String unionId;

        /**
         * All fields start as null or false, so an unconfigured Builder yields a URL whose only
         * parameters are the two flags, both 0.
         */
        public Builder() {
        }

        public OrderDetailLink build() {
            return new OrderDetailLink(this);
        }

        public Builder setOrderNumber(String val) {
            orderNumber = val;
            return this;
        }

        public Builder setBroadcastId(String val) {
            broadcastId = val;
            return this;
        }

        public Builder setSelfOperating(boolean val) {
            selfOperating = val;
            return this;
        }

        public Builder setReadOnly(boolean val) {
            readOnly = val;
            return this;
        }

        public Builder setEntranceType(String val) {
            entranceType = val;
            return this;
        }

        public Builder setUnionId(String val) {
            unionId = val;
            return this;
        }
    }
}
