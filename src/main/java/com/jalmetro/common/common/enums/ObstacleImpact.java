/*
 * Grades how much an obstacle affects the work, in two levels coded 1 and 2 with Chinese display
 * names, and converts codes to constants through getEnum.
 */
package com.jalmetro.common.common.enums;

public enum ObstacleImpact implements HasValue {
    SLIGHT_IMPACT(1),
    NO_IMPACT(2);

    private int mValue;
    private String mName;

    /**
     * A constant whose code has no case here would keep a null name.
     */
    ObstacleImpact(int id) {
        mValue = id;
        switch (mValue) {
            case 1:
                mName = "小范围影响作业";
                break;
            case 2:
                mName = "障碍物不影响作业";
                break;
        }
    }

    /**
     * Any code other than 1 or 2, including 0, returns null.
     */
    public static ObstacleImpact getEnum(int id) {
        ObstacleImpact result;
        switch (id) {
            case 1:
                result = SLIGHT_IMPACT;
                break;
            case 2:
                result = NO_IMPACT;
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
