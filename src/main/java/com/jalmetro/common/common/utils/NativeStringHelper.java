/*
 * Loads the jalmetro native library and exposes two static native string getters.
 */
package com.jalmetro.common.common.utils;

public class NativeStringHelper {
    static {
        System.loadLibrary("jalmetro");
    }

    public native static String getOssKey();
    public native static String getEncryptKey();
}
