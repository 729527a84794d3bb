package com.jalmetro.common.common.track;

import java.util.HashMap;

/**
 * Receives a user's named event with its properties.
 */
public interface EventSink {
    void trackEvent(String username, String event, HashMap<String, String> properties);
}
