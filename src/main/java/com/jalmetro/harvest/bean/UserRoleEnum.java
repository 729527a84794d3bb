/*
 * Maps five user roles to the integer codes 0 to 4 and to Chinese display labels, and finds a role
 * from either form. The constructor fills both fields from the code. getEnum(int) reverses the
 * code, and getEnum(String) searches values() for a matching label. Both lookups return null when
 * nothing matches.
 */
package com.jalmetro.harvest.bean;

import com.jalmetro.common.common.enums.HasValue;

public enum UserRoleEnum implements HasValue {

    /**
     * 老板
     */
    BOSS_ROLE(0),

    /**
     * 队长
     */
    CAPTAIN_ROLE(1),

    /**
     * 队员
     */
    MEMBER_ROLE(2),

    /**
     * 个人
     */
    PERSONAL_ROLE(3),

    /**
     * 游客
     */
    TOURIST(4);


    private int mVaule;
    private String mName;

    /**
     * The label is picked by a switch on the code. A new constant needs its own case here, or its
     * name stays null and getEnum(String) would throw when it calls getName().equals on it.
     */
    UserRoleEnum(int vaule) {
        mVaule = vaule;

        switch (vaule) {
            case 0:
                mName = "老板";
                break;
            case 1:
                mName = "队长";
                break;
            case 2:
                mName = "队员";
                break;
            case 3:
                mName = "个人";
                break;
            case 4:
                mName = "游客";
                break;
            default:
                break;
        }
    }

    /**
     * Codes 0 to 4 give a constant; for example, 3 gives PERSONAL_ROLE. Any other code, such as -1
     * or 5, gives null, so callers must check the result.
     */
    public static UserRoleEnum getEnum(int vaule) {
        UserRoleEnum target;
        switch (vaule) {
            case 0:
                target = BOSS_ROLE;
                break;
            case 1:
                target = CAPTAIN_ROLE;
                break;
            case 2:
                target = MEMBER_ROLE;
                break;
            case 3:
                target = PERSONAL_ROLE;
                break;
            case 4:
                target = TOURIST;
                break;

            default:
                target = null;
                break;
        }
        return target;
    }

    /**
     * Compares labels exactly and case-sensitively, in declaration order. A null or unknown label
     * returns null.
     */
    public static UserRoleEnum getEnum(String vaule) {

        UserRoleEnum[] types = UserRoleEnum.values();
        for (UserRoleEnum t : types) {
            if (t.getName().equals(vaule)) {
                return t;
            }
        }
        return null;

    }


    @Override
    public int getValue() {
        return mVaule;
    }

    public String getName() {
        return mName;
    }
}
