/*
 * Forwards every call to EventBus.getDefault(), so all callers share one bus. Plain posts reach
 * only subscribers registered at that moment, while postSticky also keeps the event for later
 * registrants.
 */
package com.jalmetro.common.common.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Thin wrapper over the default EventBus.
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
