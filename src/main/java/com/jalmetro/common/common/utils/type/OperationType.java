/*
 * Enum whose constants carry the fixed integer codes 0, 1 and 4 through getValue.
 */
package com.jalmetro.common.common.utils.type;

public enum OperationType {
    BUSINESS(0),
    FLY(1),
    HARVEST(4);

    private int mValue;

    OperationType(int val)
    {
        mValue = val;
    }

    public int getValue() {
        return mValue;
    }
}
