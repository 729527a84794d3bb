/*
 * Espresso idling resource whose state is switched by hand; it starts idle.
 */
package com.jalmetro.harvest.util;

import android.support.test.espresso.IdlingResource;

import java.util.concurrent.atomic.AtomicBoolean;

public class ManualIdlingResource implements IdlingResource {

    private IdlingResource.ResourceCallback callback;
    private AtomicBoolean idle = new AtomicBoolean(true);

    @Override
    public String getName() {
        return ManualIdlingResource.class.getName();
    }

    @Override
    public boolean isIdleNow() {
        return idle.get();
    }

    /**
     * Every setIdle(true) notifies the registered callback, even if the resource was already idle;
     * setIdle(false) never notifies.
     */
    public void setIdle(boolean idle) {
        this.idle.set(idle);
        if (idle && callback != null) {
            callback.onTransitionToIdle();
        }
    }

    @Override
    public void registerIdleTransitionCallback(ResourceCallback callback) {
        // Only the most recently registered callback is kept.
        this.callback = callback;
    }
}
