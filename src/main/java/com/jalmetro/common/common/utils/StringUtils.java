/*
 * Null-tolerant string helpers plus two emoji routines: containsEmoji scans UTF-16 chars against
 * fixed values and ranges, while removeEmoji deletes matches of a regex built on its own set of
 * ranges.
 */
package com.jalmetro.common.common.utils;

import android.support.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

  public static boolean isEmpty(String string) {
    return string == null || string.isEmpty();
  }

  /**
   * Stops at the first null or empty string; called with no arguments it returns false.
   */
  public static boolean anyEmpty(String... strings) {
    boolean result = false;
    for (String str : strings) {
      if (isEmpty(str)) {
        result = true;
        break;
      }
    }
    return result;
  }

  public static String nullToEmpty(@Nullable String string) {
    return string == null ? "" : string;
  }

  /***
   * 检测内容中是否包含emoji
   *
   */
  public static boolean containsEmoji(String source) {
    // source must not be null, since length() is called on it without a check.
    int len = source.length();
    for (int i = 0; i < len; i++) {
      char codePoint = source.charAt(i);
      if (0xd800 <= codePoint && codePoint <= 0xdbff) {
        // 高位代理字符，与下一个字符组合成完整码点
        if (source.length() > 1 && i < source.length() - 1) {
          // Combines a high and a low surrogate into one code point: D83D followed by DE00 gives
          // 0x3D*0x400 + 0x200 + 0x10000 = 0x1F600, which falls inside the range tested next.
          int fullCodePoint = (codePoint - 0xd800) * 0x400 + (source.charAt(i + 1) - 0xdc00) + 0x10000;
          if (0x1d000 <= fullCodePoint && fullCodePoint <= 0x1f77f) {
            return true;
          }
        }
      } else if (0x2100 <= codePoint && codePoint <= 0x27ff && codePoint != 0x263b
          || 0x2b05 <= codePoint && codePoint <= 0x2b07 || 0x2934 <= codePoint && codePoint <= 0x2935
          || 0x3297 <= codePoint && codePoint <= 0x3299 || codePoint == 0xa9 || codePoint == 0xae
          || codePoint == 0x303d || codePoint == 0x3030 || codePoint == 0x2b55 || codePoint == 0x2b1c
          || codePoint == 0x2b1b || codePoint == 0x2b50 || codePoint == 0x231a
          || source.length() > 1 && i < source.length() - 1 && source.charAt(i + 1) == 0x20e3) {
        // A BMP character in one of the listed ranges or values, or any character followed by
        // 0x20E3, counts as a match.
        return true;
      }
    }
    return false;
  }

  //  移除emoji表情
  public static String removeEmoji(String source) {
    if (source != null) {
      // The first two classes match supplementary code points whose high surrogate is D83C or
      // D83D, and the third matches BMP chars 0x2600 to 0x27FF; a null source is returned as it
      // is.
      Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
              Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
      Matcher emojiMatcher = emoji.matcher(source);
      if (emojiMatcher.find()) {
        source = emojiMatcher.replaceAll("");
        return source;
      }
      return source;
    }
    return source;
  }

}
