/*
 * Maps codes 1 to 3 onto three vendor constants, each carrying the display name set in the
 * constructor; getEnum reverses getValue.
 */
package com.jalmetro.common.common.enums;

/**
 * 推送供应商：极光，百度，自建
 */
public enum PushVendor implements HasValue {
    JPush(1), BaiDuPush(2), SelfBuiltPush(3);
    private int mValue;
    private String mName;

    PushVendor(int value) {
        mValue = value;
        // A constant added with an unlisted code would keep a null name.
        switch (value) {
            case 1:
                mName = "极光";
                break;
            case 2:
                mName = "百度";
                break;
            case 3:
                mName = "自建";
                break;
        }
    }

    /**
     * Codes outside 1..3 return null; for example getEnum(2) gives BaiDuPush and getEnum(4) gives
     * null.
     */
    public static PushVendor getEnum(int value) {
        switch (value) {
            case 1:
                return JPush;
            case 2:
                return BaiDuPush;
            case 3:
                return SelfBuiltPush;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return mValue;
    }

    public String getName() {
        return mName;
    }
}
