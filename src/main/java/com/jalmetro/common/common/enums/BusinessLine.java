/*
 * Pairs each business line with an integer code and a Chinese display name, and maps codes back to
 * constants through getEnum.
 */
package com.jalmetro.common.common.enums;

public enum BusinessLine implements HasValue{
    PILOT_LINE(1),
    REAP_LINE(2);

    private int mValue;
    private String mName;

    /**
     * A constant whose code has no case here would keep a null name.
     */
    BusinessLine(int id) {
        mValue = id;
        switch (mValue) {
            case 1:
                mName = "飞手业务线";
                break;
            case 2:
                mName = "收割业务线";
                break;
        }
    }

    /**
     * Only 1 and 2 map to a line; every other code, 0 included, returns null.
     */
    public static BusinessLine getEnum(int id) {
        BusinessLine result;
        switch (id) {
            case 1:
                result = PILOT_LINE;
                break;
            case 2:
                result = REAP_LINE;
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

    public String getName() {
        return mName;
    }
}
