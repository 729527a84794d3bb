/*
 * Distinguishes a notification message, a custom message and a tap on a notification, coded 1 to 3
 * with Chinese display names and resolved from a code by getEnum.
 */
package com.jalmetro.common.common.enums;

public enum PushMessageType implements HasValue {
    NOTIFICATIONMESSAGE(1),
    CUSTOMMESSAGE(2),
    NOTIFICATIONMESSAGECLICK(3);

    private int mValue;
    private String mName;

    /**
     * Every code has a name case; a new constant needs one, or getName returns null.
     */
    PushMessageType(int id) {
        mValue = id;
        switch (mValue) {
            case 1:
                mName = "通知消息";
                break;
            case 2:
                mName = "自定义消息";
                break;
            case 3:
                mName = "点击推送通知栏";
                break;
        }
    }

    /**
     * Codes outside 1 to 3 return null.
     */
    public static PushMessageType getEnum(int id) {
        PushMessageType result;
        switch (id) {
            case 1:
                result = NOTIFICATIONMESSAGE;
                break;
            case 2:
                result = CUSTOMMESSAGE;
                break;
            case 3:
                result = NOTIFICATIONMESSAGECLICK;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    @Override
    public int getValue() {
        return mValue;
    }

    public String getName() {
        return mName;
    }
}
