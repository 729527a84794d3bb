package com.jalmetro.harvest.application;

import com.jalmetro.common.common.utils.AccountInfo;
import com.jalmetro.harvest.management.RoleManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * Robolectric builds this in place of MyApplication for every test (the "Test" prefix rule). Each
 * test gets a new Application in the same JVM, so the process-wide state of the previous one is
 * dropped first: the default EventBus (MyApplication installs it, which may happen only once) and
 * the caches bound to the old Application's preferences.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        clearStatic(EventBus.class, "defaultInstance");
        clearStatic(RoleManager.class, "instance");
        clearStatic(AccountInfo.class, "instances");
        super.onCreate();
    }

    private static void clearStatic(Class<?> owner, String fieldName) {
        try {
            Field field = owner.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
