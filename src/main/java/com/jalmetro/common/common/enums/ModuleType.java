/*
 * Identifies four modules by integer codes 1 to 4, and each name is simply the code as a string,
 * so getName on STATISTICALDETAIL returns "1".
 */
package com.jalmetro.common.common.enums;

public enum ModuleType implements HasValue{
    STATISTICALDETAIL(1),//统计明细
    PARTICIPANT(2),//参作结算
    DAILYSCHEDULE(3),//作业日程
    TEAMAGGREGATION(4);//队伍聚合

    private int mValue;
    private String mName;

    /**
     * Each name is the decimal text of its code, the same as String.valueOf(mValue) for all four
     * constants.
     */
    ModuleType(int id) {
        mValue = id;
        switch (mValue) {
            case 1:
                mName = "1";
                break;
            case 2:
                mName = "2";
                break;
            case 3:
                mName = "3";
                break;
            case 4:
                mName = "4";
                break;
        }
    }

    @Override
    public int getValue() {
        return mValue;
    }

    /**
     * Codes outside 1 to 4 return null, so the result must be null-checked.
     */
    public static ModuleType getEnum(int id) {
        ModuleType result;
        switch (id) {
            case 1:
                result = STATISTICALDETAIL;
                break;
            case 2:
                result = PARTICIPANT;
                break;
            case 3:
                result = DAILYSCHEDULE;
                break;
            case 4:
                result = TEAMAGGREGATION;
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
