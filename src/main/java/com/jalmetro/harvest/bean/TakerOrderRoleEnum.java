/*
 * Lists five order-taking roles, and each role carries two codes. The int value is returned by
 * getValue and looked up by getEnum(int). The string code is set in the constructor and looked up
 * by getEnum(String). The two numberings differ: SALESMAN_TAKE_ORDER has value 2 but code "0".
 */
package com.jalmetro.harvest.bean;

import com.jalmetro.common.common.enums.HasValue;

public enum TakerOrderRoleEnum implements HasValue {
    FARMER_TAKE_ORDER(0), // 农户自己接单
    PARNTER_TAKE_ORDER(1), //合作推广伙伴
    SALESMAN_TAKE_ORDER(2),//业务员
    VX_H5(3), // 公众号H5
    VX_STORE(4); //小程序

    private int mVaule;
    private String mName;

    /**
     * Each case assigns mName. A value outside 0 to 4 would leave it null, but the five constants
     * pass only 0 to 4.
     */
    TakerOrderRoleEnum(int vaule) {
        mVaule = vaule;
        switch (vaule) {
            case 0: {
                mName = "1";
                break;
            }
            case 1: {
                mName = "2";
                break;
            }
            case 2: {
                mName = "0";
                break;
            }
            case 3: {
                mName = "4";
                break;
            }
            case 4: {
                mName = "5";
                break;
            }
        }
    }

    /**
     * Looks up by int value, so getEnum(2) returns SALESMAN_TAKE_ORDER. Any other number outside 0
     * to 4 returns null.
     */
    public static TakerOrderRoleEnum getEnum(int value) {
        switch (value) {
            case 0:
                return FARMER_TAKE_ORDER;
            case 1:
                return PARNTER_TAKE_ORDER;

            case 2:
                return SALESMAN_TAKE_ORDER;

            case 3:
                return VX_H5;

            case 4:
                return VX_STORE;
            default:
                return null;
        }
    }

    /**
     * Matches on the string code, not the value, so getEnum("1") returns FARMER_TAKE_ORDER. A null
     * or unknown code makes every equals test false, and the method returns null.
     */
    public static TakerOrderRoleEnum getEnum(String value) {
        TakerOrderRoleEnum[] values = TakerOrderRoleEnum.values();
        for (TakerOrderRoleEnum temp : values) {
            if (temp.getName().equals(value)) {
                return temp;
            }
        }
        return null;
    }

    @Override
    public int getValue() {
        return mVaule;
    }

    public String getName(){
        return mName;
    }
}
