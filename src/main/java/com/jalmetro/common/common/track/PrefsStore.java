package com.jalmetro.common.common.track;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * One value kept as a string under a key of a preference file. The first get of a missing value
 * creates the default and stores it, so it stays the same afterwards.
 */
class PrefsStore<T> {

    /**
     * Creates the default value and turns values to and from their stored strings.
     */
    interface PrefsDefaults {
        Object create();

        Object load(String s);

        String save(Object o);
    }

    private final Future<SharedPreferences> preferences;
    private final String key;
    private final PrefsDefaults defaults;
    private T value;
    private boolean loaded;

    PrefsStore(Future<SharedPreferences> preferences, String key, PrefsDefaults defaults) {
        this.preferences = preferences;
        this.key = key;
        this.defaults = defaults;
    }

    @SuppressWarnings("unchecked")
    synchronized T get() {
        if (!loaded) {
            SharedPreferences prefs = prefs();
            String stored = prefs == null ? null : prefs.getString(key, null);
            if (stored == null) {
                value = (T) defaults.create();
                write(prefs, value);
            } else {
                value = (T) defaults.load(stored);
            }
            loaded = true;
        }
        return value;
    }

    synchronized void set(T newValue) {
        value = newValue;
        loaded = true;
        write(prefs(), newValue);
    }

    private void write(SharedPreferences prefs, T v) {
        if (prefs != null && v != null) {
            prefs.edit().putString(key, defaults.save(v)).apply();
        }
    }

    private SharedPreferences prefs() {
        try {
            return preferences.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e("TrackAPI", "cannot read preferences for " + key, e);
            return null;
        }
    }
}
