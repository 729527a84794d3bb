/*
 * Same code-to-state mapping and Chinese display names as AuthenticationState, plus a reverse
 * lookup by display name.
 */
package com.jalmetro.harvest.util;

import com.jalmetro.common.common.enums.HasValue;

/**
 * Description: 认证状态
 */

public enum AuthenticationStatus implements HasValue {
    // 未认证:1，审核中:2,审核通过:3,审核不通过：4
    NOT_APPLIED(1),
    AUTHENTICATING(2),
    PASSED(3),
    REFUSED(4);

    private int mValue;
    private String mName;
    AuthenticationStatus(int value) {
        mValue = value;
        switch (value) {
            case 1:
                mName = "未认证";
                break;
            case 2:
                mName = "审核中";
                break;
            case 3:
                mName = "审核通过";
                break;
            case 4:
                mName = "审核不通过";
                break;
        }
    }

    /**
     * Code lookup; values outside 1 to 4 return null.
     */
    public static AuthenticationStatus getEnum(int value) {
        switch (value) {
            case 1:
                return NOT_APPLIED;
            case 2:
                return AUTHENTICATING;
            case 3:
                return PASSED;
            case 4:
                return REFUSED;
        }
        return null;
    }

    /**
     * Scans all constants and compares each display name with the argument. An unmatched or null
     * name returns null instead of throwing, since equals(null) is false.
     */
    public static AuthenticationStatus getEnum(String name) {
        for (AuthenticationStatus status : AuthenticationStatus.values()) {
            if (status.getName().equals(name)) {
                return status;
            }
        }
        return null;
    }

    @Override
    public int getValue() {
        return mValue;
    }

    public String getName() {
        return mName;
    }

}
