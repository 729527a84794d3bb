/*
 * Delegates phone number checks to DeviceUtils.isPhoneNumber.
 */
package com.jalmetro.harvest.util;

import com.jalmetro.common.common.utils.DeviceUtils;

public class StringChecker {

    public static boolean isPhoneNumber(String str) {
        return DeviceUtils.isPhoneNumber(str);
    }
}
