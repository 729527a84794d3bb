/*
 * Key for a first-launch flag that changes with each version name.
 */
package com.jalmetro.harvest.util;

import com.jalmetro.common.common.utils.EmptyUtils;

public class FirstLaunchKeys extends EmptyUtils {
    public static final String notFirstKey = AppUtils.getVersionName() + "isNotFirst";
}
