/*
 * Receives JPush broadcasts and forwards message payloads to the app through sticky events. For a
 * custom message or an opened notification, it extracts msg_content from the extras JSON, wraps it
 * in a PushSendMessage and posts it as event 3, followed by event 4. Registration ids and received
 * notifications are only logged.
 */
package com.jalmetro.common.common.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.jalmetro.common.common.enums.PushMessageType;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.model.PushSendMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushReceiver extends BroadcastReceiver {
    private static final String TAG = MyPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        Log.d(TAG, "onReceive: intent.getAction>>>" + intent.getAction());
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiverTest] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String pushMsgJsonString = extractMessageContent(bundle);
            postMessage(new PushSendMessage(PushMessageType.CUSTOMMESSAGE.getValue(), pushMsgJsonString));
            postEvent(4);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiverTest] 接收到推送下来的通知");

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            String pushMsgJsonString = extractMessageContent(bundle);
            PushSendMessage pushMessage = new PushSendMessage(PushMessageType.NOTIFICATIONMESSAGECLICK.getValue(), pushMsgJsonString);
            // Only the opened-notification branch sets this flag; custom messages leave it at the
            // PushSendMessage default.
            pushMessage.setNotificationClick(true);
            postMessage(pushMessage);
            postEvent(4);
        }
    }

    /**
     * Returns the msg_content string from the EXTRA_EXTRA JSON. It returns an empty string when
     * the extra is empty, is not valid JSON or lacks that key, because getString throws
     * JSONException for a missing key and that is caught here.
     */
    private String extractMessageContent(Bundle bundle) {
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String msgContent = "";
        try {
            if (TextUtils.isEmpty(extra)) {
                msgContent = "";
            } else {
                JSONObject jsonObject = new JSONObject(extra);
                if (jsonObject != null) {
                    msgContent = jsonObject.getString("msg_content");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgContent;
    }

    /**
     * Wraps the message as event 3; a null message posts nothing.
     */
    private void postMessage(PushSendMessage info) {
        if (info != null) {
            EventBusHelper.postSticky(new Event(3, info));
        }
    }

    /**
     * Posts an event carrying only the given code.
     */
    private void postEvent(int message) {
        EventBusHelper.postSticky(new Event(message));
    }
}
