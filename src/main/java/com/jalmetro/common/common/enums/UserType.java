/*
 * Maps codes 0 to 4 onto five user types, keeping the code, its string form and a display name;
 * getEnum is the inverse of getValue.
 */
package com.jalmetro.common.common.enums;

/**
 * 用户类型 0: 拜访人 1: 合伙人 2: 业务员 3: 直客 4: 门店
 */
public enum UserType implements HasValue {
    CANDIDATE(0), AGENT(1), JALMETRO_BD(2), DIRECT_CUSTOMER(3), STORE_AGENT(4);
    private int mValue;
    private String mValueString;
    private String mName;

    UserType(int value) {
        this.mValue = value;
        // Computed once per constant, so getValueString for AGENT returns "1" without building a
        // new string.
        mValueString = String.valueOf(this.mValue);
        // Only codes 0..4 assign a name; any other code leaves mName null.
        switch (value) {
            case 0:
                mName = "拜访人";
                break;
            case 1:
                mName = "合伙人";
                break;
            case 2:
                mName = "业务员";
                break;
            case 3:
                mName = "直客";
                break;
            case 4:
                mName = "门店";
                break;
        }
    }

    /**
     * Zero is a valid code here, CANDIDATE; anything outside 0..4, such as 5 or -1, returns null.
     */
    public static UserType getEnum(int value) {
        switch (value) {
            case 0:
                return CANDIDATE;
            case 1:
                return AGENT;
            case 2:
                return JALMETRO_BD;
            case 3:
                return DIRECT_CUSTOMER;
            case 4:
                return STORE_AGENT;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return mValue;
    }

    public String getValueString() {
        return mValueString;
    }

    public String getName() {
        return mName;
    }
}
