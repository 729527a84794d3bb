/*
 * Unchecked exception thrown by Preconditions when a required condition fails.
 */
package com.e.a.util;

public class PreconditionException
extends RuntimeException {

    public PreconditionException() {
        super();
    }
    
    public PreconditionException(String msg) {
        super(msg);
    }

}
