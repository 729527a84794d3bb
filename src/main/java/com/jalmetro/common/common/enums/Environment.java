/*
 * Names the deployment environments with an integer code and a short tag, and resolves either the
 * code or the tag back to a constant. getName returns exactly the tag that getEnum(String)
 * accepts, so the two round-trip.
 */
package com.jalmetro.common.common.enums;

public enum Environment implements HasValue {
    /**
     * The codes are 4, 8, 10 and 12; they are not consecutive and cannot stand in for ordinals.
     */
    DEVELOPMENT(4),
    TEST(8),
    STAGING(10),
    PRODUCTION(12);

    private int mValue;
    private String mName;

    Environment(int id) {
        mValue = id;
        switch (mValue) {
            case 4:
                mName = "dev";
                break;
            case 8:
                mName = "test";
                break;
            case 10:
                mName = "stg";
                break;
            case 12:
                mName = "pro";
                break;
        }
    }

    @Override
    public int getValue() {
        return mValue;
    }

    /**
     * Any other integer, such as 0 or 6, returns null.
     */
    public static Environment getEnum(int id) {
        Environment result;
        switch (id) {
            case 4:
                result = DEVELOPMENT;
                break;
            case 8:
                result = TEST;
                break;
            case 10:
                result = STAGING;
                break;
            case 12:
                result = PRODUCTION;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    /**
     * Matching is exact and case-sensitive: "dev" resolves, but "Dev" or any unknown tag returns
     * null, and a null name throws NullPointerException because a switch on a String calls
     * hashCode on it.
     */
    public static Environment getEnum(String name) {
        Environment result;
        switch (name) {
            case "dev":
                result = DEVELOPMENT;
                break;
            case "test":
                result = TEST;
                break;
            case "stg":
                result = STAGING;
                break;
            case "pro":
                result = PRODUCTION;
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
