/*
 * Maps each client app identity to a fixed integer code and a Chinese display name, and getEnum
 * turns a code back into its constant.
 */
package com.jalmetro.common.common.enums;

public enum AppCode implements HasValue{
    PILOT(1),
    BUSINESS(2),
    HARVEST(4);

    private int mValue;
    private String mName;

    /**
     * The name is chosen by the code, so a new constant needs a matching case here, or its name
     * stays null.
     */
    AppCode(int id) {
        mValue = id;
        switch (mValue) {
            case 1:
                mName = "飞手端";
                break;
            case 2:
                mName = "业务宝";
                break;
            case 4:
                mName = "机手端";
                break;
        }
    }

    @Override
    public int getValue() {
        return mValue;
    }

    /**
     * Unknown codes such as 3 return null rather than throwing.
     */
    public static AppCode getEnum(int id) {
        AppCode result;
        switch (id) {
            case 1:
                result = PILOT;
                break;
            case 2:
                result = BUSINESS;
                break;
            case 4:
                result = HARVEST;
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
