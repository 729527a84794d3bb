/*
 * Grades terrain slope in four levels coded 1 to 4, each with a Chinese display name, and getEnum
 * turns a code back into a constant.
 */
package com.jalmetro.common.common.enums;

public enum GradientType implements HasValue {
    NO_SLOPE(1),
    GENTLE_SLOPE(2),
    STEEP_SLOPE(3),
    CONTINUOUS_SLOPE(4);

    private int mValue;
    private String mName;

    /**
     * A code without a matching case would leave the name null; all four current codes have one.
     */
    GradientType(int id) {
        mValue = id;
        switch (mValue) {
            case 1:
                mName = "无坡度";
                break;
            case 2:
                mName = "小坡度";
                break;
            case 3:
                mName = "坡度较陡";
                break;
            case 4:
                mName = "连续上下坡";
                break;
        }
    }



    /**
     * Only 1 to 4 resolve; 0 or 5 returns null.
     */
    public static GradientType getEnum(int id) {
        GradientType result;
        switch (id) {
            case 1:
                result = NO_SLOPE;
                break;
            case 2:
                result = GENTLE_SLOPE;
                break;
            case 3:
                result = STEEP_SLOPE;
                break;
            case 4:
                result = CONTINUOUS_SLOPE;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    @Override
    public int getValue() {
        return mValue;
    }

    /**
     * This is the label chosen in the constructor, meant for display.
     */
    public String getName() {
        return mName;
    }
}
