/*
 * A mutable holder for one push message: an int type, the message text and a flag that tells
 * whether the start came from tapping the notification. The constructor sets only the type and the
 * text. The flag stays false until setNotificationClick changes it, and every field can be
 * replaced through its setter.
 */
package com.jalmetro.common.common.model;

public class PushSendMessage {

    private int mPushInformType;


    //消息内容
    private String mMessageContect;

    //是否由点击通知栏启动
    private boolean isNotificationClick;

    public boolean isNotificationClick() {
        return isNotificationClick;
    }

    public void setNotificationClick(boolean notificationClick) {
        isNotificationClick = notificationClick;
    }

    public int getPushInformType() {
        return mPushInformType;
    }

    public void setPushInformType(int pushInformType) {
        mPushInformType = pushInformType;
    }

    public String getMessageContect() {
        return mMessageContect;
    }

    public void setMessageContect(String messageContect) {
        mMessageContect = messageContect;
    }

    public PushSendMessage(int pushInformType, String messageContect) {
        mPushInformType = pushInformType;
        mMessageContect = messageContect;
    }

}
