/*
 * Throws PreconditionException when a condition is false, or unconditionally from fail. fail
 * always puts the fixed text "Should never reach here" before any given message.
 */
package com.e.a.util;

public class Preconditions {

    public static void checkTrue(boolean pred) {
        checkTrue(pred, null);
    }
    
    public static void checkTrue(boolean pred, String msg) {
        if (pred)
            return;
        if (msg == null)
            throw new PreconditionException();
        else throw new PreconditionException(msg);        
    }

    public static void fail() {
        fail(null);
    }

    public static void fail(String msg) {
        String fullMsg = "Should never reach here";
        if (msg != null) fullMsg += ": " + msg;
        throw new PreconditionException(fullMsg);
    }

}
