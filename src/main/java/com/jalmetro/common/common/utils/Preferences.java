/*
 * Wraps one named SharedPreferences file, opened in private mode, behind typed getters and
 * single-key writers. Instances come only from the two factories, which validate their arguments
 * and bind to the application context.
 */
package com.jalmetro.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    private SharedPreferences prefs;

    public static Preferences create(Context context, String cfgName) {
        return new Preferences(context, cfgName);
    }

    public static Preferences createDefault(Context context) {
        // The file name is the package name plus ".common", so for package a.b the file is
        // a.b.common.
        return new Preferences(context, context.getApplicationContext().getPackageName() + ".common");
    }

    private Preferences() {
    }

    /**
     * Rejects a null context or a null or empty name with IllegalArgumentException, so prefs is
     * set in every instance the factories return.
     */
    private Preferences(Context context, String cfgName) {
        if (context == null) {
            throw new IllegalArgumentException("Preferences constructor context is null");
        }

        if (cfgName == null || cfgName.isEmpty()) {
            throw new IllegalArgumentException("Preferences constructor cfgName is empty");
        }

        // Using the application context keeps an Activity from being held through the stored
        // SharedPreferences.
        prefs = context.getApplicationContext().getSharedPreferences(cfgName, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * Getters return the default when the key is absent; a key stored with another type throws
     * ClassCastException.
     */
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Each write opens its own editor and calls commit(), which writes synchronously and returns
     * whether it succeeded, so several keys mean several separate writes.
     */
    public boolean putInt(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean putLong(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean putBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean putString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean remove(String key) {
        return prefs.edit().remove(key).commit();
    }
}
