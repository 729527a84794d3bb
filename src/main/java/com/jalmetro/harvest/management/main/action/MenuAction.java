/*
 * The common command run when a management menu entry is tapped.
 */
package com.jalmetro.harvest.management.main.action;

public interface MenuAction {
    void perform();
}
