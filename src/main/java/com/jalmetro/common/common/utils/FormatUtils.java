/*
 * Formats doubles to a fixed number of places, optionally dropping trailing zeros, and checks a
 * string against an 11-digit mobile number pattern.
 */
package com.jalmetro.common.common.utils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 格式化数据的工具类
 */
public class FormatUtils {


    private static final String PHONE_FORMAT_REGEX = "^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(18[0-9])|(17[0-9]))\\d{8}$";

    /**
     * Formats with String.format under Locale.CHINA. Unless floatRetainPlaces is set, it walks
     * back from the end, dropping zeros and then the dot if nothing is left after it. With places
     * 3, 2.5 gives "2.5" and 3.0 gives "3".
     */
    public static String formatDecimal(double value, int places, boolean floatRetainPlaces) {
        String f = String.format(Locale.CHINA, "%." + places + "f", value);
        int dot = f.indexOf('.');
        if (dot < 0 || floatRetainPlaces) {
            return f;
        } else {
            for (int i = f.length() - 1; i >= dot; i--) {
                if ('.' == f.charAt(i)) {
                    return f.substring(0, i);
                } else if (f.charAt(i) != '0') {
                    return f.substring(0, i + 1);
                }
            }

            return f;
        }
    }


    /**
     * Null or empty input is rejected. Otherwise the string must be exactly 11 characters and
     * fully match: a 1, a second digit from 3 to 8, then nine more digits.
     */
    public static boolean isValidPhone(String phoneno) {
        if(phoneno == null || "".equals(phoneno)){
            return false;
        }
        final int PHONE_NO_LENGTH = 11;

        int phoneLength = phoneno.length();

        Pattern p = Pattern.compile(PHONE_FORMAT_REGEX);
        Matcher m = p.matcher(phoneno);
        return PHONE_NO_LENGTH == phoneLength && m.matches();

    }
}
