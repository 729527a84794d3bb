/*
 * Saves and restores an object's state by looking up a companion helper class named after the
 * object's class. Both static entry points ignore a null bundle, find the helper through
 * findHelper, and delegate to it; objects without a helper are left untouched.
 */
package com.jalmetro.common.common.savestate;

import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 状态保存管理器
 */
public class SaveStateManager {

    /**
     * Helpers cached by class name, so each helper class is instantiated at most once per class
     * while it is held here.
     */
    private static Map<String, SaveStateHelper> helperMap = new HashMap<String, SaveStateHelper>();

    /**
     * restore the t object (an Activity or View etc.) from bundle
     */
    public static <T> void restoreState(T t, Bundle bundle) {
        if (bundle != null) {
            SaveStateHelper<T> helper = findHelper(t);
            if (helper != null)
                helper.restoreState(bundle, t);
        }
    }

    /**
     * store the state of the t object into bundle
     */
    public static <T> void saveState(T t, Bundle bundle) {
        if (bundle != null) {
            SaveStateHelper<T> helper = findHelper(t);
            if (helper != null)
                helper.saveState(bundle, t);
        }
    }

    @SuppressWarnings("unchecked")
	private static <T> SaveStateHelper<T> findHelper(T t) {
        Class<?> clazz = t.getClass();
        String clazzName = clazz.getName();
        SaveStateHelper<T> helper = (SaveStateHelper<T>) helperMap.get(clazzName);
        if (helper == null) {
            try {
                Class<?> helperClass = Class.forName(clazzName + "_SaveStateHelper");
                helper = (SaveStateHelper<T>) helperClass.newInstance();
                // Only successful lookups are cached, so a class without a helper is searched
                // again on every call.
                helperMap.put(clazzName, helper);
            } catch (ClassNotFoundException e) {
                Log.i("SaveHelper", "ClassNotFoundException>>" + e.getMessage());
            } catch (InstantiationException e) {
                Log.i("SaveHelper", "InstantiationException>>" + e.getMessage());
            } catch (IllegalAccessException e) {
                Log.i("SaveHelper", "IllegalAccessException>>" + e.getMessage());
            }
        }
        // Null when the helper class is missing or cannot be created; the callers then skip the
        // object.
        return helper;

    }
}
