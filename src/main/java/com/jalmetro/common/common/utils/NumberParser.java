/*
 * Parses int, long and double strings, returning the caller's default when the input is null or
 * unparsable, so no parse exception reaches the caller.
 */
package com.jalmetro.common.common.utils;

public class NumberParser {

    /**
     * For example, parseInt("42", -1) gives 42, while parseInt("4.2", -1) and parseInt(null, -1)
     * give -1.
     */
    public static int parseInt(String v, int def) {
        if (v != null) {
            try {
                def = Integer.parseInt(v);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
        return def;
    }

    public static long parseLong(String v, long def) {
        if (v != null) {
            try {
                def = Long.parseLong(v);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
        return def;
    }

    public static double parseDouble(String v, double def) {
        if (v != null) {
            try {
                def = Double.parseDouble(v);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
        return def;
    }
}
