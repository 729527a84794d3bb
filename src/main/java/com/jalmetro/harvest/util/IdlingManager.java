/*
 * Holds one process-wide ManualIdlingResource, created at class load, that app code marks busy or
 * idle and Espresso tests register through getIdlingResource.
 */
package com.jalmetro.harvest.util;

import android.support.test.espresso.IdlingResource;

/**
 * 这个类用于控制何时要等，何时要闲
 */
public class IdlingManager {
    private static ManualIdlingResource idlingResource;

    static {
        idlingResource = new ManualIdlingResource();
    }

    public static void markBusy() {
        idlingResource.setIdle(false);
    }

    public static void markIdle() {
        idlingResource.setIdle(true);
    }

    public static IdlingResource getIdlingResource() {
        return idlingResource;
    }
}
