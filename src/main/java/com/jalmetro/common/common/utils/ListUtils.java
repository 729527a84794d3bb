/*
 * Null-tolerant wrappers over java.util.List. A null list reads as empty, an out-of-range lookup
 * returns null instead of throwing, and add or insert return false for a null list or a bad
 * position.
 */
package com.jalmetro.common.common.utils;

import java.util.List;

/**
 * list数组工具类
 */
public class ListUtils {
    public static <T> void clear(List<T> list) {
        if (list != null) {
            list.clear();
        }
    }

    public static <T> int size(List<T> list) {
        return list == null || list.isEmpty() ? 0 : list.size();
    }

    /**
     * A null result can mean a null list, a bad position or a stored null element, and callers
     * cannot tell these apart.
     */
    public static <T> T get(List<T> list, int position) {
        if (list == null || list.isEmpty()) {
            return null;
        } else if (position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    public static <T> boolean isEmpty(List<T> list) {
        return size(list) <= 0;
    }

    public static <T> boolean add(List<T> list, T item) {
        return list != null && list.add(item);
    }

    /**
     * Positions 0 through size inclusive are accepted, so position equal to size appends. On a
     * 3-element list, positions 0 to 3 insert, while 4 or -1 return false.
     */
    public static <T> boolean insert(List<T> list, int position, T item) {
        boolean flag = false;
        if (list == null || position > list.size() || position < 0) {
            flag = false;
        } else {
            list.add(position, item);
            flag = true;
        }
        return flag;
    }
}
