package com.jalmetro.common.common.eventbus;

/**
 * An app event carried on EventBus: a numeric type and an optional payload.
 */
public class Event {

    private final int eventType;

    private final Object data;

    public Event(int eventType) {
        this(eventType, null);
    }

    public Event(int eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
    }

    public int getEventType() {
        return eventType;
    }

    public Object getData() {
        return data;
    }
}
