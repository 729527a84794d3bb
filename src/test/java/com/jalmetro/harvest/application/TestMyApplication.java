package com.jalmetro.harvest.application;

import com.jalmetro.common.common.utils.AccountInfo;
import com.jalmetro.harvest.management.RoleManager;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * Robolectric builds this in place of MyApplication for every test (the "Test" prefix rule). Each
 * test gets a new Application in the same JVM, so the process-wide state of the previous one is
 * dropped first: the default EventBus (MyApplication installs it, which may happen only once),
 * the caches bound to the old Application's preferences, and ButterKnife's click debounce (a click
 * at the end of an earlier test leaves it closed, as its re-opening post died with that looper).
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        clearStatic(EventBus.class, "defaultInstance");
        clearStatic(RoleManager.class, "instance");
        clearStatic(AccountInfo.class, "instances");
        try {
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
