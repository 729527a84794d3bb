/*
 * A shared contract that lets callers read the integer code from any implementing enum through one
 * method.
 */
package com.jalmetro.common.common.enums;

public interface HasValue {
    int getValue();
}
