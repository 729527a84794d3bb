/*
 * Three authentication kinds, each paired with an integer code from 1 to 3 and a Chinese display
 * name; getEnum turns a code back into its constant.
 */
package com.jalmetro.harvest.certificatiion.data.bean;

import com.jalmetro.common.common.enums.HasValue;

public enum AuthenticationTypeEnum implements HasValue {
    /**
     * 身份认证和机手认证
     */
    IDENTITY_AND_HARVEST_AUTHENTICATION(1),
    /**
     * 身份认证
     */
    IDENTITY_AUTHENTICATION(2),
    /**
     * 机手认证
     */
    HARVEST_AUTHENTICATION(3);

    /**
     * Sets the display name from the code; the default branch would leave mName null, but each
     * declared constant uses 1, 2 or 3.
     */
    private AuthenticationTypeEnum(int value) {
        this.mValue = value;
        switch (value) {
            case 1:
                this.mName = "身份认证和机手认证";
                break;
            case 2:
                this.mName = "身份认证";
                break;
            case 3:
                this.mName = "机手认证";
                break;
            default:
                break;
        }
    }

    private int mValue;
    private String mName;

    /**
     * Returns null for any code outside 1 to 3, e.g. getEnum(2) gives IDENTITY_AUTHENTICATION but
     * getEnum(0) gives null, so callers must check the result.
     */
    public static AuthenticationTypeEnum getEnum(int value) {
        AuthenticationTypeEnum instance = null;
        switch (value) {
            case 1:
                instance = AuthenticationTypeEnum.IDENTITY_AND_HARVEST_AUTHENTICATION;
                break;
            case 2:
                instance = AuthenticationTypeEnum.IDENTITY_AUTHENTICATION;
                break;
            case 3:
                instance = AuthenticationTypeEnum.HARVEST_AUTHENTICATION;
                break;
            default:
                break;
        }
        return instance;
    }

    @Override
    public int getValue() {
        return this.mValue;
    }

    public String getName() {
        return this.mName;
    }
}
