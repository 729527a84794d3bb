/*
 * Identifies a client platform by an integer code from 1 to 3 and a short text label, and converts
 * in both directions through getValue and getEnum.
 */
package com.jalmetro.common.common.enums;

public enum ClientPlatform implements HasValue{
    ANDROID(1),
    IOS(2),
    WINDOWS(3);

    private int mValue;
    private String mName;

    /**
     * These labels are ASCII text, unlike the Chinese display names that several other enums here
     * use.
     */
    ClientPlatform(int id) {
        mValue = id;
        switch (mValue) {
            case 1:
                mName = "android";
                break;
            case 2:
                mName = "iOS";
                break;
            case 3:
                mName = "windows";
                break;
        }
    }

    @Override
    public int getValue() {
        return mValue;
    }

    /**
     * Any code other than 1, 2 or 3 returns null.
     */
    public static ClientPlatform getEnum(int id) {
        ClientPlatform result;
        switch (id) {
            case 1:
                result = ANDROID;
                break;
            case 2:
                result = IOS;
                break;
            case 3:
                result = WINDOWS;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    public String getName() {
        return mName;
    }
}
