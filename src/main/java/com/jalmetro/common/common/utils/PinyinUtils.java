/*
 * Converts a string to uppercase toneless Hanyu pinyin in two passes: first filtering and
 * rewriting characters, then asking pinyin4j for each Han character's reading. Characters that
 * cannot be mapped are logged and dropped instead of failing the call.
 */
package com.jalmetro.common.common.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音<br/>
 */

public class PinyinUtils {
    /**
     * 汉字转换为汉语拼音
     */
    public static String toPinyin(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }

        StringBuilder sb1 = new StringBuilder();
        char[] chars = str.toCharArray();
        for (char ch : chars) {
            // Keeps only characters up to 0x80 and those in the CJK range 0x4E00 to 0x9FA5;
            // anything else, such as full-width punctuation, is silently removed.
            if (ch <= 0x80 || (ch >= 0x4E00 && ch <= 0x9FA5)) {
                // Two characters are rewritten to other forms before the lookup.
                if ('栆' == ch) {
                    ch = '枣';
                } else if ('庒' == ch) {
                    ch = '庄';
                }
                sb1.append(ch);
            }
        }
        str = sb1.toString();

        StringBuilder sb = new StringBuilder();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        chars = str.toCharArray();
        for (char ch : chars) {
            // Characters up to 0x80 pass through unchanged, and the final toUpperCase then
            // capitalises any letters among them.
            if (ch <= 0x80) {
                sb.append(ch);
                continue;
            }

            try {
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(ch, defaultFormat);
                if (pinyin != null) {
                    // Only the first reading of a character is kept; with tones stripped, "ab中"
                    // becomes "ABZHONG".
                    sb.append(pinyin[0]);
                } else {
                    AppLog.error("PinyinUtil", "failed to get pinyin for " + ch + " of " + str);
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
                AppLog.error("PinyinUtil", "failed to get pinyin for " + str + ", err=" + e);
            }
        }

        return sb.toString().toUpperCase();
    }
}
