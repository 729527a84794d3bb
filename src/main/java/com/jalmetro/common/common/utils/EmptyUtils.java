/*
 * Declares a utility class with no members.
 */
package com.jalmetro.common.common.utils;

public class EmptyUtils {
}
