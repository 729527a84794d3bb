/*
 * Implements EventSink on top of TrackApi. It turns a string map into a JSONObject, skips pairs
 * whose key or value is empty, tracks the event for the given user and then flushes.
 */
package com.jalmetro.common.common.track;

import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackRepository implements EventSink {
    @Override
    public void trackEvent(String username, String event, HashMap<String, String> properties) {
        try {
            // Uses the application context, so this call also sets the user id for every later
            // event from the shared instance.
            TrackApi api = TrackApi.getInstance(BaseApplication.getInstance(), username);
            JSONObject jsonProperties = new JSONObject();
            if (properties != null && !properties.isEmpty()) {
                for (Map.Entry<String, String> entry : properties.entrySet()) {
                    // Pairs that fail StringUtils.isEmpty on either side are logged and dropped,
                    // and the event is still tracked with the remaining pairs.
                    if (!StringUtils.isEmpty(entry.getKey()) && !StringUtils.isEmpty(entry.getValue())) {
                        jsonProperties.put(entry.getKey(), entry.getValue());
                    } else {
                        AppLog.warn("TrackRepository", "invalid key-value pair (" + entry.getKey() + ", " + entry.getValue() + ") for event " + event);
                    }
                }
            }
            api.track(event, jsonProperties);
            // The flush runs on this thread straight away, while the event from track is still
            // queued on TrackApi's executor.
            api.flush();
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
