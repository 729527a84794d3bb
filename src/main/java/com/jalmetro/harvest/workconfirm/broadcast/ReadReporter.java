/*
 * Single-method hook for reporting a message id as read.
 */
package com.jalmetro.harvest.workconfirm.broadcast;

public interface ReadReporter {
    void markRead(long messageId);
}
