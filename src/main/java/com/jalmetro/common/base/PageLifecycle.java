/*
 * Start, stop and release hooks for a page's view lifecycle.
 */
package com.jalmetro.common.base;

/**
 * 视图生命周期
 */

public interface PageLifecycle {
    void start();
    void stop();
    //释放
    void release();
}
