/*
 * Two kinds of order product, coded 0 and 1, each with a Chinese display name; getEnum accepts
 * either the code or that exact display name.
 */
package com.jalmetro.common.common.enums;

public enum ProductType implements HasValue {
    FLY(0),
    HARVEST(1);

    private int mValue;
    private String mName;

    ProductType(int id) {
        mValue = id;
        switch (mValue) {
            case 0:
                mName = "飞防订单";
                break;
            case 1:
                mName = "收割订单";
                break;
        }
    }

    /**
     * Codes other than 0 and 1 return null.
     */
    public static ProductType getEnum(int id) {
        ProductType result;
        switch (id) {
            case 0:
                result = FLY;
                break;
            case 1:
                result = HARVEST;
                break;
            default:
                result = null;
                break;

        }

        return result;
    }

    /**
     * The string cases repeat the constructor's names, so getEnum(getName()) returns the same
     * constant; any other string returns null, and a null name throws NullPointerException.
     */
    public static ProductType getEnum(String name) {
        ProductType result;
        switch (name) {
            case "飞防订单":
                result = FLY;
                break;
            case "收割订单":
                result = HARVEST;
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
