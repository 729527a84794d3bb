package com.jalmetro.common.common.exception;

/**
 * A checked failure with a message, thrown where a value is rejected.
 */
public class CommonException extends Exception {

    public CommonException(String message) {
        super(message);
    }
}
