/*
 * Classifies and truncates administrative area codes. Zero stands for the world level, six-digit
 * codes cover the province, city and district levels, and twelve-digit codes cover the street and
 * village levels. Levels are powers of two stored in LEVEL_SIZES, ordered from world to village.
 * getLevel reads a level from the digit count and the trailing zeros. truncateToLevel cuts a code
 * to an ancestor level. getAncestorCodes joins the two, and getSubLevels lists the levels below a
 * given one.
 */
package com.jalmetro.common.common.utils;

import android.text.TextUtils;

import com.jalmetro.common.common.model.AdministrativeArea;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 行政区域代码工具. <p/>
 */
public class AreaCodes {

    /**
     * 根据一个父级code，获取它的子级别列表
     *
     * @param code              父级的code
     * @param subLevelCount     子集的层级
     */
    public static List<Integer> getSubLevels(long code, int subLevelCount) {
        // An invalid code gives level -1, which the overload rejects with
        // IllegalArgumentException.
        int level = AreaCodes.getLevel(code);
        return getSubLevels(level, subLevelCount);
    }

    /**
     * 根据一个父级的级别获取它们的子集别
     *
     * @param parentLevel     parent level
     * @param levelCount      level number you want
     */
    public static List<Integer> getSubLevels(int parentLevel, int levelCount) {
        // Only the bounds are checked, so a value between them that is not a level, such as 3,
        // passes and yields an empty list.
        if (parentLevel < LEVEL_SIZES[0] || parentLevel > LEVEL_SIZES[LEVEL_SIZES.length - 1]) {
            throw new IllegalArgumentException("illegal parent level " + parentLevel);
        }
        // levelCount runs from 1 to 5, the number of levels below world.
        if (levelCount < 1 || levelCount >= LEVEL_SIZES.length) {
            throw new IllegalArgumentException("illegal level number " + levelCount);
        }
        // Walks LEVEL_SIZES until it finds the parent, then collects the following levels. For
        // example, parent 4 with count 2 gives [8, 16], and parent 16 with count 3 gives only [32]
        // because the array ends there.
        boolean found = false;
        List<Integer> list = new ArrayList<>();
        for (int level: LEVEL_SIZES) {
            if (found) {
                list.add(level);
                if (list.size() == levelCount) {
                    return list;
                }
            } else if (level == parentLevel) {
                found = true;
            }
        }
        return list;
    }

    /**
     * 获取一个节点的行政级别.
     *
     * @param code area code
     * @return area level, 1 for root(the world), -1 for an invalid code.
     */
    public static int getLevel(long code) {
        // Examples: 120000 ends in four zeros, so it is province (2); 120100 is city (4); 120105
        // is district (8); 120105001000 ends in three zeros, so it is street (16); 120105001001 is
        // village (32). Any other digit count gives -1.
        return 0L == code ? LEVEL_WORLD
                : isSixDigitCode(code) ? (0L == code % 10000 ? LEVEL_PROVINCE
                        : 0L == code % 100 ? LEVEL_CITY : LEVEL_DISTRICT)
                : isTwelveDigitCode(code) ? (0L == code % 1000 ? LEVEL_STREET
                        : LEVEL_VILLAGE) : -1;
    }

    /**
     * 获取祖宗节点列表, 不含自身
     *
     * @param code area code
     */
    public static List<Long> getAncestorCodes(long code) {
        // Starts at index 1, so world is never included, and stops at the code's own level. For
        // example, 120105 gives [120000, 120100]. For 0 or an invalid code no index matches, and
        // the list gets five entries of -1.
        List<Long> list = new ArrayList<>();
        int level = getLevel(code);
        for (int i = 1; i < LEVEL_SIZES.length; i++) {
            if (level == LEVEL_SIZES[i]) {
                break;
            }
            list.add(truncateToLevel(code, LEVEL_SIZES[i]));
        }
        return list;
    }

    /**
     * 判断当前code是否是 六位数的代码
     *
     * @param code code
     */
    public static boolean isSixDigitCode(long code) {
        // Both bounds are inclusive.
        return code >= 100000L && code <= 999999L;
    }

    /**
     * 判断当前code是否是 十二位数的code
     *
     * @param code code
     */
    public static boolean isTwelveDigitCode(long code) {
        return code >= 100000000000L && code <= 999999999999L;
    }

    /**
     * 转化当前级的code->成你需要级别的code
     * @param code        code
     * @param targetLevel 需要转化的级别
     * @return 转化后的code, 无法转化时为 -1
     */
    public static long truncateToLevel(long code, int targetLevel) {
        // Stays -1 when the target is the code's own finest level (district for six digits,
        // village for twelve), when the level is unknown, or when the code has neither length.
        long newCode = -1;
        if (isSixDigitCode(code)) {
            switch (targetLevel) {
                case LEVEL_WORLD:
                    newCode = 0; // 1: 世界/全国
                    break;
                case LEVEL_PROVINCE:
                    // Zeroes the last four digits: 123456 gives 120000.
                    newCode = code - code % 10000; // 2: 省级
                    break;
                case LEVEL_CITY:
                    newCode = code - code % 100; // 4: 市级
                    break;
                case LEVEL_DISTRICT:
                    break; // 8: 区级
            }
        } else if (isTwelveDigitCode(code)) {
            switch (targetLevel) {
                case LEVEL_WORLD:
                    newCode = 0; // 1: 世界/全国
                    break;
                case LEVEL_PROVINCE:
                    // Dividing by 10^6 drops the six street and village digits, so the result is a
                    // six-digit code. For example, 123456789012 / 10000 / 1000000 * 10000 gives
                    // 120000.
                    newCode = code / 10000 / 1000000 * 10000; // 2: 省级
                    break;
                case LEVEL_CITY:
                    // 123456789012 / 100 / 1000000 * 100 gives 123400.
                    newCode = code / 100 / 1000000 * 100; // 4: 市级
                    break;
                case LEVEL_DISTRICT:
                    newCode = code / 1000000; // 8: 区级
                    break;
                case LEVEL_STREET:
                    // Codes with this nine-digit prefix map to the fixed street code below, not to
                    // the prefix followed by three zeros.
                    if (code / 1000 == 653130103L) { // special case
                        newCode = 653130103001L;
                    } else {
                        newCode = code - code % 1000; // 16: 街道办
                    }
                    break;
                case LEVEL_VILLAGE:
                    break; // 32: 社区居委会
            }
        }
        return newCode;
    }

    /**
     * 行政级别常量.
     */
    private static final int LEVEL_WORLD = 1; // 1: 世界/全国
    private static final int LEVEL_PROVINCE = 1 << 1;// 2: 省级
    private static final int LEVEL_CITY = 1 << 2;// 4: 市级
    private static final int LEVEL_DISTRICT = 1 << 3;// 8: 区级
    private static final int LEVEL_STREET = 1 << 4;// 16: 街道办
    private static final int LEVEL_VILLAGE = 1 << 5;// 32: 社区居委会

    /**
     * The order matters: getSubLevels and getAncestorCodes both depend on walking from coarse to
     * fine.
     */
    private static final int[] LEVEL_SIZES = new int[] {
            LEVEL_WORLD,
            LEVEL_PROVINCE,
            LEVEL_CITY,
            LEVEL_DISTRICT,
            LEVEL_STREET,
            LEVEL_VILLAGE,
    };

    /**
     * 简单获取行政区名字. 如: 蓟州区完美显示蓟州
     *
     * @param area  地址信息
     */
    public static String getDisplayName(AdministrativeArea area) {
        // Prefers the short name when it is non-empty, otherwise returns the full name; a null
        // area gives null.
        return area == null ? null :
                TextUtils.isEmpty(area.getShortName()) ? area.getName() : area.getShortName();
    }
}
