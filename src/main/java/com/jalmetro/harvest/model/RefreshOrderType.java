/*
 * Maps an order-list refresh reason to an int value and a name; for example, getEnum(2) gives
 * MEMBER_CHANGED, whose getValue is 2 and getName is "orderMemberChanged".
 */
package com.jalmetro.harvest.model;

import com.jalmetro.common.common.enums.HasValue;

/**
 * 订单列表刷新原因：订单状态变化，订单成员变化
 */
public enum RefreshOrderType implements HasValue {
    STATE_CHANGED(1), MEMBER_CHANGED(2);
    private int mValue;
    private String mName;

    RefreshOrderType(int value) {
        mValue = value;
        switch (value) {
            case 1:
                mName = "orderStateChanged";
                break;
            case 2:
                mName = "orderMemberChanged";
                break;
        }
    }

    public static RefreshOrderType getEnum(int value) {
        switch (value) {
            case 1:
                return STATE_CHANGED;
            case 2:
                return MEMBER_CHANGED;
            default:
                // Any value other than 1 or 2, such as 0 or 3, returns null, so callers must check
                // the result.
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
