/*
 * Maps codes 1 and 2 to LEADER and MEMBER, whose getName returns the constant's own identifier.
 */
package com.jalmetro.common.common.enums;

public enum OrderPersonType implements HasValue{

    LEADER(1), MEMBER(2);
    private int mValue;
    private String mName;

    OrderPersonType(int value) {
        mValue = value;
        switch (value) {
            case 1:
                mName = "LEADER";
                break;
            case 2:
                mName = "MEMBER";
                break;
        }
    }

    @Override
    public int getValue(){
        return mValue;
    }

    /**
     * Any code other than 1 or 2, such as 0, yields null, so callers must check before use.
     */
    public static OrderPersonType getEnum(int value){
        switch (value){
            case 1:
                return LEADER;
            case 2:
                return MEMBER;
            default:
                return null;
        }
    }

    public String getName(){
        return mName;
    }
}
